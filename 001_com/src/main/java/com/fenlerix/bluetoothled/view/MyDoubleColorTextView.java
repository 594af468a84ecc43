/*
 * Renders label and value text in two colors chosen by skin. With an empty skin name the label
 * uses color_A0A8B7 and the value color_191E24; otherwise they use white and color_80FFFFFF. The
 * two-argument overloads build HTML font markup and pass it through the single-argument setText,
 * which ends in the overridden setText(CharSequence, BufferType). That override also splits any
 * text containing a full-width colon, so ordinary text, for example text set from layout XML, gets
 * the same coloring.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenlerix.bluetoothled.R;

import skin.support.utils.SkinPreference;

public class MyDoubleColorTextView extends AppCompatTextView {

    public MyDoubleColorTextView(Context context) {
        super(context);
    }

    public MyDoubleColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDoubleColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each part is prefixed with a space, and a non-breaking space separates the label from the
     * value.
     */
    public void setText(CharSequence str, CharSequence str2) {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_A0A8B7) + "'> "
                    + str + "&nbsp;</font><font color='" + getResources().getColor(R.color.color_191E24) + "'> " + str2 + "</font>"));
        } else {
            setText(Html.fromHtml("<font color='" + (getResources().getColor(R.color.white))+ "'> "
                    + str + "&nbsp;</font><font color='" + (getResources().getColor(R.color.color_80FFFFFF)) + "'> " + str2 + "</font>"));

        }
    }


    /**
     * Same markup as the other overload, with the int value written in decimal.
     */
    public void setText(CharSequence str, int str2) {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_A0A8B7) + "'> "
                    + str + "&nbsp;</font><font color='" + getResources().getColor(R.color.color_191E24) + "'> " + str2 + "</font>"));
        } else {
            setText(Html.fromHtml("<font color='" + (getResources().getColor(R.color.white))+ "'> "
                    + str + "&nbsp;</font><font color='" + (getResources().getColor(R.color.color_80FFFFFF)) + "'> " + str2 + "</font>"));

        }
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Limit 2 splits at the first colon only and always yields two parts. "Mode：Auto" becomes
        // "Mode" and "Auto", "A：B：C" keeps "B：C" as the value, and "A：" gives an empty value; the
        // label is then shown with an ASCII colon.
        if (text != null && text.toString().contains("：")) {
            String[] split = text.toString().split("：", 2);
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                super.setText(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_A0A8B7) + "'> "
                        + split[0] + ": &nbsp;</font><font color='" + getResources().getColor(R.color.color_191E24) + "'> " + split[1] + "</font>"), type);
            } else {
                super.setText(Html.fromHtml("<font color='" + (getResources().getColor(R.color.white))+ "'> "
                                + split[0] + ": &nbsp;</font><font color='" + (getResources().getColor(R.color.color_80FFFFFF)) + "'> " + split[1] + "</font>"),
                        type);
            }

        } else {
            super.setText(text, type);
        }

    }
}
