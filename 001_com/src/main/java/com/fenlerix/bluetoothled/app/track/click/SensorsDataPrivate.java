/*
 * Turns clicks on views, adapter rows and expandable-list children into click records through
 * TrackTools. The page is named after the view's fragment or activity, and the control by its
 * setTag name, resource entry name or class name.
 */
package com.fenlerix.bluetoothled.app.track.click;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.fenlerix.bluetoothled.app.track.TrackTools;

/**
 * 控件点击埋点：按控件名（TrackTools.setTag）或资源 ID 名上报到所在页面
 */
public class SensorsDataPrivate {

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        // A null view is ignored.
        TrackTools.CustromTrackViewOnClick(view.getContext(), TrackTools.getViewPageId(view), viewName(view), false);
    }

    public static void trackAdapterView(AdapterView<?> adapterView, View view, int position) {
        if (adapterView == null) {
            return;
        }
        // A row click is named after the list, then the row position. For example, a list named
        // "device_list" clicked at row 3 gives "device_list-3".
        TrackTools.CustromTrackViewOnClick(adapterView.getContext(), TrackTools.getViewPageId(adapterView),
                viewName(adapterView) + "-" + position, false);
    }

    public static void trackAdapterView(ExpandableListView listView, View view, int groupPosition, int childPosition) {
        if (listView == null) {
            return;
        }
        // For example, group 1 and child 2 of a list named "groups" gives "groups-1-2".
        TrackTools.CustromTrackViewOnClick(listView.getContext(), TrackTools.getViewPageId(listView),
                viewName(listView) + "-" + groupPosition + "-" + childPosition, false);
    }

    /**
     * The name set with setTag comes first, then the id's resource entry name.
     */
    private static String viewName(View view) {
        String name = TrackTools.getTag(view);
        if (name != null) {
            return name;
        }
        if (view.getId() != View.NO_ID) {
            try {
                // This throws when the id has no resource entry, for example an id made at run
                // time.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        // The last fallback is the simple class name, such as "Button".
        return view.getClass().getSimpleName();
    }
}
