/*
 * Binds PickColorFragment's three buttons, fp_picture, fp_photo and fp_most, to its onClick
 * through debouncing listeners. It keeps each view so unbind can detach the listeners and release
 * the fragment.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlerix.bluetoothled.R;

public class PickColorFragment_ViewBinding implements Unbinder {
    private PickColorFragment target;
    private View fpPictureView;
    private View fpPhotoView;
    private View fpMostView;
    public PickColorFragment_ViewBinding(PickColorFragment target, View source) {
        this.target = target;
        View view;
        // ButterKnife fails at once if the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.fp_picture, "method 'onClick'");
        fpPictureView = view;
        // The debouncing listener ignores a second click that comes right after the first, so one
        // tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fp_photo, "method 'onClick'");
        fpPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fp_most, "method 'onClick'");
        fpMostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of detaching twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fpPictureView.setOnClickListener(null);
        fpPictureView = null;
        fpPhotoView.setOnClickListener(null);
        fpPhotoView = null;
        fpMostView.setOnClickListener(null);
        fpMostView = null;
    }
}
