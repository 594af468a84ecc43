/*
 * Extends an EditText but hides its text, cursor and background, then draws codeLength boxes
 * itself in onDraw. Each box holds the character at its index, or a bullet when isPwd is set. A
 * LengthFilter caps the text at codeLength, and a TextWatcher repaints on every edit and passes
 * the text to the listener. Sizes and colours start from dp defaults and are replaced by the tv*
 * XML attributes when given; the colour setters repaint at once.
 */
package com.fenlerix.bluetoothled.util.view.pwdedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenlerix.bluetoothled.R;

/**
 * An input of tvLen characters drawn as a row of boxes. Every change is reported with
 * inputCodeInput; once all boxes are filled inputCodeComplete gets the whole code. The box the
 * next character goes into has the focus border colour.
 */
public class InputCodeView extends AppCompatEditText {

    /**
     * Number of boxes and the most characters accepted; raised to at least 1 after the attributes
     * are read.
     */
    private int codeLength = 6;
    private float boxWidth;
    private float boxMargin;
    private float boxRadius;
    private float strokeWidth;
    private int borderColor = 0xFFE3E6E8;
    private int focusBorderColor = 0xFF5E70EA;
    private int textPaintColor = 0xFF101010;
    private float codeTextSize;
    private boolean isPwd = false;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint codePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnCodeCompleteListener onCodeCompleteListener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        boxWidth = 44 * dp;
        boxMargin = 8 * dp;
        boxRadius = 6 * dp;
        strokeWidth = 1 * dp;
        // scaledDensity makes the default text size follow the user's font scale, as sp does.
        codeTextSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputCodeView);
            codeLength = a.getInt(R.styleable.InputCodeView_tvLen, codeLength);
            boxWidth = a.getDimension(R.styleable.InputCodeView_tvWidth, boxWidth);
            boxMargin = a.getDimension(R.styleable.InputCodeView_tvMargin, boxMargin);
            boxRadius = a.getDimension(R.styleable.InputCodeView_tvRadius, boxRadius);
            strokeWidth = a.getDimension(R.styleable.InputCodeView_tvStrokeWidth, strokeWidth);
            borderColor = a.getColor(R.styleable.InputCodeView_tvBorderColor, borderColor);
            focusBorderColor = a.getColor(R.styleable.InputCodeView_tvFocusBorderColor, focusBorderColor);
            textPaintColor = a.getColor(R.styleable.InputCodeView_tvTextColor, textPaintColor);
            codeTextSize = a.getDimension(R.styleable.InputCodeView_tvTextSize, codeTextSize);
            isPwd = a.getBoolean(R.styleable.InputCodeView_tvIsPwd, isPwd);
            a.recycle();
        }
        // A tvLen of 0 or below would leave no boxes, and onDraw's width share would divide by
        // zero.
        codeLength = Math.max(1, codeLength);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The real text is hidden and has no cursor because onDraw paints each character into its
        // box instead.
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setBackground(null);
        setGravity(Gravity.CENTER);
        // With no long press and no selection, the copy and paste menu cannot appear over the
        // boxes.
        setLongClickable(false);
        setTextIsSelectable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repaints first, so the boxes match the text even when no listener is set.
                invalidate();
                if (onCodeCompleteListener == null) {
                    return;
                }
                String code = s.toString();
                onCodeCompleteListener.inputCodeInput(code);
                // The LengthFilter stops the text from exceeding codeLength, so equal length means
                // every box is filled. inputCodeInput has already received the same text.
                if (code.length() == codeLength) {
                    onCodeCompleteListener.inputCodeComplete(code);
                }
            }
        });
    }

    public void setOnCodeCompleteListener(OnCodeCompleteListener onCodeCompleteListener) {
        this.onCodeCompleteListener = onCodeCompleteListener;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setFocusBorderColor(int focusBorderColor) {
        this.focusBorderColor = focusBorderColor;
        invalidate();
    }

    public void setTextPaintColor(int textPaintColor) {
        this.textPaintColor = textPaintColor;
        invalidate();
    }

    public String getCode() {
        // Returns an empty string rather than null, so onDraw can call length() directly.
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for codeLength square boxes with margins between them. At density 2, six 44dp boxes
        // with 8dp gaps give 6 * 88 + 5 * 16 = 608 px plus padding; the height is one box.
        int wantedWidth = (int) (codeLength * boxWidth + (codeLength - 1) * boxMargin) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) boxWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getCode();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Boxes shrink to fit when the view is narrower than they want.
        float margin = boxMargin;
        // With 400 px available, 6 boxes and 16 px margins, (400 - 80) / 6 = 53.3 px each, below
        // the wanted 88 px.
        float width = Math.min(boxWidth, (available - (codeLength - 1) * margin) / codeLength);
        float total = codeLength * width + (codeLength - 1) * margin;
        // Centres the row of boxes horizontally, and the squares vertically, within the padded
        // area.
        float left = getPaddingLeft() + (available - total) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - width) / 2f;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        codePaint.setColor(textPaintColor);
        codePaint.setTextSize(codeTextSize);
        codePaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < codeLength; i++) {
            float l = left + i * (width + margin);
            // Inset by half the stroke so the border's outer edge stays inside the box's square.
            box.set(l + strokeWidth / 2, top + strokeWidth / 2, l + width - strokeWidth / 2, top + width - strokeWidth / 2);
            // Highlights the box at index code.length(), the next empty one, only while focused.
            // When all boxes are filled, that index is past the last box and none is highlighted.
            borderPaint.setColor(i == code.length() && hasFocus() ? focusBorderColor : borderColor);
            canvas.drawRoundRect(box, boxRadius, boxRadius, borderPaint);
            if (i < code.length()) {
                String ch = isPwd ? "•" : String.valueOf(code.charAt(i));
                // drawText places text on its baseline, so half of ascent + descent is subtracted
                // to centre the glyph vertically in the box.
                float baseline = box.centerY() - (codePaint.ascent() + codePaint.descent()) / 2;
                canvas.drawText(ch, box.centerX(), baseline, codePaint);
            }
        }
    }

    public interface OnCodeCompleteListener {
        void inputCodeInput(String inputCodes);

        void inputCodeComplete(String inputCodes);
    }
}
