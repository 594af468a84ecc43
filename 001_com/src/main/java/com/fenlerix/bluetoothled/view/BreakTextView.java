/*
 * Displays text with its own hard line breaks, placed by measuring each character against the
 * view's content width. A hyphen is added when a break falls right after two characters in the
 * 'A'..'z' range. onMeasure rewrites the shown text through autoSplitText once the view has a
 * nonzero size, and setAutoSplit can turn this off.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.widget.SkinCompatTextView;

/**
 * 自定义断行TextView
 *
 */
public class BreakTextView extends SkinCompatTextView {

    private boolean mEnabled = true;

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplit(boolean enabled) {
        this.mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getWidth and getHeight report the previous layout, so the first measure pass leaves the
        // text untouched. An empty result keeps the current text.
        if (getWidth() > 0 && getHeight() > 0 && mEnabled) {
            CharSequence result = autoSplitText(this);
            if (!TextUtils.isEmpty(result)) {
                setText(result);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence autoSplitText(final TextView tv) {
        final CharSequence rawText = tv.getText();
        final String rawTextString = rawText.toString();

        final Paint textPaint = tv.getPaint();

        // The usable width excludes horizontal padding. Carriage returns are dropped, and existing
        // newlines stay as line boundaries.
        final float allowedTextWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        final String[] sourceTextLines = rawTextString.replaceAll("\r", "").split("\n");
        final StringBuilder sbNewText = new StringBuilder();

        for (final String textLine : sourceTextLines) {

            final float lineWidth = textPaint.measureText(textLine);

            if (lineWidth <= allowedTextWidth) {
                sbNewText.append(textLine);
            } else {
                // Overlong lines are rebuilt one character at a time by summing per-character
                // widths. lineStart marks where the current output line began.
                float runningTextWidth = 0;
                int lineStart = 0;
                for (int i = 0; i != textLine.length(); ++i) {
                    char c = textLine.charAt(i);
                    final float w = textPaint.measureText(String.valueOf(c));
                    runningTextWidth += w;
                    if (runningTextWidth <= allowedTextWidth) {
                        sbNewText.append(c);
                    } else {
                        // 行宽已满：若断在两个字母之间则加连字符，否则直接换行
                        if (i == lineStart) {
                            // A character wider than the whole line stays alone on its own line.
                            sbNewText.append(c);
                            if (i + 1 != textLine.length()) {
                                sbNewText.append("\n");
                            }
                            lineStart = i + 1;
                        } else if (i - 2 >= lineStart && textLine.charAt(i - 1) >= 'A' && textLine.charAt(i - 1) <= 'z' && textLine.charAt(i - 2) >= 'A' && textLine.charAt(i - 2) <= 'z') {
                            sbNewText.deleteCharAt(sbNewText.length() - 1);
                            sbNewText.append("-\n");
                            i = i - 2;
                            lineStart = i + 1;
                        } else {
                            // Breaks before the current character; stepping i back one makes it be
                            // measured again at the start of the next line.
                            sbNewText.append("\n");
                            i = i - 1;
                            lineStart = i + 1;
                        }
                        runningTextWidth = 0;
                    }
                }
            }
            // Every source line gets a newline. The last one is removed below unless the raw text
            // ended with one, so empty text stays empty.
            sbNewText.append("\n");
        }

        // 原文本不以换行结尾时，去掉末尾多加的换行符
        if (!rawTextString.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        final SpannableString newText = new SpannableString(sbNewText.toString());
        if (rawText instanceof Spanned) {
            TextUtils.copySpansFrom((Spanned) rawText, 0, rawText.length(), null, newText, 0);
        }

        return newText;
    }
}
