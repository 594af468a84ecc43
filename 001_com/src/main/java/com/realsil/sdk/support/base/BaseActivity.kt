/*
 * Gives the support screens shared set-up and helpers. onCreate reads the current
 * RtkActivityFeature to draw edge to edge, through SystemBarStyleHelper when immersive or
 * otherwise by letting the window draw behind the system bars. It also registers a back callback
 * that either hands the press to onBackPressInterrupted or lets it through. The View and layout-id
 * setContentView overrides then call setupContentInsets whenever edge to edge is on, and the
 * toolbar's home button goes through the same back dispatcher. The other helpers check location
 * and screen state, ask for Bluetooth, and build alert dialogs whose buttons appear only for
 * non-empty labels.
 */
package com.realsil.sdk.support.base

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.StringUtils
import com.realsil.sdk.support.R

/**
 * Base of the support library's screens: the activity feature (edge to edge, back press),
 * content insets, alert dialogs and the Bluetooth and location checks the scanners need.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Default feature, used when a subclass never calls setupActivityFeature.
     */
    private var activityFeature = RtkActivityFeature()

    /**
     * Must be called before super.onCreate, which applies it.
     */
    fun setupActivityFeature(feature: RtkActivityFeature) {
        activityFeature = feature
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activityFeature.edgeToEdgeEnabled) {
            if (activityFeature.immersiveEnabled) {
                SystemBarStyleHelper.configureSystemBars(this)
            } else {
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (activityFeature.isBackPressInterrupted) {
                    onBackPressInterrupted()
                } else {
                    // Disabling the callback before dispatching again keeps the dispatcher from
                    // calling it in a loop, so the press goes on to the next enabled callback or
                    // to the default handling.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /** Called instead of finishing when the feature interrupts back presses. */
    protected open fun onBackPressInterrupted() {
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (activityFeature.edgeToEdgeEnabled) setupContentInsets()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (activityFeature.edgeToEdgeEnabled) setupContentInsets()
    }

    /**
     * Keeps content clear of the system bars when drawing edge to edge; subclasses pad their own
     * views.
     */
    open fun setupContentInsets() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher makes the up arrow follow the same interruption rule as
            // the back key.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The property's getter would have the same JVM signature as the isLocationEnabled() function
     * below, so it gets another JVM name; Java callers see locationEnabled().
     */
    @get:JvmName("locationEnabled")
    val isLocationEnabled: Boolean
        get() = isLocationEnabled()

    /**
     * Location services on (needed for BLE scans before Android 12); true before Android 6.
     */
    fun isLocationEnabled(): Boolean {
        if (Build.VERSION.SDK_INT < 23) {
            return true
        }
        // A missing location service counts as off.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        // LocationManager.isLocationEnabled exists only from API 28; on older releases location
        // counts as on when either the GPS or the network provider is on.
        return if (Build.VERSION.SDK_INT >= 28) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    fun isScreenOn(): Boolean {
        // Without a PowerManager the screen is assumed to be on.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return true
        return powerManager.isInteractive
    }

    /**
     * Asks the user to turn Bluetooth on.
     */
    fun redirect2EnableBT() {
        ZLogger.d("redirect to enable bluetooth")
        // startActivity can throw, for example when no activity handles the request or a Bluetooth
        // permission is missing; the failure is only logged.
        try {
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    fun showAlertDialog(message: String = "",
                        @StringRes positiveTextId: Int = R.string.rtk_ok,
                        positiveBlock: () -> Unit = { },
                        @StringRes negativeTextId: Int = R.string.rtk_cancel,
                        negativeBlock: () -> Unit = { }) {
        // Turns the resource ids into strings and hands over to the string overload, so these
        // defaults give OK and Cancel buttons.
        showAlertDialog(message, getString(positiveTextId), positiveBlock, getString(negativeTextId), negativeBlock)
    }

    /**
     * An empty label leaves its button out; the dialog is dismissed before a button's block
     * runs.
     */
    fun showAlertDialog(message: String = "",
                        positiveText: String = "",
                        positiveBlock: () -> Unit = { },
                        negativeText: String = "",
                        negativeBlock: () -> Unit = { }) {
        val builder = MaterialAlertDialogBuilder(this, R.style.RtkAlertDialogTheme)
            .setMessage(message)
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
}
