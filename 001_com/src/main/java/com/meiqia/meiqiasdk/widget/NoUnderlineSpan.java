/*
 * Span that turns off the paint's underline flag, so text it covers draws without an underline.
 */
package com.meiqia.meiqiasdk.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
