/*
 * Binds AboutActivity's views and sends taps on the update, feedback and privacy views to one
 * onClick(View), which tells them apart by the view passed in. tvAboutVersion is bound for display
 * only and gets no listener. The reference to each clickable view is kept so that unbind can
 * detach exactly the listeners it added and then clear every field. A second unbind call throws.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Holders for the update, feedback and privacy views, used only so unbind can reach them.
     */
    private View view7f090313;
    private View view7f090311;
    private View view7f090312;

    /**
     * Takes the decor view as the lookup root, so setContentView must already have run.
     */
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        // Found as a View and then cast, so the one reference serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_about_update, "field 'tvAboutUpdate' and method 'onClick'");
        target.tvAboutUpdate = Utils.castView(view, R.id.tv_about_update, "field 'tvAboutUpdate'", TextView.class);
        view7f090313 = view;
        // Debounced, so a second tap that comes too soon after the first is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_feedback, "field 'tvAboutFeedback' and method 'onClick'");
        target.tvAboutFeedback = Utils.castView(view, R.id.tv_about_feedback, "field 'tvAboutFeedback'", TextView.class);
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_privacy, "field 'tvAboutPrivacy' and method 'onClick'");
        target.tvAboutPrivacy = Utils.castView(view, R.id.tv_about_privacy, "field 'tvAboutPrivacy'", TextView.class);
        view7f090312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound last and given no listener, so it has no holder field to clear in unbind.
        target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Guards against unbinding twice; target is nulled on the first pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tvAboutUpdate = null;
        target.tvAboutFeedback = null;
        target.tvAboutPrivacy = null;
        target.tvAboutVersion = null;

        // Each listener is removed before its holder is nulled, because the view reference is
        // needed to detach it.
        view7f090313.setOnClickListener(null);
        view7f090313 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f090312.setOnClickListener(null);
        view7f090312 = null;
    }
}
