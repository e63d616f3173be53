/*
 * Stand-in for BadgeView's com.allenliu.badgeview.BadgeFactory: makes a BadgeView.
 */
package com.allenliu.badgeview;

import android.content.Context;

public class BadgeFactory {

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}
