/*
 * Base fragment with shared UI helpers: a reused Toast, Material alert dialogs, keyboard hiding,
 * and a ProgressDialog that cancels itself after a timeout. showProgressBar posts
 * progressTimeoutRunnable on a main-looper Handler. cancelProgressBar cancels the dialog and also
 * removes that callback, and onDestroyView calls it so no timeout fires after the view is gone.
 * viewCreated follows the view lifecycle: it is set in onViewCreated and cleared in onDestroyView
 * and onDestroy.
 */
package com.realsil.sdk.support.base

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.StringUtils
import com.realsil.sdk.support.R

/**
 * Usage:
 *     Note: base fragment provides you with the most practical methods
 *     for leader fragment works, which also includes the common part.
 */
open class BaseFragment : Fragment() {

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread where the dialog is
     * cancelled.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks can find and drop the pending timeout.
     */
    val progressTimeoutRunnable = Runnable { onProgressBarTimeout() }

    @JvmField
    protected var rootView: View? = null
    var viewCreated = false
    var progressDialog: ProgressDialog? = null
    /**
     * One Toast is shared by all toast helpers, so a new message replaces the text of the current
     * toast. Its duration stays the one chosen by whichever helper created it first.
     */
    var toast: Toast? = null
    /**
     * Never assigned in this class, so closeInputMethod does nothing until it is set.
     */
    var inputMethodManager: InputMethodManager? = null

    fun getRootView(): View? {
        return rootView
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    fun cancelProgressBar() {
        progressDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        // Removing the callback stops a pending timeout from firing after a manual cancel.
        handler.removeCallbacks(progressTimeoutRunnable)
    }

    fun closeInputMethod() {
        // The forced non-null activity throws if the fragment is detached. If nothing has focus,
        // there is no keyboard to hide.
        activity!!.currentFocus?.let { view ->
            inputMethodManager?.let { imm ->
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }

    override fun onDestroy() {
        super.onDestroy()
        ZLogger.v(false, "onDestroy")
        viewCreated = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ZLogger.v(false, "onDestroyView")
        viewCreated = false
        // Cancelled here so the dialog and its pending timeout do not outlive the view.
        cancelProgressBar()
    }

    fun onProgressBarTimeout() {
        ZLogger.v(false, "wait Progress Timeout")
        cancelProgressBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        ZLogger.v(false, "setUserVisibleHint:\$isVisibleToUser=$isVisibleToUser")
    }

    /**
     * Resolves both string resources, then delegates to the String overload. The defaults give OK
     * and Cancel buttons.
     */
    fun showAlertDialog(message: String = "",
                        @StringRes positiveTextId: Int = R.string.rtk_ok,
                        positiveBlock: () -> Unit = { },
                        @StringRes negativeTextId: Int = R.string.rtk_cancel,
                        negativeBlock: () -> Unit = { }) {
        showAlertDialog(
            message,
            getString(positiveTextId),
            positiveBlock,
            getString(negativeTextId),
            negativeBlock
        )
    }

    fun showAlertDialog(message: String = "",
                        positiveText: String = "",
                        positiveBlock: () -> Unit = { },
                        negativeText: String = "",
                        negativeBlock: () -> Unit = { }) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
            .setMessage(message)
        // Each button is added only when its label passes the StringUtils.isEmpty check. Its click
        // dismisses the dialog before running the callback.
        if (!StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                positiveBlock()
            }
        }
        if (!StringUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
                negativeBlock()
            }
        }
        builder.show()
    }

    fun showLongToast(@StringRes messageResId: Int) {
        if (activity == null) {
            return
        }
        // Created as LENGTH_LONG only when no toast exists yet. A toast first made by a short
        // helper stays short here.
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_LONG)
        }
        toast?.setText(messageResId)
        toast?.show()
    }

    fun showLongToast(message: String?) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return
        }
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_LONG)
        }
        toast?.setText(message)
        toast?.show()
    }

    fun showProgressBar(@StringRes messageResId: Int) {
        showProgressBar(resources.getString(messageResId))
    }

    /**
     * @param delayMillis Optional value
     */
    @JvmOverloads
    fun showProgressBar(message: String?, delayMillis: Long = 30000L) {
        if (progressDialog == null) {
            // The first call creates an indeterminate, non-cancelable dialog. Later calls reuse
            // that dialog and only update its message.
            progressDialog = ProgressDialog.show(activity, null, message, true, false)
        } else {
            progressDialog?.setMessage(message)
        }

        if (!progressDialog!!.isShowing) {
            progressDialog?.show()
        }

        //timeout if too much seconds for dismissing progress bar dialog
        handler.removeCallbacks(progressTimeoutRunnable)
        // Each call restarts the timer. For example, with the 30000 ms default, two calls 10 s
        // apart cancel the dialog 30 s after the second call.
        handler.postDelayed(progressTimeoutRunnable, delayMillis)
    }

    fun showShortToast(message: String?) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return
        }
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT)
        }
        toast?.setText(message)
        toast?.show()
    }

    fun showShortToast(@StringRes resId: Int) {
        if (activity == null) {
            return
        }
        if (toast == null) {
            toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT)
        }
        toast?.setText(resId)
        toast?.show()
    }

    fun showToast(message: String?) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return
        }
        if (toast == null) {
            // Unlike the other toast helpers, the first call passes the message straight to
            // makeText.
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(message)
        }
        toast?.show()
    }

    fun showToast(message: Int) {
        if (activity == null) {
            return
        }
        if (toast == null) {
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(message)
        }
        toast?.show()
    }

    companion object {
        /**
         * The request codes 0x20 to 0x23 are distinct, so each result or permission callback can
         * tell which request it answers.
         */
        const val REQUEST_CODE_PERMISSIONS: Int = 0x21
        const val REQUEST_CODE_ANDROID_SETTINGS: Int = 0x20
        const val REQUEST_CODE_ENABLE_BT: Int = 0x22
        const val REQUEST_CODE_BT_SCANNER: Int = 0x23
    }
}
