/*
 * Wraps an inflated vertical seek bar with optional top and bottom labels, and maps the bar's
 * zero-based progress onto a window from min to max. XML attributes set that window, a divisor
 * (progressMultiplier) and the number of decimal places in the bottom label. On every progress
 * change the internal listener rewrites the bottom label and then forwards the event to the
 * registered listener. Callers add min when reading progress and subtract it when writing.
 */
package com.realsil.sdk.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import com.realsil.sdk.support.R

import java.util.Locale

class AdvVeriticalSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val topText: TextView
    private val bottomText: TextView
    private val seekBar: VerticalSeekBar

    private var max = 0
    private var min = 0
    /**
     * The span max - min, clamped at zero; setRange uses it as the inner bar's max.
     */
    private var range = 0

    /**
     * Divisor that turns the shifted progress into the displayed gain; defaults to 1.
     */
    private var progressMultiplier = 1
    /**
     * A value of 2 shows two decimals in the bottom label; any other value shows one.
     */
    private var bottomTextScale = 1

    interface AdvVeriticalSeekBarListener {
        fun onStopTrackingTouch(seekBar: SeekBar)
        fun onProgressChanged(seekBar: SeekBar, progress: Int)
    }

    private var listener: AdvVeriticalSeekBarListener? = null

    fun setBottomText(text: String?) {
        bottomText.text = text
    }

    fun setTopText(text: String?) {
        topText.text = text
    }

    /**
     * Example: setRange(12, -12) gives range 24, so inner progress 0..24 maps to -12..12. If max
     * is below min, range becomes 0 and the bar cannot move.
     */
    fun setRange(max: Int, min: Int) {
        this.min = min
        this.max = max
        range = max - min
        if (range < 0) {
            range = 0
        }
        seekBar.max = range
    }

    fun getProgress(): Int {
        // Inner progress starts at zero; adding min gives the value in the caller's window.
        return seekBar.progress + min
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress - min
    }

    fun getGain(): Double {
        // Example: inner progress 30, min -60 and multiplier 10 give (30 - 60) / 10 = -3.0.
        return ((seekBar.progress + min) * 1.0f / progressMultiplier).toDouble()
    }

    fun setMax(max: Int) {
        this.max = max
        // Sets the inner max to max itself rather than max - min, and leaves range as it was.
        seekBar.max = max
    }

    fun setMin(min: Int) {
        this.min = min
        // min is already stored, so setRange recomputes range and the inner max from the current
        // max.
        setRange(max, min)
    }

    @Deprecated("")
    fun setAdvVeriticalSeekBarListener(listener: AdvVeriticalSeekBarListener?) {
        this.listener = listener
    }

    fun setAdvVerticalSeekBarListener(listener: AdvVeriticalSeekBarListener?) {
        this.listener = listener
    }

    fun setSeekBarListener(listener: AdvVeriticalSeekBarListener?) {
        this.listener = listener
    }

    init {
        View.inflate(context, R.layout.view_adv_ver_seekbar, this)
        topText = findViewById(R.id.tv_top)
        bottomText = findViewById(R.id.tv_bottom)
        seekBar = findViewById(R.id.seekbar)
        seekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopTrackingTouch(seekBar)
            }

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Uses the same formula as getGain; the forwarded listener still receives the raw
                // inner progress, not the shifted value.
                val gain = ((progress + min) * 1.0f / progressMultiplier).toDouble()
                if (bottomTextScale == 2) {
                    bottomText.text = String.format(Locale.US, "%.2f", gain)
                } else {
                    bottomText.text = String.format(Locale.US, "%.1f", gain)
                }
                listener?.onProgressChanged(seekBar, progress)
            }
        })
        // Missing attributes fall back to min 0, max 0, multiplier 1 and scale 1, which give range
        // 0 until setRange is called.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvVeriticalSeekBar)
        max = typedArray.getInt(R.styleable.AdvVeriticalSeekBar_maxValue, 0)
        min = typedArray.getInt(R.styleable.AdvVeriticalSeekBar_minValue, 0)
        progressMultiplier =
            typedArray.getInt(R.styleable.AdvVeriticalSeekBar_progressMulti, 1)
        if (typedArray.getBoolean(R.styleable.AdvVeriticalSeekBar_topTextVisible, false)) {
            topText.visibility = VISIBLE
        } else {
            topText.visibility = GONE
        }
        topText.text =
            typedArray.getString(R.styleable.AdvVeriticalSeekBar_topText)
        if (typedArray.getBoolean(R.styleable.AdvVeriticalSeekBar_bottomTextVisible, false)) {
            bottomText.visibility = VISIBLE
        } else {
            bottomText.visibility = GONE
        }
        bottomTextScale =
            typedArray.getInt(R.styleable.AdvVeriticalSeekBar_bottomTextScale, 1)
        typedArray.recycle()
        // Applies the attribute window to the inner bar only after every field has been read.
        setRange(max, min)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwards the state so that disabling the wrapper also disables the inner bar.
        seekBar.setEnabled(enabled)
    }
}
