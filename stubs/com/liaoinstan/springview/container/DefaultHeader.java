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
    private TextView textView;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setText("下拉刷新");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        textView.setText(upORdown ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在刷新");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("下拉刷新");
    }
}
