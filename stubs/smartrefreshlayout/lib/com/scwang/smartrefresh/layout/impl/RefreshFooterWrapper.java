// Stand-in for SmartRefreshLayout 1.x's RefreshFooterWrapper (com.scwang.smartrefresh.layout.impl):
// any view (a header too) used as the footer; a wrapped header or footer keeps getting the states.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class RefreshFooterWrapper implements RefreshFooter {
    private final View view;

    public RefreshFooterWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onStateChanged(layout, oldState, newState);
        }
    }
}
