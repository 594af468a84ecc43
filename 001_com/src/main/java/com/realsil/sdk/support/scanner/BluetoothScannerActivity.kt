/*
 * Hosts a device list for a Bluetooth scan, while subclasses supply the actual scanning by
 * overriding startScan, stopScan, isScanning and pairedDevices. Scan events arrive through
 * scannerCallback, which subclasses reach as mScannerCallback. These events reset the list,
 * refresh the menu or append devices, always on the UI thread. Scanner parameters come from an
 * intent extra, or are rebuilt from RtkBtSettings when filtering is enabled, both at creation and
 * after the settings screen returns. Scanning starts in onResume and stops in onPause or when a
 * device is tapped. Location-mode broadcasts post messages to ClientHandler, which shows or hides
 * the location tip.
 */
package com.realsil.sdk.support.scanner

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelUuid
import android.text.TextUtils
import android.view.Menu
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.realtek.androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.realsil.sdk.core.bluetooth.compat.BluetoothUuidCompat
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams
import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.StringUtils
import com.realsil.sdk.support.R
import com.realsil.sdk.support.base.BaseViewBindingActivity
import com.realsil.sdk.support.base.RtkActivityFeature
import com.realsil.sdk.support.databinding.RtkSupportActivityScannerBinding
import com.realsil.sdk.support.permission.PermissionUtils
import com.realsil.sdk.support.recyclerview.LineItemDecoration
import com.realsil.sdk.support.view.setupContentInsets

import java.util.ArrayList
import java.util.Locale
import java.util.UUID

/**
 * The adapter is refreshed with full notifyDataSetChanged calls, which this lint suppression
 * allows.
 */
