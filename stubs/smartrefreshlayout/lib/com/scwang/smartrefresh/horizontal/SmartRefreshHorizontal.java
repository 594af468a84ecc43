// Stand-in for SmartRefreshLayout's SmartRefreshHorizontal (com.scwang.smartrefresh.horizontal): the
// same layout along the horizontal axis (pull right to refresh, left at the end to load more).
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
