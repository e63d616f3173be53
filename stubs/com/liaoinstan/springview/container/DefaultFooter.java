/*
 * Stand-in for SpringView's com.liaoinstan.springview.container.DefaultFooter: the load-more footer, a line
 * of text that tells the user what releasing will do ("上拉加载" / "松开加载" / "正在加载").
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, "上拉加载", "松开加载", "正在加载");
    }
}
