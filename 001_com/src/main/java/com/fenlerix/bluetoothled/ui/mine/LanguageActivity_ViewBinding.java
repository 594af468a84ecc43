/*
 * Binds LanguageActivity's top bar and three language text views, and sends taps on all three to
 * the activity's single onClick(View). The activity tells the choices apart by the View it
 * receives, so each listener passes v on unchanged. Each clickable view is kept in its own field
 * so that unbind can strip its listener and clear every reference. Calling unbind twice throws.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    /**
     * One holder per clickable view, in the order they are bound: tvChineseSim, tvChineseTra,
     * tvEnglish.
     */
    private View view7f090327;
    private View view7f090328;
    private View view7f090336;

    /**
     * Searches from the decor view, so the layout must already be inflated into the window.
     */
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        // A plain findRequiredView followed by castView lets the same reference fill the field and
        // receive a listener.
        view = Utils.findRequiredView(source, R.id.tv_chinese_sim, "field 'tvChineseSim' and method 'onClick'");
        target.tvChineseSim = Utils.castView(view, R.id.tv_chinese_sim, "field 'tvChineseSim'", TextView.class);
        view7f090327 = view;
        // Every listener captures target, so it stays tied to this activity until unbind removes
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chinese_tra, "field 'tvChineseTra' and method 'onClick'");
        target.tvChineseTra = Utils.castView(view, R.id.tv_chinese_tra, "field 'tvChineseTra'", TextView.class);
        view7f090328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_english, "field 'tvEnglish' and method 'onClick'");
        target.tvEnglish = Utils.castView(view, R.id.tv_english, "field 'tvEnglish'", TextView.class);
        view7f090336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // Reached when unbind runs on a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tvChineseSim = null;
        target.tvChineseTra = null;
        target.tvEnglish = null;

        // All three listeners are removed, matching the three that were set in the constructor.
        view7f090327.setOnClickListener(null);
        view7f090327 = null;
        view7f090328.setOnClickListener(null);
        view7f090328 = null;
        view7f090336.setOnClickListener(null);
        view7f090336 = null;
    }
}
