/*
 * Binds FirmwareActivity's fields to the views in its layout and sends taps on the shadow_change
 * view to the activity's no-argument onClick. The constructor finds every view under a root view
 * and assigns it to the matching field. unbind undoes this by nulling each field and removing the
 * listener. A binding can be unbound only once.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class FirmwareActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private FirmwareActivity target;

    /**
     * Holds the clickable view so that unbind can remove the listener from this same view.
     */
    private View view7f0902ac;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups below throw.
     */
    public FirmwareActivity_ViewBinding(FirmwareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        // The view is first looked up as a plain View so the one reference can be cast into the
        // field and also given the listener.
        view = Utils.findRequiredView(source, R.id.shadow_change, "field 'shadowChange' and method 'onClick'");
        target.shadowChange = Utils.castView(view, R.id.shadow_change, "field 'shadowChange'", ShadowLayout.class);
        view7f0902ac = view;
        // The debouncing listener ignores a click that comes too soon after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvFirmVersion = Utils.findRequiredViewAsType(source, R.id.tv_firm_version, "field 'tvFirmVersion'", TextView.class);
        target.tvFirmNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_firm_newVersion, "field 'tvFirmNewVersion'", TextView.class);
        target.tvFirmTime = Utils.findRequiredViewAsType(source, R.id.tv_firm_time, "field 'tvFirmTime'", TextView.class);
        target.tvFirmFile = Utils.findRequiredViewAsType(source, R.id.tv_firm_file, "field 'tvFirmFile'", TextView.class);
        target.tvUpdateMess = Utils.findRequiredViewAsType(source, R.id.tv_update_mess, "field 'tvUpdateMess'", TextView.class);
        target.textBtn = Utils.findRequiredViewAsType(source, R.id.text_btn, "field 'textBtn'", TextView.class);
        target.linearFirm = Utils.findRequiredViewAsType(source, R.id.linear_firm, "field 'linearFirm'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FirmwareActivity target = this.target;
        // A second unbind call fails here because target was already nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.shadowChange = null;
        target.tvFirmVersion = null;
        target.tvFirmNewVersion = null;
        target.tvFirmTime = null;
        target.tvFirmFile = null;
        target.tvUpdateMess = null;
        target.textBtn = null;
        target.linearFirm = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        view7f0902ac.setOnClickListener(null);
        view7f0902ac = null;
    }
}
