/*
 * Shows an editor for a light beam's on/off state, beam angle in degrees and color. The editor is
 * seeded from the constructor values and reports back through DiagramLightBeamListener when
 * confirmed. initView wires the clicks, paints the current state through refreshView, and then
 * installs a global-layout listener on the window's decor view. That listener watches the visible
 * height to tell when the soft keyboard opens or closes. On opening it strips the degree sign so
 * the user edits a bare number, and on closing it checks and clamps the text back into a degree
 * string. The color comes from seven preset swatches or a palette dialog, and setSelectColor keeps
 * exactly one swatch highlighted.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramLightBeamLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiagramLightBeamEditDialog extends BaseDiagramDialog implements View.OnClickListener {
    private DialogDiagramLightBeamLayoutBinding binding;
    /**
     * Beam angle in degrees; refreshView shows it with two decimals, and the confirm button parses
     * it back out of the edit text.
     */
    private float angle;
    private boolean isOpen;
    /**
     * Color as a "#RRGGBB" string; it may be null or a value outside the presets, and in either
     * case the palette swatch is highlighted.
     */
    private String mColor;
    private DiagramLightBeamListener onDiagramLightBeamListener;
    /**
     * Kept so that setOnDismissListener can detach this same instance from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener viewTreeLayoutListener;
    private View rootView;

    /**
     * Only stores the initial state; nothing is drawn until initView runs after the content view
     * is created.
     */
    public DiagramLightBeamEditDialog(@NonNull Context context, boolean isOpen, float angle, @Nullable String mColor) {
        super(context);
        this.isOpen = isOpen;
        this.angle = angle;
        this.mColor = mColor;
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramLightBeamLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The order matters: refreshView needs the binding inflated in createContentView, and
     * initViewTree needs the window, so the listener starts measuring only after the initial text
     * is in place.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        initClick();
        setCanceledOnTouchOutside(false);
        refreshView();
        initViewTree();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void refreshView() {
        binding.dialogLightBeamSwitchIv.setImageResource(isOpen ? R.mipmap.newui_switch_se_2 : R.mipmap.newui_switch_un_2);
        // Locale.US guarantees a dot as the decimal separator so that Float.parseFloat can read
        // the text back; for example, 45 becomes "45.00°".
        binding.dialogLightBeamAngleEdit.setText(String.format(Locale.US, "%.2f", angle) + "°");
        setSelectColor();
    }

    private void initViewTree() {
        rootView = getWindow().getDecorView();
        // A one-element array lets the anonymous listener keep the last seen height between
        // callbacks; 0 means no baseline has been recorded yet.
        final int[] lastVisibleHeight = {0};
        viewTreeLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the baseline height and changes nothing else.
                if (lastVisibleHeight[0] == 0) {
                    lastVisibleHeight[0] = visibleHeight;
                    return;
                }
                if (lastVisibleHeight[0] == visibleHeight) {
                    return;
                }
                // A shrink of more than 200 pixels is taken as the keyboard appearing, so the
                // degree sign is removed and the cursor moved to the end for direct editing.
                if (lastVisibleHeight[0] - visibleHeight > 200) {
                    binding.dialogLightBeamAngleEdit.setText(binding.dialogLightBeamAngleEdit.getText().toString().trim().replaceAll("°", ""));
                    binding.dialogLightBeamAngleEdit.setSelection(binding.dialogLightBeamAngleEdit.getText().length());
                } else if (visibleHeight - lastVisibleHeight[0] > 200) {
                    // A growth of more than 200 pixels is taken as the keyboard closing. Blank
                    // text becomes 12°, and other values are clamped to 12..120: "150" gives
                    // "120°", and "30" gives "30.0°" through float concatenation. Text that cannot
                    // be parsed falls back to 60°.
                    String content = binding.dialogLightBeamAngleEdit.getText().toString().trim();
                    try {
                        if (StringUtil.isBlank(content)) {
                            binding.dialogLightBeamAngleEdit.setText("12°");
                        } else {
                            float data = Float.parseFloat(content);
                            if (data < 12) {
                                binding.dialogLightBeamAngleEdit.setText("12°");
                            } else if (data > 120) {
                                binding.dialogLightBeamAngleEdit.setText("120°");
                            } else {
                                binding.dialogLightBeamAngleEdit.setText(data + "°");
                            }
                        }
                    } catch (Exception e) {
                        binding.dialogLightBeamAngleEdit.setText("60°");
                    }
                    binding.dialogLightBeamAngleEdit.setSelection(binding.dialogLightBeamAngleEdit.getText().length());
                }
                // Smaller height changes leave the text alone but still move the baseline, so the
                // next comparison is made against the latest height.
                lastVisibleHeight[0] = visibleHeight;
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeLayoutListener);
    }

    /**
     * Detaches the layout listener whenever a dismiss listener is set; rootView is assigned in
     * initViewTree, so this expects initView to have already run.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        LogUtils.log(LogUtils.Type.D, "Test->", "释放");
        if (rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(viewTreeLayoutListener);
        }
    }

    private void initClick() {
        binding.dialogLightBeamSwitchIv.setOnClickListener(this);
        binding.dialogLightBeamColorCCCCCCLayout.setOnClickListener(this);
        binding.dialogLightBeamColor000000Layout.setOnClickListener(this);
        binding.dialogLightBeamColorff0000Layout.setOnClickListener(this);
        binding.dialogLightBeamColor00ff00Layout.setOnClickListener(this);
        binding.dialogLightBeamColor0000ffLayout.setOnClickListener(this);
        binding.dialogLightBeamColor00ffffLayout.setOnClickListener(this);
        binding.dialogLightBeamColorff00ffLayout.setOnClickListener(this);
        binding.dialogLightBeamColorSePanLayout.setOnClickListener(this);
        binding.dialogLightBeamCancelTv.setOnClickListener(this);
        binding.dialogLightBeamConfirmTv.setOnClickListener(this);
    }

    /**
     * Preset swatches set a fixed color string and the switch only flips isOpen and its icon; only
     * Cancel and Confirm close the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogLightBeamSwitchIv) {
            isOpen = !isOpen;
            binding.dialogLightBeamSwitchIv.setImageResource(isOpen ? R.mipmap.newui_switch_se_2 : R.mipmap.newui_switch_un_2);
        } else if (id == R.id.dialogLightBeamColorCCCCCCLayout) {
            mColor = "#CCCCCC";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColor000000Layout) {
            mColor = "#000000";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColorff0000Layout) {
            mColor = "#FF0000";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColor00ff00Layout) {
            mColor = "#00FF00";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColor0000ffLayout) {
            mColor = "#0000FF";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColor00ffffLayout) {
            mColor = "#00FFFF";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColorff00ffLayout) {
            mColor = "#FF00FF";
            setSelectColor();
        } else if (id == R.id.dialogLightBeamColorSePanLayout) {
            // Opens a nested palette seeded with the current color; the palette's own dismiss
            // callback is ignored, and this dialog stays open.
            DiagramColorPaletteDialog dialog = new DiagramColorPaletteDialog(getContext(), mColor);
            dialog.setOnDiagramColorPaletteListener(new DiagramColorPaletteDialog.DiagramColorPaletteListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onConfirm(int color) {
                    // Drops the alpha byte and formats the remaining 24 bits as six uppercase hex
                    // digits; for example, 0xFF12AB34 gives "#12AB34".
                    mColor = String.format("#%06X", color & 0xFFFFFF);
                    setSelectColor();
                    LogUtils.log(LogUtils.Type.D, "Test->", "色盘颜色：" + mColor);
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        } else if (id == R.id.dialogLightBeamCancelTv) {
            // The listener's onDismiss runs before the dialog closes, and only on Cancel.
            if (onDiagramLightBeamListener != null) {
                onDiagramLightBeamListener.onDismiss();
            }
            dismiss();
        } else if (id == R.id.dialogLightBeamConfirmTv) {
            // The angle is read from the text rather than the field because the user may have
            // edited it; "45.00°" parses to 45.0 once the degree sign is stripped.
            String content = binding.dialogLightBeamAngleEdit.getText().toString().trim().replaceAll("°", "");
            try {
                // Blank text and text that cannot be parsed both fall back to 12 before the result
                // is reported.
                if (StringUtil.isBlank(content)) {
                    angle = 12;
                } else {
                    angle = Float.parseFloat(content);
                }
            } catch (Exception e) {
                angle = 12;
            }
            if (onDiagramLightBeamListener != null) {
                onDiagramLightBeamListener.onConfirm(isOpen, angle, mColor);
            }
            dismiss();
        }
    }

    /**
     * Maps mColor to a swatch index: 0..6 for the presets, in the same order as layoutList, and 7
     * for the palette swatch when the color matches no preset or is null.
     */
    private void setSelectColor() {
        int index = 7;
        if (TextUtils.equals(mColor, "#CCCCCC")) {
            index = 0;
        } else if (TextUtils.equals(mColor, "#000000")) {
            index = 1;
        } else if (TextUtils.equals(mColor, "#FF0000")) {
            index = 2;
        } else if (TextUtils.equals(mColor, "#00FF00")) {
            index = 3;
        } else if (TextUtils.equals(mColor, "#0000FF")) {
            index = 4;
        } else if (TextUtils.equals(mColor, "#00FFFF")) {
            index = 5;
        } else if (TextUtils.equals(mColor, "#FF00FF")) {
            index = 6;
        }
        List<FrameLayout> layoutList = new ArrayList<>();
        layoutList.add(binding.dialogLightBeamColorCCCCCCLayout);
        layoutList.add(binding.dialogLightBeamColor000000Layout);
        layoutList.add(binding.dialogLightBeamColorff0000Layout);
        layoutList.add(binding.dialogLightBeamColor00ff00Layout);
        layoutList.add(binding.dialogLightBeamColor0000ffLayout);
        layoutList.add(binding.dialogLightBeamColor00ffffLayout);
        layoutList.add(binding.dialogLightBeamColorff00ffLayout);
        layoutList.add(binding.dialogLightBeamColorSePanLayout);
        // Every swatch is visited, so the previous highlight is cleared while the chosen swatch
        // gets the oval background.
        for (int i = 0; i < layoutList.size(); i++) {
            FrameLayout layout = layoutList.get(i);
            if (i == index) {
                layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.newui_shape_oval_0088ff_ffffff));
            } else {
                layout.setBackground(null);
            }
        }
    }

    /**
     * 设置点击监听
     *
     * @param onDiagramLightBeamListener 弹窗回调
     * @return dialog的全局设定对象
     */
    public DiagramLightBeamEditDialog setOnDiagramLightBeamListener(DiagramLightBeamListener onDiagramLightBeamListener) {
        // Returns this so that the setter can be chained after the constructor.
        this.onDiagramLightBeamListener = onDiagramLightBeamListener;
        return this;
    }

    /**
     * 弹窗回调
     */
    public interface DiagramLightBeamListener {
        /**
         * 取消
         */
        void onDismiss();

        /**
         * 点击了确认选择
         *
         * @param isOpen 是否开灯
         * @param angle  灯柱角度
         * @param mColor 颜色 #FF0000
         */
        void onConfirm(boolean isOpen, float angle, String mColor);
    }
}
