/*
 * Edits one diagram element's text, size and color in a dialog, starting from the values given to
 * the constructor. refreshView copies those values, plus an icon and a localized label chosen by
 * element type, into the bound views. The color swatches and the palette button write a new
 * "#RRGGBB" string into mColor, and setSelectColor then moves the highlight ring to the matching
 * swatch. Confirm reads the trimmed text and size back from the edit fields and passes all three
 * values to the listener; cancel only notifies it; both then close the dialog. binding is null
 * until createContentView has run, and every other view method depends on it.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.DialogDiagramElementLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DiagramElementEditDialog extends BaseDiagramDialog implements View.OnClickListener {
    
    /**
     * Optional; when null, the buttons still close the dialog but nothing is notified.
     */
    private DiagramElementEditListener onDiagramElementEditListener;
    private DialogDiagramElementLayoutBinding binding;
    
    public interface DiagramElementEditListener {
        void onConfirm(String content, String size, String color);

        void onDismiss();
    }
    
    /**
     * Compared exactly against the six Chinese category strings and "textLabel" in refreshView;
     * any other value leaves the icon id at 0 and the label empty.
     */
    private String mViewType;
    
    private String mContent;
    private String mSize;
    /**
     * Held as "#RRGGBB" so setSelectColor can match it against the preset strings. The match is
     * case-sensitive, so a caller passing "#ff0000" gets the palette button highlighted rather
     * than the red swatch.
     */
    private String mColor;

    public DiagramElementEditDialog(Context context,String viewType, String content, String size, String color) {
        super(context);
        this.mViewType = viewType;
        this.mContent = content;
        this.mSize = size;
        this.mColor = color;
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramElementLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        // Outside taps do not close the dialog; only the cancel and confirm buttons in this class
        // call the listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void refreshView() {
        // Stays 0, and name stays empty, when mViewType matches none of the branches below.
        int drawer = 0;
        String name = "";
        if (TextUtils.equals(mViewType, "人物道具")) {
            drawer = R.mipmap.b_icon_dialog_material_person;
            name = getLocalizedName("人物道具","Character Props","人物道具");
        } else if (TextUtils.equals(mViewType, "装饰道具")) {
            drawer = R.mipmap.b_icon_dialog_material_decorative;
            name = getLocalizedName("装饰道具","Decor Props","裝飾道具");
        } else if (TextUtils.equals(mViewType, "布景道具")) {
            drawer = R.mipmap.b_icon_dialog_material_scene;
            name = getLocalizedName("布景道具","Set Props","布景道具");
        } else if (TextUtils.equals(mViewType, "摄影机")) {
            drawer = R.mipmap.b_icon_dialog_material_light_camera;
            name = getLocalizedName("摄影机","Camera","攝影機");
        } else if (TextUtils.equals(mViewType, "灯光附件")) {
            drawer = R.mipmap.b_icon_dialog_material_light_accessories;
            name = getLocalizedName("灯光附件","Lighting Accessories","燈光附件");
        } else if (TextUtils.equals(mViewType, "灯光道具")) {
            drawer = R.mipmap.b_icon_dialog_material_light_beam;
            name = getLocalizedName("灯光道具","Lighting Gear","燈光道具");
        } else if (TextUtils.equals(mViewType, "textLabel")) {
            drawer = R.mipmap.b_icon_dialog_material_light_text;
            name = getLocalizedName("文字","Text","文字");
        }
        binding.dialogDiagramElementTypeIconIv.setImageResource(drawer);
        binding.dialogDiagramElementNameTv.setText(name);
        // Shown as given; a later confirm replaces mContent and mSize with the trimmed edit text.
        binding.dialogDiagramElementContentEdit.setText(mContent);
        binding.dialogDiagramElementSizeEdit.setText(mSize);
        setSelectColor();
    }

    private void initClick() {
        // All eight swatch layouts and both buttons share this class's onClick, which tells them
        // apart by view id.
        binding.dialogDiagramElementColorCCCCCCLayout.setOnClickListener(this);
        binding.dialogDiagramElementColor000000Layout.setOnClickListener(this);
        binding.dialogDiagramElementColorff0000Layout.setOnClickListener(this);
        binding.dialogDiagramElementColor00ff00Layout.setOnClickListener(this);
        binding.dialogDiagramElementColor0000ffLayout.setOnClickListener(this);
        binding.dialogDiagramElementColor00ffffLayout.setOnClickListener(this);
        binding.dialogDiagramElementColorff00ffLayout.setOnClickListener(this);
        binding.dialogDiagramElementColorSePanLayout.setOnClickListener(this);
        binding.dialogDiagramElementCancelTv.setOnClickListener(this);
        binding.dialogDiagramElementConfirmTv.setOnClickListener(this);
    }   

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogDiagramElementColorCCCCCCLayout) {
            mColor = "#CCCCCC";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColor000000Layout) {
            mColor = "#000000";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColorff0000Layout) {
            mColor = "#FF0000";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColor00ff00Layout) {
            mColor = "#00FF00";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColor0000ffLayout) {
            mColor = "#0000FF";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColor00ffffLayout) {
            mColor = "#00FFFF";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColorff00ffLayout) {
            mColor = "#FF00FF";
            setSelectColor();
        } else if (id == R.id.dialogDiagramElementColorSePanLayout) {
            // Opened with the current color. mColor changes only when the palette is confirmed,
            // and this dialog stays open underneath.
            DiagramColorPaletteDialog dialog = new DiagramColorPaletteDialog(getContext(), mColor);
            dialog.setOnDiagramColorPaletteListener(new DiagramColorPaletteDialog.DiagramColorPaletteListener() {
                @Override
                public void onConfirm(int colorInt) {
                    // Masking with 0xFFFFFF drops the alpha byte, so the string always has six hex
                    // digits: colorInt 0xFF336699 gives "#336699". A pick equal to a preset, such
                    // as 0xFFFF0000, gives "#FF0000" and highlights the red swatch, not the
                    // palette button.
                    mColor = String.format("#%06X", 0xFFFFFF & colorInt);
                    setSelectColor();
                    LogUtils.log(LogUtils.Type.D, "Test->","色盘颜色：" + mColor);
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show();
        } else if (id == R.id.dialogDiagramElementCancelTv) {
            if (onDiagramElementEditListener != null) {
                // The listener is told before the dialog is dismissed.
                onDiagramElementEditListener.onDismiss();
            }
            dismiss();
        } else if (id == R.id.dialogDiagramElementConfirmTv) {
            // The trimmed values are stored back into the fields, so a later refreshView shows
            // them.
            mContent = binding.dialogDiagramElementContentEdit.getText().toString().trim();
            mSize = binding.dialogDiagramElementSizeEdit.getText().toString().trim();

            if (onDiagramElementEditListener != null) {
                // Content and size can be empty strings; nothing here checks them.
                onDiagramElementEditListener.onConfirm(mContent, mSize, mColor);
            }
            dismiss();
        }
    }

    private void setSelectColor() {
        int selectIndex;
        // Index follows the order of colorLayoutList below: 0 to 6 are the presets, and 7 is the
        // palette button, used for any other value, including null.
        if (TextUtils.equals(mColor, "#CCCCCC")) {
            selectIndex = 0;
        } else if (TextUtils.equals(mColor, "#000000")) {
            selectIndex = 1;
        } else if (TextUtils.equals(mColor, "#FF0000")) {
            selectIndex = 2;
        } else if (TextUtils.equals(mColor, "#00FF00")) {
            selectIndex = 3;
        } else if (TextUtils.equals(mColor, "#0000FF")) {
            selectIndex = 4;
        } else if (TextUtils.equals(mColor, "#00FFFF")) {
            selectIndex = 5;
        } else if (TextUtils.equals(mColor, "#FF00FF")) {
            selectIndex = 6;
        } else {
            selectIndex = 7;
        }

        // The order here must match the index assignments above; adding a swatch means changing
        // both places.
        List<FrameLayout> colorLayoutList = new ArrayList<>();
        colorLayoutList.add(binding.dialogDiagramElementColorCCCCCCLayout);
        colorLayoutList.add(binding.dialogDiagramElementColor000000Layout);
        colorLayoutList.add(binding.dialogDiagramElementColorff0000Layout);
        colorLayoutList.add(binding.dialogDiagramElementColor00ff00Layout);
        colorLayoutList.add(binding.dialogDiagramElementColor0000ffLayout);
        colorLayoutList.add(binding.dialogDiagramElementColor00ffffLayout);
        colorLayoutList.add(binding.dialogDiagramElementColorff00ffLayout);
        colorLayoutList.add(binding.dialogDiagramElementColorSePanLayout);
        for (int i = 0; i < colorLayoutList.size(); i++) {
            FrameLayout layout = colorLayoutList.get(i);
            // selectIndex is always 0 to 7 and the list holds eight layouts, so exactly one swatch
            // gets the ring and the rest are cleared.
            if (i == selectIndex) {
                layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.newui_shape_oval_0088ff_ffffff));
            }else{
                layout.setBackground(null);
            }
        }
    }
    
    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public DiagramElementEditDialog setOnDiagramElementEditListener(DiagramElementEditListener onDiagramElementEditListener) {
        this.onDiagramElementEditListener = onDiagramElementEditListener;
        return this;
    }
    private String getLocalizedName(String zh, String en, String tw) {
        // Picks the text for the "zh", "en" or "tw" code; any other code falls back to the zh
        // text.
        String language = LanguageUtils.getCurrentLanguage();
        switch (language) {
            case "zh":
                return zh;
            case "en":
                return en;
            case "tw":
                return tw;
            default:
                return zh;
        }
    }
}
