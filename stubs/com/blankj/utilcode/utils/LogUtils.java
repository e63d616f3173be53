/*
 * Stand-in for the old blankj utilcode com.blankj.utilcode.utils.LogUtils: writes a message to the Android log at
 * error level, tagged with the simple name of the calling class.
 */
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "LogUtils";
        }
        String className = stack[2].getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        int inner = className.indexOf('$');
        return inner > 0 ? className.substring(0, inner) : className;
    }
}
