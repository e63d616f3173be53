/*
 * Stand-in for Meituan Robust's com.meituan.robust.PatchManipulate: the app's side of patch loading, which lists
 * the patches, makes sure each patch file is there and verifies it. PatchExecutor calls it.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
