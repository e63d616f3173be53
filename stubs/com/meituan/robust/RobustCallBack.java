/*
 * Stand-in for Meituan Robust's com.meituan.robust.RobustCallBack (the early form with the two-argument
 * onPatchListFetched): PatchExecutor reports each step here, on its own thread.
 */
package com.meituan.robust;

public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
