package com.jalrelor.proxy.utils.common;

import android.content.Context;

/**
 * Screen dimensions.
 */
public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // The width is in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