@SuppressLint("NotifyDataSetChanged")
open class BluetoothScannerActivity : BaseViewBindingActivity<RtkSupportActivityScannerBinding>(
    RtkSupportActivityScannerBinding::inflate) {
    companion object {
        const val EXTRA_KEY_TITLE = "title"
        const val EXTRA_KEY_SCAN_FILTER_ENABLED = "SCAN_FILTER"

        /**
         *
         * @see [ScannerParams]
         * @see [BluetoothScannerActivity.buildScannerParams]
         */
        const val EXTRA_KEY_SCAN_PARAMS = "scannerParams"

        const val EXTRA_KEY_DEVICE = "device"
        const val EXTRA_KEY_DEVICE_HOGP = "device_hogp"

        const val EXTRA_KEY_RESULT_DEVICE_LOCAL_NAME = "localName"
        const val EXTRA_KEY_RESULT_DEVICE_SCAN_RECORD = "scanRecord"
    }

    /**
     * Starts null, but onCreate always leaves it non-null, either from the intent or as a fresh
     * ScannerParams.
     */
    private var mScannerParams: ScannerParams? = null

    /**
     * Read from the intent extra. It decides whether the filter menu item is visible and whether
     * parameters are rebuilt from settings.
     */
    protected var scanFilterEnabled = false
    protected var deviceAdapter: ScannerDeviceAdapter? = null
    /**
     * Set once a device is tapped. Nothing in this class clears it, so later scan callbacks stop
     * touching the list and menu.
     */
    protected var deviceSelected: Boolean = false

    /**
     * Created in onCreate and nulled in onDestroy. The receiver dereferences it with !!, so it
     * must exist for as long as the receiver is registered.
     */
    @Volatile
    var clientHandler: ClientHandler? = null

    private val mLocationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only mode changes are handled. The tip's visibility is updated through the handler
            // rather than set directly.
            if (LocationManager.MODE_CHANGED_ACTION == intent.action) {
                val enabled = isLocationEnabled()
                if (isScreenOn()) {
                    // 2 hides the location tip, 1 shows it
                    if (enabled) {
                        clientHandler!!.sendEmptyMessage(2)
                    } else {
                        clientHandler!!.sendEmptyMessage(1)
                    }
                }
            }
        }
    }

    private val scannerCallback: ScannerCallback = object : ScannerCallback() {
        // An auto-scan trigger resets the list to the paired devices, unless a device has already
        // been picked.
        override fun onAutoScanTrigger() {
            super.onAutoScanTrigger()
            if (!deviceSelected) {
                runOnUiThread { initDeviceEntities() }
            }
        }

        // invalidateOptionsMenu makes onCreateOptionsMenu re-read isScanning, which swaps the
        // scan/stop items and the progress view.
        override fun onScanStateChanged(scannerState: Int) {
            super.onScanStateChanged(scannerState)
            if (!deviceSelected) {
                runOnUiThread {
                    invalidateOptionsMenu()
                    deviceAdapter!!.notifyDataSetChanged()
                }
            }
        }

        // Devices are appended only while shouldShowDevices holds, meaning scanning is active and
        // nothing has been selected.
        override fun onNewDevice(device: ExtendedBluetoothDevice) {
            super.onNewDevice(device)
            if (shouldShowDevices()) {
                runOnUiThread { deviceAdapter!!.appendEntity(device) }
            }
        }
    }

    /**
     * Registered as a property initializer, because an activity must register result launchers
     * before it reaches the STARTED state.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            this::onSettingsResult)

    /**
     * The result code is ignored. When filtering is on, the parameters are rebuilt from the
     * current settings and the subclass hook is then invoked.
     */
    protected fun onSettingsResult(result: ActivityResult) {
        if (scanFilterEnabled) {
            buildScannerParams()
            updateScannerParameters()
        }
    }

    /**
     * Called after the scanner settings have been changed.
     */
    protected open fun updateScannerParameters() {}

    fun onLocationTipClicked(view: View?) {
        PermissionUtils.openLocation(this)
    }

    /**
     * Whatever the action, the settings screen's result always comes back to onSettingsResult.
     */
    protected fun openSettings(action: String) {
        val intent = Intent(this, ScannerSettingsActivity::class.java)
        intent.setAction(action)
        settingsLauncher.launch(intent)
    }

    protected val mScannerCallback: ScannerCallback
        get() = scannerCallback

    /**
     * Gates onNewDevice appends. With the base isScanning left at false, no scanned devices are
     * ever shown.
     */
    protected fun shouldShowDevices(): Boolean {
        return !deviceSelected && isScanning
    }

    protected open val isScanning: Boolean
        protected get() = false

    protected open fun startScan() {}
    protected open fun stopScan() {}

    val scannerParams: ScannerParams?
        get() = mScannerParams

    /**
     * The default is empty, so initDeviceEntities clears the list unless a subclass overrides
     * this.
     */
    protected open val pairedDevices: List<ExtendedBluetoothDevice?>
        get() = ArrayList()

    override fun setupContentInsets() {
        super.setupContentInsets()
        val rootContentView = binding.rootContentView
        rootContentView.setupContentInsets(true)
    }

    /**
     * Must run before any scanner callback, since the callbacks use deviceAdapter with !!.
     * onCreate calls it before scanning can start in onResume.
     */
    protected fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.mRecyclerView.layoutManager = layoutManager
        binding.mRecyclerView.setHasFixedSize(true)
        binding.mRecyclerView.addItemDecoration(
            LineItemDecoration(this,
                LinearLayoutManager.VERTICAL, 8))
        deviceAdapter = ScannerDeviceAdapter(this,
            object : ScannerDeviceAdapter.OnAdapterListener {
                override fun onItemClick(device: ExtendedBluetoothDevice) {
                    onDeviceClicked(device)
                }

                override fun onDataSetChanged() {

                }
            })
        binding.mRecyclerView.adapter = deviceAdapter
    }

    /**
     * Builds the scanner parameters and scan filters from [RtkBtSettings].
     */
    private fun buildScannerParams() {
        if (mScannerParams == null) {
            mScannerParams = ScannerParams()
        }
        val params = mScannerParams!!
        val btSettings = RtkBtSettings.instance
        params.setConnectable(btSettings!!.isConnectable)
        params.setScanMechanism(btSettings.btScanMechanism)
        // When the RSSI filter is disabled, -1000 is passed, the same value the adapter treats as
        // "no reading".
        if (btSettings.filterRssiEnabled) {
            params.setRssiFilter(btSettings.filterRssiValue)
        } else {
            params.setRssiFilter(-1000)
        }
        val filters: ArrayList<CompatScanFilter?> = ArrayList<CompatScanFilter?>()
        val builder = CompatScanFilter.Builder()
        if (!TextUtils.isEmpty(btSettings.nameFilter)) {
            builder.setDeviceName(btSettings.nameFilter)
        }
        // The name string also goes into params, along with the nullable and fuzzy-match flags,
        // alongside the exact-name scan filter.
        params.setNameNullable(btSettings.isNameNullable)
        params.setNameFilter(btSettings.nameFilter)
        params.setNameFuzzyMatchEnable(btSettings.isNameFuzzMatchEnabled)
        if (!TextUtils.isEmpty(btSettings.addressFilter)) {
            // Addresses are upper-cased for both params and the filter, for example
            // "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF".
            val address = btSettings.addressFilter.uppercase(Locale.getDefault())
            params.setAddressFilter(address)
            builder.setDeviceAddress(address)
        } else {
            params.setAddressFilter("")
        }
        val mainFilter: CompatScanFilter?
        mainFilter = builder.build()
        filters.add(mainFilter)
        if (btSettings.isHogpServiceEnabled) {
            val hidFilter: CompatScanFilter =
                CompatScanFilter.Builder().setServiceUuid(BluetoothUuidCompat.HOGP)
                    .build()
            filters.add(hidFilter)
        }
        if (!StringUtils.isEmpty(btSettings.uuidFilter)) {
            // UUID.fromString throws on malformed text, for example "1234". The exception is
            // logged and no service filter is added, while the other filters are kept.
            try {
                val uuid = UUID.fromString(btSettings.uuidFilter)
                if (uuid != null) {
                    val serviceFilter: CompatScanFilter =
                        CompatScanFilter.Builder().setServiceUuid(ParcelUuid(uuid))
                            .build()
                    filters.add(serviceFilter)
                }
            } catch (e: Exception) {
                ZLogger.w(e.toString())
            }
        }
        params.setScanFilters(filters)
    }

    /**
     * Replaces the adapter's entities with the paired devices. The sort flag from settings is
     * passed along with them.
     */
    protected fun initDeviceEntities() {
        val btSettings = RtkBtSettings.instance
        deviceAdapter!!.setEntityList(pairedDevices, btSettings!!.isSortEnabled)
    }

    protected fun registerLocationReceiver() {
        val intent = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        registerReceiver(mLocationReceiver, intent)
    }

    protected fun unregisterLocationReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
        // That case is logged rather than propagated.
        try {
            unregisterReceiver(mLocationReceiver)
        } catch (e: Exception) {
            ZLogger.e(e.toString())
        }
    }

    /**
     * setupActivityFeature is called before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupActivityFeature(RtkActivityFeature(true))
        super.onCreate(savedInstanceState)

        var title: String? = null
        val intent: Intent? = intent
        if (intent != null) {
            // If reading the extras fails, the failure is logged and the defaults are kept: null
            // params and filtering off. The title is still read afterwards.
            try {
                mScannerParams =IntentCompat.getParcelableExtra(intent, EXTRA_KEY_SCAN_PARAMS, ScannerParams::class.java)
                ZLogger.v("$mScannerParams")

                scanFilterEnabled = intent.getBooleanExtra(EXTRA_KEY_SCAN_FILTER_ENABLED, false)
            } catch (e: Exception) {
                ZLogger.w(e.toString())
            }
            title = intent.getStringExtra(EXTRA_KEY_TITLE)
        }
        binding.toolbarActionbar.title = title
        binding.toolbarActionbar.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        if (mScannerParams == null) {
            mScannerParams = ScannerParams()
        }

        // When filtering is on, settings-derived values overwrite any params taken from the
        // intent.
        if (scanFilterEnabled) {
            buildScannerParams()
        }

        binding.tvLocationTip.setOnClickListener { view -> onLocationTipClicked(view) }
        // The receiver reports only later mode changes, so the tip's initial visibility is set
        // here.
        if (isLocationEnabled()) {
            binding.tvLocationTip.visibility = View.GONE
        } else {
            binding.tvLocationTip.visibility = View.VISIBLE
        }

        setupRecyclerView()

        // The handler is created before the receiver is registered, so its !! dereference has a
        // handler available.
        clientHandler = ClientHandler(mainLooper)
        registerLocationReceiver()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rtksdk_menu_scanner, menu)
        val itemFilter = menu.findItem(R.id.menu_scan_filter)
        // The scan/stop items and the progress action view follow isScanning. This method runs
        // again whenever onScanStateChanged invalidates the menu.
        itemFilter.isVisible = scanFilterEnabled
        if (isScanning) {
            menu.findItem(R.id.menu_stop).isVisible = true
            menu.findItem(R.id.menu_scan).isVisible = false
            val refreshItem = menu.findItem(R.id.menu_refresh)
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress)
        } else {
            menu.findItem(R.id.menu_stop).isVisible = false
            menu.findItem(R.id.menu_scan).isVisible = true
            menu.findItem(R.id.menu_refresh).setActionView(null)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Paired with startScan in onResume, so scanning runs only while the activity is in the
     * foreground.
     */
    override fun onPause() {
        stopScan()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered before the handler is nulled, so no later broadcast can
        // reach a null clientHandler. Pending messages are dropped as well.
        unregisterLocationReceiver()
        if (clientHandler != null) {
            clientHandler!!.removeCallbacksAndMessages(null)
            clientHandler = null
        }
    }

    /**
     * Subclasses that override this should call super to set deviceSelected and stop the scan.
     */
    protected open fun onDeviceClicked(device: ExtendedBluetoothDevice) {
        deviceSelected = true
        stopScan()
    }

    override fun onResume() {
        super.onResume()
        startScan()
    }

    /**
     * Bound to the main looper passed from onCreate, so the tip updates run on the UI thread. A
     * null looper throws at construction.
     */
    inner class ClientHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            // Message 1 shows the tip, and 2 hides it. Any other value is only logged.
            when (msg.what) {
                1 -> binding.tvLocationTip.visibility = View.VISIBLE

                2 -> binding.tvLocationTip.visibility = View.GONE

                else -> {
                    ZLogger.v("received an unknown message : " + msg.what)
                }
            }
        }
    }

}
