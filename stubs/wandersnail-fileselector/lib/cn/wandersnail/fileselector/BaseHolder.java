// Stand-in for wandersnail fileselector's BaseHolder (cn.wandersnail.fileselector): the views of one
// list row, made once and bound to each item shown in it.
package cn.wandersnail.fileselector;

import android.view.View;

abstract class BaseHolder<T> {
    /** Makes the row's views and keeps references to them. */
    abstract View createView();

    abstract void onBind(T item, int position);
}
