package com.jalrelor.proxy.robust;

import android.content.Context;

import com.jalrelor.proxy.AppContext;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Serves the hot patch that BaseActivity downloads and decrypts to <the app's files dir>/robust/patch.jar.
 */
public class RobustPatchManipulate extends PatchManipulate {

    /**
     * Must match the path the download writes to. Any other path leaves fetchPatchList empty, and
     * no patch loads.
     */
    private static String patchPath() {
        return AppContext.getInstance().getFilesDir().getPath() + File.separator + "robust/patch.jar";
    }

    /**
     * The patch file if present, else an empty list.
     */
    @Override
    protected List<Patch> fetchPatchList(Context context) {
        // An empty list means no patch is applied this run.
        List<Patch> patches = new ArrayList<>();
        File file = new File(patchPath());
        if (file.exists()) {
            Patch patch = new Patch();
            patch.setName("patch");
            patch.setLocalPath(file.getPath());
            patches.add(patch);
        }
        return patches;
    }

    /**
     * The patch must be a readable jar (zip) file.
     */
    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        File file = new File(patch.getLocalPath());
        if (!file.isFile() || !file.canRead()) {
            return false;
        }
        try {
            // Opening it as a zip proves the file is a readable archive. A truncated download
            // fails here and is refused.
            ZipFile zip = new ZipFile(file);
            zip.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Checked again before loading, because the file may be gone since the fetch.
        return new File(patch.getLocalPath()).exists();
    }
}
