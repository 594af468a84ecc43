// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout.header): a
// line of text saying what pulling does now, with a spinner while refreshing or loading.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows a centred spinner and one line of fixed English text for each state, unlike the library's
 * ClassicsHeader, which also has an arrow and a last-update time line and takes its texts from
 * string resources.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(pad * 3 / 2, pad * 3 / 2));
        title = new TextView(context);
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title);
        onStateChanged(null, RefreshState.None, RefreshState.None);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        boolean busy = newState == RefreshState.Refreshing || newState == RefreshState.Loading;
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        switch (newState) {
            case ReleaseToRefresh: title.setText("Release to refresh"); break;
            case Refreshing: title.setText("Refreshing..."); break;
            case PullUpToLoad: title.setText("Pull up to load more"); break;
            case ReleaseToLoad: title.setText("Release to load more"); break;
            case Loading: title.setText("Loading..."); break;
            default: title.setText("Pull down to refresh"); break;
        }
    }
}
