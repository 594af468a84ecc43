/*
 * Lets the user pick a color on a color picker view and reports it when the user confirms. The
 * constructor parses the start color from a string and keeps white if parsing fails. refreshView
 * moves the picker's selector to mColor after layout, both during init and on every show. The
 * picker listener tints the selector with every color it reports but stores the color in mColor
 * only when the pick is finished. Confirm passes mColor to the listener and cancel calls
 * onDismiss, and both close the dialog.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramColorPaletteLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;

/**
 * 描述 颜色盘
 */
public class DiagramColorPaletteDialog extends BaseDiagramDialog implements View.OnClickListener {

    private DialogDiagramColorPaletteLayoutBinding binding;

    /**
     * Holds the last finished pick, or the start color; the white default means a bad color string
     * still gives a usable value.
     */
    private int mColor = Color.WHITE;

    private DiagramColorPaletteListener onDiagramColorPaletteListener;

    public DiagramColorPaletteDialog(Context context, String color) {
        super(context);
        try {
            // Any parse failure, such as a null or malformed string, is swallowed, so mColor keeps
            // its white default.
            mColor = Color.parseColor(color);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramColorPaletteLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        setCanceledOnTouchOutside(false);
        refreshView();
        initColorPalette();
    }

    @Override
    protected void refreshView() {
        // Posted so selection runs after the picker view is attached and measured; errors during
        // selection are ignored.
        binding.dialogColorPaletteView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.dialogColorPaletteView.selectByHsvColor(mColor);
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void initColorPalette() {
        binding.dialogColorPaletteView.setColorListener((ColorEnvelopeListener) (colorEnvelope, fromUser, isFinished) -> {
            int color = colorEnvelope.getColor();
            // The masks keep only the red, green and blue bytes, so the selector tint is always
            // opaque. For example, 0x80FF8000 gives r 255, g 128, b 0.
            int r = (color & 0xff0000) >> 16;
            int g = (color & 0xff00) >> 8;
            int b = color & 0xff;

            ((GradientDrawable) binding.dialogColorPaletteView.getSelectorDrawable()).setColor(Color.rgb(r, g, b));
            // Reports made while the user is still dragging only tint the selector. mColor changes
            // only on a finished report, so confirm sends that last finished color.
            if (isFinished) {
                mColor = colorEnvelope.getColor();
            }
        });
    }

    private void initClick() {
        binding.dialogColorPaletteCancelTv.setOnClickListener(this);
        binding.dialogColorPaletteConfirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialogColorPaletteCancelTv) {
            // Cancel notifies the listener, if one is set, before closing, and it does not change
            // mColor.
            if (onDiagramColorPaletteListener != null) {
                onDiagramColorPaletteListener.onDismiss();
            }
            dismiss();
        } else if (viewId == R.id.dialogColorPaletteConfirmTv) {
            if (onDiagramColorPaletteListener != null) {
                onDiagramColorPaletteListener.onConfirm(mColor);
            }
            dismiss();
        }
    }

    public DiagramColorPaletteDialog setOnDiagramColorPaletteListener(DiagramColorPaletteListener onDiagramColorPaletteListener) {
        this.onDiagramColorPaletteListener = onDiagramColorPaletteListener;
        return this;
    }

    /**
     * Re-applies mColor on every show, so a reopened dialog starts at the last stored pick.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public interface DiagramColorPaletteListener {

        void onConfirm(int color);

        void onDismiss();
    }
}
