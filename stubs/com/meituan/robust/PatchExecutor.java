/*
 * Stand-in for Meituan Robust's com.meituan.robust.PatchExecutor: a thread that asks the PatchManipulate for the
 * patch list, makes sure each patch file exists, verifies it and reports every step to the RobustCallBack. Robust
 * rewrites classes at build time so that a patch can replace methods; nothing here is instrumented, so "applied"
 * means: the patch file is present and verified (onPatchApplied(true, patch)). The list comes from the
 * manipulate (local files), so isNet is false.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {

    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean present = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(present, false, patch);
                if (!present) {
                    continue;
                }
                boolean verified = patchManipulate.verifyPatch(context, patch);
                robustCallBack.logNotify("patch " + patch.getName() + (verified ? " verified" : " failed verification"),
                        "PatchExecutor.run");
                robustCallBack.onPatchApplied(verified, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
