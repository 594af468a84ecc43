/*
 * Binds four PrivacyActivity views: the top bar, the cancel_button layout, a text view and a
 * QMUIWebView. No click handling is attached, so unbind only has fields to clear. Binding throws
 * if any of the four ids is missing or has an unexpected type.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.fenlerix.bluetoothled.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * Uses the decor view as the root, so the content view must be set before this runs.
     */
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", LinearLayout.class);
        target.tvPricacyCen = Utils.findRequiredViewAsType(source, R.id.tv_pricacy_cen, "field 'tvPricacyCen'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", QMUIWebView.class);
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // Nulling target before clearing the fields makes any later unbind call throw instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.cancelButton = null;
        target.tvPricacyCen = null;
        target.webView = null;
    }
}
