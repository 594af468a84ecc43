/*
 * List preference whose summary puts the selected entry in place of {v}, and which refreshes its
 * display whenever the value is set.
 */
package com.realsil.sdk.support.settings

import android.content.Context
import android.util.AttributeSet

import androidx.preference.ListPreference

class RtkListPreference : ListPreference {

    private var summaryTemplate: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    public override fun getSummary(): CharSequence {
        val entryDesc = entry
        val currentSummary = super.getSummary()
        // Returns an empty summary when there is no summary or no selected entry; the {v} match
        // ignores case.
        return if (currentSummary != null && entryDesc != null) {
            summaryTemplate = currentSummary.toString()
            summaryTemplate.replace("{v}", entryDesc.toString(), true)
        } else ""
    }

    public override fun setValue(value: String) {
        super.setValue(value)
        notifyChanged()
    }
}
