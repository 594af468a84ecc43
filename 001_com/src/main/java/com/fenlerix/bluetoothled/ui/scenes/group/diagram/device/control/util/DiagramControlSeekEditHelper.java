/*
 * Ties an EditText to a MyVerticalRoundProgressBar so that typed integers are parsed, clamped to a
 * domain range, written back in a fixed form, passed to the caller's IntConsumer and shown as bar
 * progress. A BarMapper supplies the range and the conversion to bar progress. A TextFormat
 * converts values to and from display text, optionally with a unit suffix. bind and
 * bindFixedSuffix each install a TextWatcher plus focus and click listeners. Their own text
 * rewrites go through setTextSilently, which raises a boolean[] flag kept in the view's tag so the
 * watcher skips that change. Each accepted value goes to applyValue, then to seek.setProgress,
 * then to the optional afterValueChanged.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

/**
 * 环形条 + EditText：建立输入数值与环形条进度的最小值域映射，规范化显示与零值占位。
 */
public final class DiagramControlSeekEditHelper {

    /**
     * Shows the bare decimal value and parses with parseSignedInt, so "+5" gives 5 while "", "-"
     * and "abc" give null; bind falls back to this format when none is passed.
     */
    public static final TextFormat PLAIN = new TextFormat() {
        @Override
        public String format(int domainValue) {
            return String.valueOf(domainValue);
        }

        @Override
        public Integer parse(String text) {
            return parseSignedInt(text);
        }
    };

    private DiagramControlSeekEditHelper() {
    }

    /** 值域 + 环形条进度（一比一时用 0～100） */
    public interface BarMapper {
        /**
         * With both defaults the domain is 0..100, the same range as the bar, so a mapper that
         * overrides neither can return the value unchanged from domainToBar.
         */
        default int domainMin() {
            return 0;
        }

        default int domainMax() {
            return 100;
        }

        int domainToBar(int domainValue);

        int clamp(int domainValue);
    }

    /** 连续线性映射：value 在 D0..D1 区间插值到 B0..B1 */
    public static BarMapper linearDomain(int domainMin, int domainMax) {
        // Shorthand that maps onto a 0..100 bar; for example, domain 2000..10000 maps 6000 to 50.
        return linearDomain(domainMin, domainMax, 0, 100);
    }

    public static BarMapper linearDomain(int domainMin, int domainMax,
                                         int barMin, int barMax) {
        return new BarMapper() {
            @Override
            public int domainMin() {
                return domainMin;
            }

            @Override
            public int domainMax() {
                return domainMax;
            }

            @Override
            public int domainToBar(int domainValue) {
                // Clamping first keeps the result inside barMin..barMax even when the input lies
                // outside the domain.
                final int v = clamp(domainValue);
                // A zero-width domain would divide by zero, so every value maps to barMin.
                if (domainMax == domainMin) {
                    return barMin;
                }
                // The 1f factor makes the division floating point before Math.round; with domain
                // 0..3 on a 0..100 bar, 1 gives 33.33 and rounds to 33, while 2 gives 66.67 and
                // rounds to 67.
                return Math.round(barMin
                        + (v - domainMin) * (barMax - barMin) * 1f / (domainMax - domainMin));
            }

            @Override
            public int clamp(int domainValue) {
                return Math.max(domainMin, Math.min(domainMax, domainValue));
            }
        };
    }

    /**
     * Converts between a domain value and the field's text; a null from parse means no usable
     * integer, and the binding code then applies the empty fallback.
     */
    public interface TextFormat {
        String format(int domainValue);

        Integer parse(String text);

        /** 有布局占位的单位后缀，如 {@code °}；无占位时返回 null */
        default String suffixToken() {
            return null;
        }

        /**
         * 获焦时是否暂去固定后缀仅编辑数字，失焦再补回（适用于「数字 + 占位后缀」的输入体验）。
         */
        default boolean deferSuffixWhileFocused() {
            return false;
        }
    }

