/*
 * Extension that opens a PrivacyDialogFragment on the activity's fragment manager, passing the
 * document address through a Bundle.
 */
package com.realsil.sdk.support.compat.content

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.realsil.sdk.support.privacy.PrivacyDialogFragment

/**
 * 弹出隐私政策使用文档
 **/
fun FragmentActivity.showPrivacyFragment(
    uriString: String = "file:///android_asset/html/privacy.html",
) {
    val bundle = Bundle()
    bundle.putString("url", uriString)
    val fragment = PrivacyDialogFragment.getInstance(bundle, null)
    val transaction = supportFragmentManager.beginTransaction()
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    // show commits the transaction itself, and the tag lets the dialog be found later.
    fragment.show(transaction, "PrivacyDialogFragment")
}
