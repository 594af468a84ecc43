/*
 * Builds its form in code in onCreate: four label-and-number rows in LABELS order, then a confirm
 * button. setParameter may come before or after onCreate. It stores the values, and refreshView
 * writes them only once the fields exist; onCreate calls refreshView again. On confirm, indexes 0
 * and 1 become shorts and 2 and 3 bytes. The dialog does not dismiss itself on confirm.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;

/**
 * Shows the four picked-colour parameters (luminance, hue, saturation, intensity) in editable
 * fields; confirm hands the values back, a field left empty or not a number keeps its value.
 */
public class ParameterDialog extends Dialog {

    /**
     * Index i in LABELS, fields and the confirm handler is the same parameter: luminance, hue,
     * saturation, intensity.
     */
    private static final String[] LABELS = {"L", "H", "S", "I"};

    private short lum;
    private short hue;
    private byte saturation;
    private byte intensity;
    private final EditText[] fields = new EditText[4];
    private OnClickBottomListener onClickBottomListener;

    public ParameterDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setParameter(short lum, short hue, byte saturation, byte intensity) {
        this.lum = lum;
        this.hue = hue;
        this.saturation = saturation;
        this.intensity = intensity;
        refreshView();
    }

    public ParameterDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp in pixels; it is the root padding and, doubled, the label's minimum width.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setMinWidth(pad * 2);
            row.addView(label);
            fields[i] = new EditText(context);
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            // Width 0 with weight 1 lets the field take all the space the label leaves.
            row.addView(fields[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(row);
        }
        Button confirm = new Button(context);
        confirm.setText(R.string.dialog_que);
        confirm.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick(
                        (short) read(0, lum), (short) read(1, hue), (byte) readByte(2, saturation), (byte) readByte(3, intensity));
            }
        });
        root.addView(confirm);
        setContentView(root);
        refreshView();
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty text, so an empty field returns
     * fallback.
     */
    private int read(int index, int fallback) {
        try {
            return Integer.parseInt(fields[index].getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int readByte(int index, byte fallback) {
        int value = read(index, fallback);
        // A byte holds -128 to 127; typing 200 for saturation keeps the old value rather than
        // wrapping to -56.
        return value < Byte.MIN_VALUE || value > Byte.MAX_VALUE ? fallback : value;
    }

    private void refreshView() {
        // The fields exist only after onCreate; before that only the stored values change.
        if (fields[0] == null) {
            return;
        }
        fields[0].setText(String.valueOf(lum));
        fields[1].setText(String.valueOf(hue));
        fields[2].setText(String.valueOf(saturation));
        fields[3].setText(String.valueOf(intensity));
    }

    public interface OnClickBottomListener {
        void onPositiveClick(short lum, short hue, byte saturation, byte intensity);
    }
}