    /**
     * Formats as the value followed by the suffix, so with "°" the value 45 shows as "45°". parse
     * drops the first occurrence of the suffix and everything after it, so "45°x" reads as 45, and
     * plain "45" also parses. Because deferSuffixWhileFocused returns true, bind shows bare digits
     * while the field has focus.
     */
    public static TextFormat suffix(String suffix) {
        return new TextFormat() {
            @Override
            public String format(int domainValue) {
                return domainValue + suffix;
            }

            @Override
            public Integer parse(String text) {
                if (TextUtils.isEmpty(text)) {
                    return null;
                }
                String trimmed = text.trim();
                int idx = trimmed.indexOf(suffix);
                String numPart = idx >= 0
                        ? trimmed.substring(0, idx).trim()
                        : trimmed;
                return parseSignedInt(numPart);
            }

            @Override
            public String suffixToken() {
                return suffix;
            }

            @Override
            public boolean deferSuffixWhileFocused() {
                return true;
            }
        };
    }

    /**
     * 固定后缀：用户在编辑框中只输入/删除数字，不得输入或保留字母；末尾占位后缀自动维护。
     */
    public static void bindFixedSuffix(final EditText edit,
                                       final MyVerticalRoundProgressBar seek,
                                       final BarMapper mapper,
                                       final String suffix,
                                       final IntConsumer applyValue,
                                       final RunnableCallback afterValueChanged) {
        // If any of these four arguments is missing, nothing is wired and no listeners are
        // installed.
        if (edit == null || seek == null || mapper == null || applyValue == null) {
            return;
        }
        // Without a suffix there is nothing to keep in place, so the call also returns.
        if (TextUtils.isEmpty(suffix)) {
            return;
        }
        // Single-element arrays give the anonymous watcher mutable state; the flag goes in the tag
        // so setTextSilently can find it.
        final boolean[] suppress = new boolean[]{false};
        final String[] prevText = new String[]{""};
        edit.setTag(suppress);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before each edit, so resolveFixedSuffixNumeric can tell
                // when a backspace removed part of the suffix.
                prevText[0] = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites made through setTextSilently arrive with the flag raised; returning
                // here stops the watcher from processing its own output.
                if (suppress[0]) {
                    moveCursorToEnd(edit);
                    return;
                }
                String raw = s.toString();
                String numPart = resolveFixedSuffixNumeric(raw, suffix, prevText[0]);
                // Empty text or a lone sign counts as 0 instead of waiting for more input, so
                // deleting the digit of "5°" leaves "0°".
                Integer n = parseSignedInt(TextUtils.isEmpty(numPart) || isPartialSignedInput(numPart)
                        ? "0" : numPart);
                // parseSignedInt also returns null for digits beyond int range, so "99999999999"
                // becomes 0 here.
                if (n == null) {
                    n = 0;
                }
                int clamped = mapper.clamp(n);
                // 始终展示 clamped + suffix
                String display = clamped + suffix;
                // Writing only on a difference avoids a redundant setText, and the silent write
                // keeps this watcher from acting on it.
                if (!display.equals(raw)) {
                    setTextSilently(edit, display);
                }
                moveCursorToEnd(edit);
                applyValue.accept(clamped);
                // An exception from setProgress is swallowed, so afterValueChanged still runs.
                try {
                    seek.setProgress(mapper.domainToBar(clamped));
                } catch (Exception ignored) {
                }
                if (afterValueChanged != null) {
                    afterValueChanged.run();
                }
            }
        });
        // Focus changes and clicks only move the cursor to the end, which is after the suffix.
        edit.setOnFocusChangeListener((v, hasFocus) -> moveCursorToEnd(edit));
        edit.setOnClickListener(v -> moveCursorToEnd(edit));
    }

    /** 从展示串中去掉后缀与非数字字符，取数字部分（用于 bindFixedSuffix） */
    private static String resolveFixedSuffixNumeric(String raw, String suffix, String prevText) {
        // Empty text yields "", which the caller reads as 0.
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String trimmed = raw.trim();
        // Only the suffix is left, for example "°" after its last digit was deleted, so there is
        // no number.
        if (suffix.equals(trimmed)) {
            return "";
        }
        // Text on both sides of the suffix is joined. Because the cursor sits after the suffix, a
        // digit typed there lands behind it: "45°" plus "6" becomes "45°6" and resolves to "456".
        int idx = raw.indexOf(suffix);
        if (idx >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(raw, 0, idx);
            if (raw.length() > idx + suffix.length()) {
                sb.append(raw.substring(idx + suffix.length()));
            }
            return sanitizeSignedNumeric(sb.toString().trim());
        }
        // 后缀被删坏：上一帧为「…d」+suffix 时，视为删除了数字的最后一位
        if (!TextUtils.isEmpty(prevText) && prevText.endsWith(suffix)
                && prevText.startsWith(trimmed)) {
            // For example, if the previous text was "45°" and the current text is "45", oldNumLen
            // is 2 and the result is "4".
            int oldNumLen = prevText.length() - suffix.length();
            // A single digit such as "7°" loses its only digit, which gives "" and therefore 0.
            if (oldNumLen <= 1) {
                return "";
            }
            return prevText.substring(0, oldNumLen - 1);
        }
        // 无后缀：整段仅数字（及负号）
        return sanitizeSignedNumeric(trimmed);
    }

    /**
     * Keeps digits, and keeps a minus only while nothing has been kept yet, so "-1a-2" becomes
     * "-12", "4-5" becomes "45", and "+" is dropped.
     */
    private static String sanitizeSignedNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            } else if (c == '-' && sb.length() == 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Receives each clamped domain value before the bar is updated.
     */
    public interface IntConsumer {
        void accept(int value);
    }

    /**
     * Runs after both the value and the bar have been updated.
     */
    public interface RunnableCallback {
        void run();
    }

    /** 兼容重载：emptyFallback 默认 0 */
    public static void bind(final EditText edit,
                            final MyVerticalRoundProgressBar seek,
                            final BarMapper mapper,
                            final TextFormat format,
                            final IntConsumer applyValue,
                            final RunnableCallback afterValueChanged,
                            final boolean stripLeadingZero) {
        bind(edit, seek, mapper, format, applyValue, afterValueChanged, stripLeadingZero, 0);
    }

    /**
     * While typing, each complete entry is clamped and written back; when focus leaves, the text
     * is written in the full format. Empty or unparsable text falls back to emptyFallback clamped
     * into the domain.
     */
    public static void bind(final EditText edit,
                            final MyVerticalRoundProgressBar seek,
                            final BarMapper mapper,
                            final TextFormat format,
                            final IntConsumer applyValue,
                            final RunnableCallback afterValueChanged,
                            final boolean stripLeadingZero,
                            final int emptyFallback) {
        // If any required argument is missing, the field is left unbound.
        if (edit == null || seek == null || mapper == null || applyValue == null) {
            return;
        }
        final TextFormat fmt = format != null ? format : PLAIN;

        final boolean[] suppress = new boolean[]{false};
        // setTextSilently suppresses only while the view's tag is this boolean[]; if anything else
        // is later stored in the tag, the suppression stops.
        edit.setTag(suppress);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (suppress[0]) {
                    moveCursorToEnd(edit);
                    return;
                }
                String raw = s.toString().trim();
                // Clearing the field applies the fallback at once; during typing a deferred-suffix
                // format shows it as bare digits, for example "0" rather than "0°".
                if (TextUtils.isEmpty(raw)) {
                    applyEmptyFallback(edit, seek, mapper, fmt, applyValue,
                            afterValueChanged, emptyFallback, true);
                    return;
                }
                if (stripLeadingZero) {
                    // The Editable is changed in place, so "05" becomes "5" before it is parsed.
                    stripLeadingZero(s);
                    raw = s.toString().trim();
                }
                // A lone sign is left as typed so a negative number can be finished; no value is
                // applied yet.
                if (isPartialSignedInput(raw)) {
                    return;
                }
                // Unparsable text such as "abc" falls back to emptyFallback.
                Integer parsed = fmt.parse(raw);
                if (parsed == null) {
                    applyEmptyFallback(edit, seek, mapper, fmt, applyValue,
                            afterValueChanged, emptyFallback, true);
                    return;
                }
                // With linearDomain(0, 100), typing "150" applies 100, and the text is rewritten
                // to "100".
                int clamped = mapper.clamp(parsed);
                normalizeAndApply(edit, seek, mapper, fmt, applyValue, afterValueChanged, clamped, true);
                if (edit.hasFocus()) {
                    moveCursorToEnd(edit);
                }
            }
        });

        // When focus arrives, a deferred suffix is removed so only digits are edited. When focus
        // leaves, the text is parsed again and written in the full format, so "45" becomes "45°".
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (fmt.deferSuffixWhileFocused()) {
                    stripSuffixForEditing(edit, fmt, mapper);
                }
                moveCursorToEnd(edit);
                return;
            }
            String raw = edit.getText().toString().trim();
            // A lone sign can no longer be completed once focus is gone, so it is treated like
            // empty text.
            if (TextUtils.isEmpty(raw) || isPartialSignedInput(raw)) {
                applyEmptyFallback(edit, seek, mapper, fmt, applyValue,
                        afterValueChanged, emptyFallback, false);
                return;
            }
            Integer parsed = fmt.parse(raw);
            if (parsed == null) {
                applyEmptyFallback(edit, seek, mapper, fmt, applyValue,
                        afterValueChanged, emptyFallback, false);
                return;
            }
            normalizeAndApply(edit, seek, mapper, fmt, applyValue,
                    afterValueChanged, mapper.clamp(parsed), false);
            moveCursorToEnd(edit);
        });

        edit.setOnClickListener(v -> moveCursorToEnd(edit));
    }

    /**
     * Turns "45°" into "45" when focus arrives and clamps the digits into the domain; text that
     * does not parse is left unchanged.
     */
    private static void stripSuffixForEditing(EditText edit, TextFormat fmt, BarMapper mapper) {
        Integer domain = fmt.parse(edit.getText().toString().trim());
        if (domain == null) {
            return;
        }
        setTextSilently(edit, String.valueOf(mapper.clamp(domain)));
    }

    /**
     * 空字段或无法解析时回落到 emptyFallback（默认 0）。
     */
    private static void applyEmptyFallback(EditText edit,
                                           MyVerticalRoundProgressBar seek,
                                           BarMapper mapper,
                                           TextFormat fmt,
                                           IntConsumer applyValue,
                                           RunnableCallback afterValueChanged,
                                           int emptyFallback,
                                           boolean typing) {
        // The fallback is clamped too, so emptyFallback 0 with domain 2000..10000 yields 2000.
        int fallback = mapper.clamp(emptyFallback);
        syncValue(edit, seek, mapper, fmt, applyValue, afterValueChanged, fallback);
        // During typing a deferred-suffix format shows bare digits; otherwise the fallback is
        // shown in the full format.
        String display = (typing && fmt.deferSuffixWhileFocused())
                ? String.valueOf(fallback)
                : fmt.format(fallback);
        if (!display.equals(edit.getText().toString())) {
            setTextSilently(edit, display);
        }
        moveCursorToEnd(edit);
    }

    /**
     * 不延迟后缀或非输入中：统一写入完整展示串。
     * 延迟后缀且输入中：只写纯数字。
     */
    private static void normalizeAndApply(EditText edit,
                                          MyVerticalRoundProgressBar seek,
                                          BarMapper mapper,
                                          TextFormat fmt,
                                          IntConsumer applyValue,
                                          RunnableCallback afterValueChanged,
                                          int domainValue,
                                          boolean typing) {
        // The value is applied before the text is compared, so listeners receive it even when the
        // text needs no rewrite.
        syncValue(edit, seek, mapper, fmt, applyValue, afterValueChanged, domainValue);
        String display = edit.getText().toString();
        String canonical = fmt.format(domainValue);
        String plainDigits = String.valueOf(domainValue);

        if (fmt.deferSuffixWhileFocused() && typing) {
            // Text after the suffix, as in "45°7", parses as 45 and is replaced by "45".
            if (hasGarbageAfterSuffix(display, fmt)) {
                setTextSilently(edit, plainDigits);
                return;
            }
            // Digits outside the domain are replaced by the clamped value, so "150" with domain
            // 0..100 becomes "100".
            if (!plainDigits.equals(display)) {
                setTextSilently(edit, plainDigits);
            }
            return;
        }

        // Formats without a deferred suffix, and every focus-loss pass, get the canonical string.
        if (!canonical.equals(display)) {
            setTextSilently(edit, canonical);
        }
        if (typing) {
            moveCursorToEnd(edit);
        }
    }

    private static void syncValue(EditText edit,
                                  MyVerticalRoundProgressBar seek,
                                  BarMapper mapper,
                                  TextFormat fmt,
                                  IntConsumer applyValue,
                                  RunnableCallback afterValueChanged,
                                  int domainValue) {
        // Applies the value, then the bar, then the callback; a failing setProgress is swallowed
        // so the callback still runs.
        applyValue.accept(domainValue);
        try {
            seek.setProgress(mapper.domainToBar(domainValue));
        } catch (Exception ignored) {
        }
        if (afterValueChanged != null) {
            afterValueChanged.run();
        }
    }

    /**
     * True only when the suffix occurs and at least one character follows its first occurrence.
     */
    private static boolean hasGarbageAfterSuffix(String display, TextFormat fmt) {
        String suffix = fmt.suffixToken();
        if (TextUtils.isEmpty(suffix) || TextUtils.isEmpty(display)) {
            return false;
        }
        int idx = display.indexOf(suffix);
        if (idx < 0) {
            return false;
        }
        return display.length() > idx + suffix.length();
    }

    /**
     * Only a lone "-" or "+" counts as partial input; text such as "-0" is parsed normally.
     */
    private static boolean isPartialSignedInput(String raw) {
        return "-".equals(raw) || "+".equals(raw);
    }

    /**
     * Raises the tag's flag around setText, so the bound watcher ignores the change that setText
     * triggers. Without a boolean[] tag this is an ordinary setText.
     */
    public static void setTextSilently(EditText edit, String text) {
        if (edit == null) {
            return;
        }
        Object tag = edit.getTag();
        if (tag instanceof boolean[]) {
            boolean[] flag = (boolean[]) tag;
            flag[0] = true;
            edit.setText(text);
            flag[0] = false;
        } else {
            edit.setText(text);
        }
    }

    public static void moveCursorToEnd(EditText edit) {
        if (edit == null) {
            return;
        }
        try {
            // Exceptions from setSelection are ignored, so moving the cursor can fail without
            // affecting the caller.
            edit.setSelection(edit.getText().length());
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes at most one zero per call: "05" becomes "5" and "-05" becomes "-5". A zero followed
     * by '.' is kept, and so are "0" and "-0", because the length checks require more characters.
     */
    private static void stripLeadingZero(Editable s) {
        if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
            s.delete(0, 1);
        } else if (s.length() > 2 && s.charAt(0) == '-' && s.charAt(1) == '0'
                && (s.length() == 2 || s.charAt(2) != '.')) {
            s.delete(1, 2);
        }
    }

    /**
     * Trims the text, then returns null for empty text, a lone sign, or anything Integer.parseInt
     * rejects, including values beyond int range.
     */
    public static Integer parseSignedInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        if ("-".equals(t) || "+".equals(t)) {
            return null;
        }
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
