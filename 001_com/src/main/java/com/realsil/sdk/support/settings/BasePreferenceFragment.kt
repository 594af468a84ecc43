/*
 * Base for settings screens built on AndroidX preferences. It wraps the default SharedPreferences
 * in typed get and set helpers, and forwards shared-preference changes to the
 * handleSharedPreferenceChange hook while the fragment is started. Through SummaryListener it
 * binds preference summaries to their values, and subclasses can veto edits in
 * handlePreferenceChange. It also keeps one reusable Toast and builds Material alert dialogs.
 * Subclasses override the two open hooks and use the rest as is.
 */
package com.realsil.sdk.support.settings

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.SharedPreferences
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT

import androidx.annotation.StringRes
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.StringUtils
import com.realsil.sdk.support.R

@SuppressLint("ApplySharedPref")
abstract class BasePreferenceFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * One Toast is reused by every show method, and whichever method creates it fixes its
     * duration: if showLongToast runs first, later showToast and showShortToast calls also show
     * for the long duration.
     */
    private var toast: Toast? = null
    /**
     * Assigned only inside getEditor, so until a set or clear has run every getter returns its
     * default and contains returns false.
     */
    private var preferences: SharedPreferences? = null

    companion object {
        private fun noOpPositiveAction() {}

        /**
         * Dismisses the dialog before running the button's block; the button index is not used.
         */
        private fun dismissAndInvoke(function: () -> Unit, di: DialogInterface, i: Int) {
            di.dismiss()
            function()
        }

        private fun noOpNegativeAction() {}

        private fun dismissAndInvokeNegative(function: () -> Unit, di: DialogInterface, i: Int) {
            di.dismiss()
            function()
        }

        private fun applyInputTypeForBlock(type: Int, editText: EditText) {
            editText.inputType = type
        }

        private fun applyInputType(type: Int, editText: EditText) {
            editText.inputType = type
        }
    }

    /**
     * Null keys are dropped, so handleSharedPreferenceChange always receives a real key.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key != null) {
            handleSharedPreferenceChange(sharedPreferences, key)
        }
    }

    fun clear() {
        val editor = getEditor()
        editor.clear()
        editor.apply()
    }

    operator fun set(key: String, value: Boolean) {
        val editor = getEditor()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Unlike the other setters, this writes with commit, which blocks until the value is stored;
     * the ApplySharedPref suppression on the class covers this call.
     */
    operator fun set(key: String, value: Int) {
        val editor = getEditor()
        editor.putInt(key, value)
        editor.commit()
    }

    operator fun set(key: String, value: Long) {
        val editor = getEditor()
        editor.putLong(key, value)
        editor.apply()
    }

    operator fun set(key: String, value: String?) {
        val editor = getEditor()
        editor.putString(key, value)
        editor.apply()
    }

    operator fun contains(key: String): Boolean {
        return preferences?.contains(key) ?: false
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val pref = preferences ?: return defaultValue
        return pref.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        val pref = preferences ?: return defaultValue
        return pref.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        val pref = preferences ?: return defaultValue
        return pref.getLong(key, defaultValue)
    }

    fun getString(key: String, defValue: String = ""): String? {
        val pref = preferences ?: return defValue
        return pref.getString(key, defValue)
    }


    override fun onStart() {
        super.onStart()
        // Registering here and removing in onStop keep the listener active only while the fragment
        // is started, so changes made while it is stopped are not reported.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Sets the input type of the EditTextPreference and binds its summary to its value.
     */
    fun registerEditTextPreference(key: String, inputType: Int = InputType.TYPE_CLASS_NUMBER) {
        // A missing key makes both steps no-ops; SummaryListener attaches itself to the preference
        // in its constructor, so the instance needs no reference here.
        val preference: EditTextPreference? = findPreference(key)
        preference?.setOnBindEditTextListener {
            applyInputType(inputType, it)
        }
        SummaryListener(key)
    }

    fun setEditTextPreferenceInputType(key: String, type: Int) {
        val preference: EditTextPreference? = findPreference(key)
        preference?.setOnBindEditTextListener {
            applyInputTypeForBlock(type, it)
        }
    }

    fun setPreferenceEnabled(key: String, enable: Boolean) {
        findPreference<Preference>(key)?.isEnabled = enable
    }

    fun setPreferenceVisible(key: String, visible: Boolean) {
        findPreference<Preference>(key)?.isVisible = visible
    }

    /**
     * 显示Toast
     *
     * @param messageResId
     */
    fun showToast(@StringRes messageResId: Int) {
        if (toast == null) {
            toast = Toast.makeText(activity, messageResId, LENGTH_SHORT)
        } else {
            toast!!.setText(messageResId)
        }
        toast!!.show()
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    fun showToast(message: String) {
        if (toast == null) {
            toast = Toast.makeText(activity, message, LENGTH_SHORT)
        } else {
            toast!!.setText(message)
        }
        toast!!.show()
    }

    /**
     * 显示长Toast
     *
     * @param messageResId
     */
    fun showLongToast(@StringRes messageResId: Int) {
        if (toast == null) {
            toast = Toast.makeText(activity, "", LENGTH_LONG)
        }
        toast!!.setText(messageResId)
        toast!!.show()
    }

    /**
     * 显示长Toast
     *
     * @param message
     */
    fun showLongToast(message: String) {
        if (toast == null) {
            toast = Toast.makeText(activity, "", LENGTH_LONG)
        }
        toast!!.setText(message)
        toast!!.show()
    }

    /**
     * 显示短Toast
     *
     * @param messageResId
     */
    fun showShortToast(@StringRes messageResId: Int) {
        if (toast == null) {
            toast = Toast.makeText(activity, "", LENGTH_SHORT)
        }
        toast!!.setText(messageResId)
        toast!!.show()
    }

    fun showShortToast(msg: String?) {
        if (toast == null) {
            toast = Toast.makeText(activity, "", LENGTH_SHORT)
        }
        toast!!.setText(msg)
        toast!!.show()
    }

    fun showAlertDialog(
        message: String = "",
        positiveText: String = getString(R.string.rtk_ok),
        positiveBlock: () -> Unit = ::noOpPositiveAction,
        negativeText: String = "", // 空字符串时不显示该按钮
        negativeBlock: () -> Unit = ::noOpNegativeAction,
    ) {

        // Buttons are added only for non-empty labels; with the defaults the dialog has only a
        // positive button labelled R.string.rtk_ok, and each click dismisses the dialog before
        // running its block.
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
            .setMessage(message)

        if (!StringUtils.isEmpty(positiveText))
            builder.setPositiveButton(positiveText) { di: DialogInterface, i: Int ->
                dismissAndInvoke(positiveBlock, di, i)
            }

        if (!StringUtils.isEmpty(negativeText))
            builder.setNegativeButton(negativeText) { di: DialogInterface, i: Int ->
                dismissAndInvokeNegative(negativeBlock, di, i)
            }

        builder.show()
    }

    /**
     * Keeps a preference's summary in step with its value by substituting {v} in the summary read
     * at construction; construction registers it as the preference's change listener and renders
     * the current value at once.
     */
    inner class SummaryListener : Preference.OnPreferenceChangeListener {
        private lateinit var summaryTemplate: String

        constructor(key: String) {
            val preference: Preference? = findPreference(key)
            if (preference != null) {
                // With no summary the template is just {v}, so the summary becomes the bare value.
                // The template is read only once: a second SummaryListener for the same key would
                // read the already filled summary and find no {v}.
                summaryTemplate =
                    if (null == preference.summary) "{v}" else preference.summary.toString()
                ZLogger.v("SummaryListener(${key}), format=${summaryTemplate}")
                // The initial value is rendered through onPreferenceChange, so
                // handlePreferenceChange is also called once with the current value; if it returns
                // false, the summary stays as set in the layout.
                when {
                    EditTextPreference::class.java
                        .isInstance(preference) -> onPreferenceChange(
                        preference,
                        (preference as EditTextPreference).text
                    )

                    SeekBarPreference::class.java
                        .isInstance(preference) -> onPreferenceChange(
                        preference,
                        (preference as SeekBarPreference).value
                    )

                    ListPreference::class.java
                        .isInstance(preference) -> onPreferenceChange(
                        preference,
                        (preference as ListPreference).entry
                    )

                    RtkListPreference::class.java
                        .isInstance(preference) -> onPreferenceChange(
                        preference,
                        (preference as RtkListPreference).entry
                    )

                    // values is a Set, so the summary shows its toString form, for example [a, b].
                    MultiSelectListPreference::class.java
                        .isInstance(preference) -> onPreferenceChange(
                        preference,
                        (preference as MultiSelectListPreference).values
                    )

                    else -> ZLogger.w("不支持的Preference类型")
                }
                preference.onPreferenceChangeListener = this
            }
        }

        /**
         * Example: the template "Timeout {v} ms" and the new value "30" give the summary "Timeout
         * 30 ms", and a null value substitutes an empty string. Returning false rejects the edit
         * and keeps the old summary.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            ZLogger.v("onPreferenceChange(${preference.key}) >>${newValue?.toString() ?: ""}")
            val allow = handlePreferenceChange(preference, newValue)
            if (allow) {
                preference.summary = summaryTemplate.replace("{v}", newValue?.toString() ?: "")
                return true
            }
            return false
        }
    }

    /**
     * Called for each non-null changed key while the fragment is started; empty by default.
     */
    open fun handleSharedPreferenceChange(sharedPreferences: SharedPreferences, key: String) {
    }

    /**
     * Accepts every change by default; each SummaryListener also calls it once at creation with
     * the current value.
     */
    open fun handlePreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return true
    }

    /**
     * Loads the default SharedPreferences on first use; requireContext throws if the fragment is
     * not attached, so the setters and clear must run while it is.
     */
    private fun getEditor(): SharedPreferences.Editor {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        }
        return preferences!!.edit()
    }
}
