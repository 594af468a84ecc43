/*
 * Builds styled text segment by segment into one SpannableStringBuilder. getBuilder or append
 * makes a text the pending segment, and the set calls record styles for it. The next append, or
 * create, flushes that segment: its text is written and the styles become spans over its
 * characters only. The pending text and style flags are shared state that flush resets after
 * writing a segment. Style calls must therefore come after the text they style, and create comes
 * last.
 */
package com.fenlerix.bluetoothled.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * 富文本构建：getBuilder(text).append(more).setForegroundColor(c).setBold()...create()；
 * 每个 set 方法作用于最近一次 getBuilder/append 的那段文字
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Holds every flushed segment. create returns this same object, so anything appended to
         * the Builder later also lands in it.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        /**
         * A colour of 0 is a valid value (transparent), so this flag is what marks the colour as
         * set.
         */
        private boolean hasForegroundColor;
        private int backgroundColor;
        private boolean hasBackgroundColor;
        private boolean bold;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            hasBackgroundColor = true;
            return this;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        /** Makes the segment a link; its TextView needs a LinkMovementMethod. */
        public Builder setClickSpan(ClickableSpan span) {
            clickSpan = span;
            return this;
        }

        /** Ends the current segment and starts a new one with the text. */
        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return builder;
        }

        private void flush() {
            // With no pending text, nothing is written and the styles are not reset. Styles set
            // after append(null) therefore apply to the next text appended.
            if (text == null) {
                return;
            }
            // The offsets cover this segment alone. For example, with "ab" already written and
            // text "cde", the spans run from 2 to 5.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Exclusive on both ends, so the spans don't grow onto text inserted at their edges,
            // such as the next segment.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (hasBackgroundColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flag);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            // Clearing the text makes a second create add nothing, and clearing the flags starts
            // the next segment plain.
            text = null;
            hasForegroundColor = false;
            hasBackgroundColor = false;
            bold = false;
            clickSpan = null;
        }
    }

    /**
     * A link span that calls the listener and keeps the text's own colour (no underline).
     */
    public static class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the link colour is never applied and the segment keeps its
            // own or foreground colour.
            ds.setUnderlineText(false);
        }
    }
}
