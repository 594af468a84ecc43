/*
 * Hosts the scanner settings screens and picks which filter fragment to show from the intent
 * action. start builds an explicit intent that carries the action. An action it does not recognise
 * leaves the content area empty, under the general settings title.
 */
package com.realsil.sdk.support.scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.realsil.sdk.support.R
import com.realsil.sdk.support.base.BaseActivity

class ScannerSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rtk_activity_settings)

        val intent = intent
        val action = intent?.action

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)

        toolbar.setTitle(R.string.rtk_title_settings)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow goes through the back dispatcher, so it behaves exactly like the
        // back button.
        toolbar.setNavigationOnClickListener { view: View -> onNavigateUp(view) }

        // The fragment is replaced on every onCreate, including after a configuration change, so
        // any restored copy is swapped for a new instance.
        if ("rtk.action.settings.BT_SCAN_FILTER" == action) {
            toolbar.setTitle(R.string.rtk_title_bt_scan_filter)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content, ScannerFilterPreferenceFragment.newInstance(),
                    ScannerFilterPreferenceFragment.TAG
                )
                .commit()
        } else if ("rtk.action.settings.BT_LE_SCAN_FILTER" == action) {
            // This action shares the title of the plain scan-filter screen but shows
            // LeScannerFilterPreferenceFragment instead.
            toolbar.setTitle(R.string.rtk_title_bt_scan_filter)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content, LeScannerFilterPreferenceFragment.newInstance(),
                    "LeScannerFilterPreferenceFragment"
                )
                .commit()
        }
    }

    private fun onNavigateUp(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /**
         * A null or unmatched action opens the activity with no filter fragment.
         */
        fun start(context: Context, action: String?) {
            val intent = Intent(context, ScannerSettingsActivity::class.java)
            intent.setAction(action)
            context.startActivity(intent)
        }
    }
}
