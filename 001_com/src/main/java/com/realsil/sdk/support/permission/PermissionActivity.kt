/*
 * Shows a settings page with one card per permission or system setting the app relies on: storage,
 * background running, battery optimization, location and notifications. onCreate builds
 * RequiredPermissions from the app's requested permissions and shows only the matching cards. Each
 * button is wired to a PermissionUtils or RtkNotificationHelper call that opens the matching
 * request or settings screen. onResume paints each switch button On in green or Off in red from
 * the current state, so changes made elsewhere show on return. While the activity lives, a
 * receiver for location mode changes posts messages to a main-looper handler that relabels the
 * location button; onDestroy unregisters the receiver and clears the handler.
 */
package com.realsil.sdk.support.permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.support.R
import com.realsil.sdk.support.base.BaseViewBindingActivity
import com.realsil.sdk.support.databinding.RtkSupportActivityPermissionBinding
import com.realtek.androidx.core.content.getAppRequestedPermissions
import com.realtek.androidx.core.notification.RtkNotificationHelper

class PermissionActivity :
    BaseViewBindingActivity<RtkSupportActivityPermissionBinding>(RtkSupportActivityPermissionBinding::inflate) {
    /**
     * Holds the bit flags from EXTRA_KEY_INDICATOR, or INDICATOR_NA when the extra is absent.
     */
    private var indicator = INDICATOR_NA

    /**
     * Created in onCreate before the receiver is registered, and set to null in onDestroy only
     * after it is unregistered; the receiver's !! relies on that order.
     */
    @Volatile
    private var clientHandler: ClientHandler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // getStringExtra returns null when the extra is missing, as with newInstance, which sets
        // only the indicator; the toolbar title is then null.
        var title: String? = ""
        if (intent != null) {
            title = intent.getStringExtra(EXTRA_KEY_TITLE)
            indicator = intent.getIntExtra(EXTRA_KEY_INDICATOR, INDICATOR_NA)
        }
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The up arrow is handled here through the back dispatcher, because onOptionsItemSelected
        // consumes every item without acting on it.
        binding.toolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressedDispatcher.onBackPressed()
        })
        // The card flags below all come from the permissions the app itself declares, not from
        // what is currently granted.
        val list = getAppRequestedPermissions()
        val permissions = RequiredPermissions()
        permissions.create(list)
        if (permissions.storageEnabled) {
            binding.storageCardView.visibility = View.VISIBLE
            binding.btnEnableStorage.setOnClickListener { v: View? ->
                PermissionUtils.requestStoragePermission(this)
            }
        } else {
            binding.storageCardView.visibility = View.GONE
        }

        if (permissions.backgroundRunning) {
            binding.backgroundRunningCardView.visibility = View.VISIBLE
            binding.btnSetBackgroundRunning.setOnClickListener {
                PermissionUtils.goVendorSettings(
                    this
                )
            }
        } else {
            binding.backgroundRunningCardView.visibility = View.GONE

        }

        // The card follows the declared flag, but the button inside it is shown or hidden
        // separately below from the current state.
        if (permissions.batteryOptimization) {
            binding.batteryOptimizationCardView.visibility = View.VISIBLE
        } else {
            binding.batteryOptimizationCardView.visibility = View.GONE
        }

        // hide the button once battery optimization is already ignored
        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            binding.btnSetBatteryOptimize.visibility = View.GONE
        } else {
            binding.btnSetBatteryOptimize.visibility = View.VISIBLE
            binding.btnSetBatteryOptimize.setOnClickListener {
                PermissionUtils.requestIgnoreBatteryOptimizations(
                    this, 1
                )
            }
        }


        if (permissions.location) {
            binding.locationCardView.visibility = View.VISIBLE
            binding.btnSetLocation.setOnClickListener { PermissionUtils.openLocation(this) }
        } else {
            binding.locationCardView.visibility = View.GONE
        }

        //is notification is true, and any notification channel exists
        if (permissions.notification && PermissionUtils.hasAnyNotificationChannel(this)) {
            // The device-and-app notification card shares this condition, so the two cards appear
            // or hide together.
            binding.notificationCardView.visibility = View.VISIBLE
            binding.btnSetNotification.setOnClickListener { PermissionUtils.openPush(this) }

            binding.deviceAndAppNotificationCardView.visibility = View.VISIBLE
            binding.btnSetDeviceNotification.setOnClickListener {
                RtkNotificationHelper.openNotificationListenSettings(
                    this
                )
            }
        } else {
            binding.notificationCardView.visibility = View.GONE
            binding.deviceAndAppNotificationCardView.visibility = View.GONE
        }

        // Must run before registerReceiver, since the receiver dereferences the handler with !!.
        clientHandler = ClientHandler(mainLooper)
        val intentFilter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        registerReceiver(locationReceiver, intentFilter)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // failed before registering; the error is only logged.
        try {
            unregisterReceiver(locationReceiver)
        } catch (e: Exception) {
            ZLogger.e(e.toString())
        }

        if (clientHandler != null) {
            // Passing null removes every pending callback and message, so no queued location
            // update reaches the binding after destroy.
            clientHandler!!.removeCallbacksAndMessages(null)
            clientHandler = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the settings screens opened by
        // the buttons, so the labels reflect what the user changed there.
        updateSwitchStates()
    }

    /**
     * Each block sets text and colour together; buttons inside hidden cards are updated too,
     * without any visible effect.
     */
    private fun updateSwitchStates() {
        // update storage switch state
        if (PermissionUtils.checkStoragePermission(this)) {
            binding.btnEnableStorage.setText(R.string.rtk_switchTextOn)
            binding.btnEnableStorage.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_green_500
                )
            )
        } else {
            binding.btnEnableStorage.setText(R.string.rtk_switchTextOff)
            binding.btnEnableStorage.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_red_500
                )
            )
        }

        // update location switch state
        val isLocationServiceEnable = PermissionUtils.isLocServiceEnable(this)
        if (isLocationServiceEnable) {
            binding.btnSetLocation.setText(R.string.rtk_switchTextOn)
            binding.btnSetLocation.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_green_500
                )
            )
        } else {
            binding.btnSetLocation.setText(R.string.rtk_switchTextOff)
            binding.btnSetLocation.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_red_500
                )
            )
        }


        //update push message switch state
        if (PermissionUtils.isNotificationEnabled(this)) {
            binding.btnSetNotification.setText(R.string.rtk_switchTextOn)
            binding.btnSetNotification.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_green_500
                )
            )
        } else {
            binding.btnSetNotification.setText(R.string.rtk_switchTextOff)
            binding.btnSetNotification.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_red_500
                )
            )
        }

        //update notification listener switch state
        if (PermissionUtils.hasNotificationListenerPermission(this)) {
            binding.btnSetDeviceNotification.setText(R.string.rtk_switchTextOn)
            binding.btnSetDeviceNotification.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_green_500
                )
            )
        } else {
            binding.btnSetDeviceNotification.setText(R.string.rtk_switchTextOff)
            binding.btnSetDeviceNotification.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.material_red_500
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks every menu item as handled, so the superclass never processes any
        // of them.
        return true
    }

    /**
     * Acts only on MODE_CHANGED_ACTION and only while isScreenOn() is true; a change made with the
     * screen off shows up at the next onResume refresh.
     */
    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (LocationManager.MODE_CHANGED_ACTION == intent.action) {
                val isLocationEnable = isLocationEnabled()
                if (isScreenOn()) {
                    if (isLocationEnable) {
                        clientHandler!!.sendEmptyMessage(MESSAGE_LOCATION_ON)
                    } else {
                        clientHandler!!.sendEmptyMessage(MESSAGE_LOCATION_OFF)
                    }
                }
            }
        }
    }

    /**
     * Changes only the label, not the colour; the colour catches up at the next
     * updateSwitchStates.
     */
    private inner class ClientHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_LOCATION_ON -> {
                    binding.btnSetLocation.setText(R.string.rtk_switchTextOn)
                }

                MESSAGE_LOCATION_OFF -> {
                    binding.btnSetLocation.setText(R.string.rtk_switchTextOff)
                }

                else -> {
                    // Any other what value is only logged.
                    Log.e(TAG, "received an unknown message : " + msg.what)
                }
            }
        }
    }

    companion object {
        const val TAG: String = "PermissionActivity"
        const val EXTRA_KEY_TITLE: String = "title"
        const val EXTRA_KEY_INDICATOR: String = "indicator"
        const val INDICATOR_NA: Int = 0
        /**
         * Each flag is a distinct bit, so flags combine with or: INDICATOR_LOCATION or
         * INDICATOR_STORAGE is 4 + 16 = 20.
         */
        const val INDICATOR_BACKGROUND_RUNNING: Int = 1 shl 0
        const val INDICATOR_BATTERY_OPTIMIZATION: Int = 1 shl 1
        const val INDICATOR_LOCATION: Int = 1 shl 2
        const val INDICATOR_NOTIFICATION: Int = 1 shl 3
        const val INDICATOR_STORAGE: Int = 1 shl 4

        private const val MESSAGE_LOCATION_ON = 0x01
        private const val MESSAGE_LOCATION_OFF = 0x02

        /**
         * Starts the activity instead of returning an instance, and passes only the indicator,
         * with no title extra.
         */
        fun newInstance(context: Context, indicator: Int) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(EXTRA_KEY_INDICATOR, indicator)
            context.startActivity(intent)
        }
    }
}
