/*
 * Stand-in for SpringView's com.liaoinstan.springview.container.DefaultHeader: the pull-to-refresh header, a line
 * of text that tells the user what releasing will do ("下拉刷新" / "松开刷新" / "正在刷新").
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader implements SpringView.DragHander {

    private final Context context;
    private final String idleText;
    private final String readyText;
    private final String runningText;
    private TextView textView;

    public DefaultHeader(Context context) {
        this(context, "下拉刷新", "松开刷新", "正在刷新");
    }

    /** The footer shares this view with its own words. */
    DefaultHeader(Context context, String idleText, String readyText, String runningText) {
        this.context = context;
        this.idleText = idleText;
        this.readyText = readyText;
        this.runningText = runningText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setText(idleText);
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        textView.setText(upORdown ? readyText : idleText);
    }

    @Override
    public void onStartAnim() {
        textView.setText(runningText);
    }

    @Override
    public void onFinishAnim() {
        textView.setText(idleText);
    }
}
