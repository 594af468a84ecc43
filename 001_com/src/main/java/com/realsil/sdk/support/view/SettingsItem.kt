/*
 * A RelativeLayout row for settings screens: it inflates a fixed layout with a logo, title, second
 * title, end-aligned sub text, bottom text, a right arrow and three separator lines. The
 * constructor reads the SettingsItem styleable attributes once to set each child's text, color,
 * size and visibility, and to choose which separators show. With no attribute set, the children
 * keep whatever the inflated layout gives them. This class's own setters touch only the title,
 * second title, sub text and bottom text views, so the logo, arrow and separators stay as the
 * constructor left them.
 */
package com.realsil.sdk.support.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import com.realsil.sdk.support.R
import com.realsil.sdk.support.utilities.DensityUtils

class SettingsItem : RelativeLayout {
    private val titleView: TextView
    private val secondTitleView: TextView
    private val subTextView: TextView
    private val bottomTextView: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflating into this makes the layout's views children of this item, and every
        // findViewById below depends on this running first.
        View.inflate(getContext(), R.layout.view_settings_item, this)
        val logoView = findViewById<ImageView>(R.id.iv_logo)
        titleView = findViewById(R.id.tv_title)
        secondTitleView = findViewById(R.id.tv_second_title)
        subTextView = findViewById(R.id.tvEnd)
        bottomTextView = findViewById(R.id.tvBottom)
        val arrowView = findViewById<ImageView>(R.id.iv_arrow_right)
        val separateTopView = findViewById<View>(R.id.separate_top)
        val separateMiddleView = findViewById<View>(R.id.separate_middle)
        val separateBottomView = findViewById<View>(R.id.separate_bottom)
        // Styling runs only when attrs is non-null, so the one-argument overload generated by
        // @JvmOverloads skips all of it.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.SettingsItem)
            if (ta.getBoolean(R.styleable.SettingsItem_isLogoVisible, false)) {
                logoView.visibility = View.VISIBLE
                // When src is absent, getResourceId falls back to resource id 0.
                logoView.setImageResource(ta.getResourceId(R.styleable.SettingsItem_src, 0))
            } else {
                logoView.visibility = View.GONE
            }
            titleView.apply {
                text = ta.getString(R.styleable.SettingsItem_text)
                setTextColor(
                    ta.getColor(
                        R.styleable.SettingsItem_textColor, Color.BLACK
                    )
                )
                // The size is read as a pixel dimension, with a default of 16 pixels rather than
                // 16 sp, and converted with DensityUtils.px2sp because the TextView textSize
                // setter takes sp units.
                textSize = DensityUtils.px2sp(
                    context, ta.getDimensionPixelSize(
                        R.styleable.SettingsItem_textSize, 16
                    )
                ).toFloat()
            }
            secondTitleView.apply {
                text = ta.getString(R.styleable.SettingsItem_secondText)
                setTextColor(
                    ta.getColor(
                        R.styleable.SettingsItem_secondTextColor, Color.BLACK
                    )
                )
                textSize = DensityUtils.px2sp(
                    context, ta.getDimensionPixelSize(
                        R.styleable.SettingsItem_secondTextSize, 16
                    )
                ).toFloat()
                ellipsize = TextUtils.TruncateAt.END
                // Each optional text view is hidden by default and shows only when its Visible
                // attribute is true; ellipsize END cuts long text with a trailing ellipsis.
                if (ta.getBoolean(R.styleable.SettingsItem_secondTextVisible, false)) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            bottomTextView.apply {
                text = ta.getString(R.styleable.SettingsItem_bottomText)
                setTextColor(
                    ta.getColor(
                        R.styleable.SettingsItem_bottomTextColor, Color.BLACK
                    )
                )
                textSize = DensityUtils.px2sp(
                    context, ta.getDimensionPixelSize(
                        R.styleable.SettingsItem_secondTextSize, 16
                    )
                ).toFloat()
                ellipsize = TextUtils.TruncateAt.END
                if (ta.getBoolean(R.styleable.SettingsItem_bottomTextVisible, false)) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            subTextView.apply {
                text = ta.getString(R.styleable.SettingsItem_subText)
                setTextColor(
                    ta.getColor(
                        R.styleable.SettingsItem_subTextColor, Color.BLACK
                    )
                )
                textSize = DensityUtils.px2sp(
                    context, ta.getDimensionPixelSize(
                        R.styleable.SettingsItem_subTextSize, 16
                    )
                ).toFloat()
                // Unless subTextGravity overrides it, the sub text hugs the end edge and is
                // centred vertically.
                gravity =
                    ta.getInteger(R.styleable.SettingsItem_subTextGravity, Gravity.END or Gravity.CENTER_VERTICAL)
                // subTextMaxLines defaults to 1. A value above 1 allows wrapping up to that many
                // lines; 1 or less forces a single line. Text beyond the limit is cut with an end
                // ellipsis.
                val maxLines = ta.getInt(R.styleable.SettingsItem_subTextMaxLines, 1)
                setMaxLines(maxLines)
                if (maxLines > 1) {
                    setSingleLine(false)
                } else {
                    setSingleLine(true)
                }
                ellipsize = TextUtils.TruncateAt.END
                if (ta.getBoolean(R.styleable.SettingsItem_subTextVisible, false)) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // The visibility enum takes precedence: 0 shows the arrow using arrowSrc, 1 hides it
            // but keeps its space, and 2 removes it. Any other value, including the -1 default
            // when unset, falls back to isArrowVisible, which defaults to true, so an item with
            // neither attribute shows the default arrow_single_choice_blue image.
            when (ta.getInt(R.styleable.SettingsItem_visibility, -1)) {
                0 -> {
                    arrowView.visibility = View.VISIBLE
                    arrowView.setImageResource(
                        ta.getResourceId(
                            R.styleable.SettingsItem_arrowSrc,
                            R.mipmap.arrow_single_choice_blue
                        )
                    )
                }

                1 -> arrowView.visibility = View.INVISIBLE
                2 -> arrowView.visibility = View.GONE
                else -> {
                    if (ta.getBoolean(R.styleable.SettingsItem_isArrowVisible, true)) {
                        arrowView.visibility = View.VISIBLE
                        arrowView.setImageResource(
                            ta.getResourceId(
                                R.styleable.SettingsItem_arrowSrc,
                                R.mipmap.arrow_single_choice_blue
                            )
                        )
                    } else {
                        arrowView.visibility = View.GONE
                    }
                }
            }
            // rtk_position selects the separators: 0 shows top and middle, 1 only middle, 2 only
            // bottom, 3 top and bottom. Unset or any other value hides all three.
            when (ta.getInt(R.styleable.SettingsItem_rtk_position, -1)) {
                0 -> {
                    separateTopView.visibility = View.VISIBLE
                    separateMiddleView.visibility = View.VISIBLE
                    separateBottomView.visibility = View.GONE
                }

                1 -> {
                    separateTopView.visibility = View.GONE
                    separateMiddleView.visibility = View.VISIBLE
                    separateBottomView.visibility = View.GONE
                }

                2 -> {
                    separateTopView.visibility = View.GONE
                    separateMiddleView.visibility = View.GONE
                    separateBottomView.visibility = View.VISIBLE
                }

                3 -> {
                    separateTopView.visibility = View.VISIBLE
                    separateMiddleView.visibility = View.GONE
                    separateBottomView.visibility = View.VISIBLE
                }

                else -> {
                    separateTopView.visibility = View.GONE
                    separateMiddleView.visibility = View.GONE
                    separateBottomView.visibility = View.GONE
                }
            }
            // Returns the TypedArray to the system. It must come after every read above, because
            // values cannot be read once it is recycled.
            ta.recycle()
        }
    }

    /**
     * Title and sub text setters change only text. They never change visibility, so text given to
     * a hidden view stays hidden until the matching Visible setter is called.
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setSecondTitle(text: String?) {
        secondTitleView.text = text
    }

    fun setSecondTitleVisible(visible: Boolean) {
        if (visible) {
            secondTitleView.visibility = View.VISIBLE
        } else {
            secondTitleView.visibility = View.GONE
        }
    }

    /**
     * With no argument this overload clears the sub text. A String argument resolves here, while a
     * null argument goes to the CharSequence overload.
     */
    fun setSubTitle(text: String = "") {
        subTextView.text = text
    }

    fun setSubTitle(text: CharSequence?) {
        subTextView.text = text
    }

    fun setSubTitle(@StringRes resid: Int) {
        subTextView.setText(resid)
    }

    /**
     * Because text has a default, a caller can pass only a named color to clear the text and
     * recolour it in one call.
     */
    fun setSubTitle(text: String = "", @ColorInt color: Int) {
        subTextView.text = text
        subTextView.setTextColor(color)
    }

    /**
     * TextView.getText never returns null, so this yields an empty string when no sub text is set.
     */
    fun getSubText(): String {
        return subTextView.text.toString()
    }

    fun setSubTextColor(color: Int) {
        subTextView.setTextColor(color)
    }

    fun setSubTitleVisible(visible: Boolean) {
        if (visible) {
            subTextView.visibility = View.VISIBLE
        } else {
            subTextView.visibility = View.GONE
        }
    }

    /**
     * No setter toggles bottomTextView's visibility, so this text shows only if bottomTextVisible
     * was true in the XML.
     */
    fun setBottomText(text: String = "") {
        bottomTextView.text = text
    }
}
