/*
 * Shows short toasts through one Toast object kept in the companion, so it is shared across all
 * instances. The first show creates it and later calls give it new text and show it again, rather
 * than creating new toasts. getInstance returns null until initialize has run, and cancelToast
 * hides whatever that shared toast is showing.
 */
package com.realsil.sdk.support.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

class DialogUtils private constructor(private val appContext: Context) {
    fun cancelToast() {
        if (toast != null) {
            toast!!.cancel()
        }
    }

    fun showToast(resId: Int) {
        if (toast == null) {
            toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(resId)
        }
        toast!!.show()
    }

    fun showToast(text: CharSequence?) {
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(text)
        }
        toast!!.show()
    }

    fun showToast(text: String?) {
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(text)
        }
        toast!!.show()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DialogUtils? = null

        private var toast: Toast? = null
        fun initialize(context: Context) {
            val appContext = context.applicationContext
            // Calling initialize again replaces the instance, but the shared toast keeps the
            // context it was first created with.
            instance = DialogUtils(appContext)
        }

        // null until initialize has been called
        fun getInstance(): DialogUtils? {
            return instance
        }
    }
}
