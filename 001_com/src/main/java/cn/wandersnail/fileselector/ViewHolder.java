/*
 * Holds the check view, icons, and the name and description labels of an Item row.
 */
package cn.wandersnail.fileselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

abstract class ViewHolder extends BaseHolder<Item> {
    View chkView;
    ImageView iv;
    ImageView ivSelect;
    TextView tvName;
    TextView tvDesc;
}
