// Stand-in for wandersnail fileselector's OnFileSelectListener (cn.wandersnail.fileselector).
package cn.wandersnail.fileselector;

import java.util.List;

public interface OnFileSelectListener {
    /** The absolute paths chosen for the request. */
    void onFileSelect(int requestCode, List<String> paths);
}
