// Stand-in for wandersnail fileselector's FileSelector (cn.wandersnail.fileselector): opens
// SelectFileActivity on a folder and hands the chosen paths to the listener from onActivityResult.
package cn.wandersnail.fileselector;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

public class FileSelector {
    static final String EXTRA_ROOT = "root";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_LANDSCAPE = "landscape";
    static final String EXTRA_PATHS = "paths";
    /** Selection modes: files only, folders only, both. */
    public static final int FILES_ONLY = 0;
    public static final int DIRECTORIES_ONLY = 1;
    public static final int FILES_AND_DIRECTORIES = 2;

    private File root;
    private boolean multiSelection;
    private int selectionMode = FILES_ONLY;
    private boolean landscape;
    private int requestCode = -1;
    private OnFileSelectListener listener;

    /** true: the list is shown in landscape, false: in portrait. */
    public FileSelector setScreenOrientation(boolean landscape) {
        this.landscape = landscape;
        return this;
    }

    public FileSelector setRoot(File root) {
        this.root = root;
        return this;
    }

    public FileSelector setMultiSelectionEnabled(boolean enabled) {
        this.multiSelection = enabled;
        return this;
    }

    public FileSelector setSelectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public FileSelector setOnFileSelectListener(OnFileSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void select(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        Intent intent = new Intent(activity, SelectFileActivity.class)
                .putExtra(EXTRA_ROOT, root == null ? null : root.getAbsolutePath())
                .putExtra(EXTRA_MULTI, multiSelection)
                .putExtra(EXTRA_MODE, selectionMode)
                .putExtra(EXTRA_LANDSCAPE, landscape);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            listener.onFileSelect(requestCode, paths);
        }
    }
}
