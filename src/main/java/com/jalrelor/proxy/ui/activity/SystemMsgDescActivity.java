/*
 * Shows one system message passed in by the caller and tells the server it was read. onCreate
 * binds the views and calls loadMessage, which fills title, content and date from the ChildMsg
 * extra. It then calls markRead to post that message's msg_id to ucenter/read_flag. The reply is
 * logged and parsed, but nothing on screen changes whatever the server answers.
 */
package com.jalrelor.proxy.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.R;
import com.jalrelor.proxy.model.ChildMsg;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SystemMsgDescActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rl_generic_back)
    RelativeLayout mRlGenericBack;
    @BindView(R.id.tv_generic_title)
    TextView mTvGenericTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_desc);
        ButterKnife.bind(this);
        mTvGenericTitle.setText("系统消息");
        loadMessage();
    }


    private void loadMessage() {
        // The extra under this key must be a serialized ChildMsg. If it is absent, msg is null and
        // the next line throws.
        ChildMsg msg = (ChildMsg) getIntent().getSerializableExtra("SystemMsgDescActivity");
        mTvTitle.setText(msg.getTitle());
        mTvDesc.setText(msg.getContent());
        mTvDate.setText(msg.getSend_date());
        markRead(msg);
    }

    private void markRead(ChildMsg msg) {
        // Session headers are set on the shared OkGo instance before the post.
        OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(this));
        OkGo.post(AppContext.getInstance().getApiUrl() + "ucenter/read_flag")
                .params("msg_id", msg.getMsgId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        this.handleResponse(s, call, response);
                    }

                    public void handleResponse(String s, Call call, Response response) {
                        com.orhanobut.logger.Logger.d(s, new Object[0]);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ret = jsonObject.getString("ret");
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            // Success and failure both leave the screen as it is, since the
                            // displayed text came from the intent and not from this reply.
                            if (ret.equals("0") && code.equals("1")) {

                            } else if (ret.equals("1")) {
                                code.equals("-1");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @OnClick(R.id.rl_generic_back)
    public void onClick() {
        finish();
    }
}
