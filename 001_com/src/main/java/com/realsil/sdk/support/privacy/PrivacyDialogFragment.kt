/*
 * Shows the page at the url argument in a web view inside a Material dialog, and tells an optional
 * listener when the user closes it with OK. Instances come from getInstance, which sets the
 * arguments and the listener.
 */
package com.realsil.sdk.support.privacy

import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.support.R

/**
 * The privacy policy page (argument "url") in a dialog, with a button to close it.
 */
class PrivacyDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismissed()
    }

    /**
     * Held only in this field and not in the arguments, so a fragment the system rebuilds has no
     * listener.
     */
    private var listener: OnDismissListener? = null

    companion object {
        const val EXTRA_KEY_URL = "url"

        fun getInstance(args: Bundle?, listener: OnDismissListener?): PrivacyDialogFragment {
            val fragment = PrivacyDialogFragment()
            if (args != null) {
                fragment.arguments = args
            }
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.rtk_fragment_static_web, null)
        val url = arguments?.getString(EXTRA_KEY_URL)
        if (url != null) {
            view.findViewById<WebView>(R.id.webview).loadUrl(url)
        }
        return MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
            .setView(view)
            .setPositiveButton(R.string.rtk_ok) { dialog, _ ->
                dialog.dismiss()
                // Only the OK button reaches the listener; closing the dialog any other way does
                // not.
                listener?.onDismissed()
            }
            .create()
    }
}
