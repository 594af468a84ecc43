// Stand-in for wandersnail fileselector's Item (cn.wandersnail.fileselector): one row of the list,
// a file or folder, and whether it is ticked.
package cn.wandersnail.fileselector;

import java.io.File;

class Item {
    final File file;
    boolean checked;

    Item(File file) {
        this.file = file;
    }
}
