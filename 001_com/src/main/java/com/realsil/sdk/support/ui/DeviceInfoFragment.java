/*
 * Builds an HTML report of the device and loads it into a WebView. The report has one table for
 * build and hardware fields, one for Bluetooth Low Energy capabilities, and one for screen
 * metrics. onCreateView inflates the layout and looks up the WebView, then calls loadDeviceInfo,
 * which needs that WebView to be set already. Each row comes from a string-resource format filled
 * with a label, an empty middle argument and a value; the warn variant is used for capability rows
 * reported as NO. While D is true, more build and adapter details are written to the debug log
 * after the page is loaded.
 */
package com.realsil.sdk.support.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.R;
import com.realsil.sdk.support.base.BaseFragment;

import java.util.Arrays;
import java.util.Locale;

public class DeviceInfoFragment extends BaseFragment {

	/**
	 * Constant true, so both ZLogger.d branches below run.
	 */
	public static final boolean D = true;
	public static final String TAG = "DeviceInfoFragment";

	public WebView webView;

	/**
	 * Attaches an empty argument Bundle; loadDeviceInfo reads nothing from it.
	 */
	public static DeviceInfoFragment newInstance() {
		DeviceInfoFragment fragment = new DeviceInfoFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// rootView is a field inherited from BaseFragment and is returned as this fragment's view.
		rootView = inflater.inflate(R.layout.rtk_fragment_static_web, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
		// Runs each time the view is created, so a recreated view gets a freshly built report.
		loadDeviceInfo();
		return rootView;
	}

	public final void loadDeviceInfo() {
		StringBuilder builder = new StringBuilder();
		builder.append("<body><table><tr><th align='left'>Hardware</th></tr>");
		builder.append(getString(R.string.rtk_td_dependence_lib_item, "Device name", "", Build.DEVICE));
		builder.append(getString(R.string.rtk_td_device_info_item, "Android Version", "", Build.VERSION.RELEASE));
		builder.append(getString(R.string.rtk_td_device_info_item, "Manufacture", "", Build.MANUFACTURER));
		builder.append(getString(R.string.rtk_td_device_info_item, "Model", "", Build.MODEL));
		builder.append(getString(R.string.rtk_td_device_info_item, "Build version", "", Build.DISPLAY));
		builder.append(getString(R.string.rtk_td_device_info_item, "Board", "", Build.BOARD));
		builder.append(getString(R.string.rtk_td_device_info_item, "Product", "", Build.PRODUCT));
		builder.append(getString(R.string.rtk_td_device_info_item, "Brand", "", Build.BRAND));
		builder.append(getString(R.string.rtk_td_device_info_item, "Bootloader", "", Build.BOOTLOADER));
		builder.append(getString(R.string.rtk_td_device_info_item, "Hardware", "", Build.HARDWARE));
		// Build.getSerial exists only from API 26 and also needs READ_PHONE_STATE, so the Serial
		// row is left out on older releases or when the permission is not granted.
		if (Build.VERSION.SDK_INT >= 26) {
			if (PackageManager.PERMISSION_GRANTED
					== ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
				// Any exception from getSerial is logged and swallowed, so the rest of the report
				// still loads and only the Serial row is lost.
				try {
					builder.append(getString(R.string.rtk_td_device_info_item, "Serial", "", Build.getSerial()));
				} catch (Exception e) {
					e.printStackTrace();
					ZLogger.e(e.toString());
				}
			} else {
				if (D)
					ZLogger.d("READ_PHONE_STATE not permitted");
			}
		}
		builder.append(getString(R.string.rtk_td_device_info_item, "SUPPORTED_ABIS", "",
				Arrays.toString(Build.SUPPORTED_ABIS)));

		builder.append("</table><br><br><table><tr><th align='left'>Bluetooth Low Energy</th></tr>");
		// Null on a device without Bluetooth; each capability check below tests for null first, so
		// such a device gets NO rows instead of a NullPointerException.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		builder.append(getString(R.string.rtk_td_device_info_item,
				"Bluetooth Low Energy supported", "", toYesNo(BluetoothHelper.isBleSupported(getContext()))));
		// getBluetoothLeScanner also returns null while Bluetooth is turned off, so this row can
		// read NO on capable hardware whose radio is off.
		if (null != bluetoothAdapter && null != bluetoothAdapter.getBluetoothLeScanner()) {
			builder.append(getString(R.string.rtk_td_device_info_item,
					"Lollipop scanner API supported", "", "YES"));
		} else {
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Lollipop scanner API supported", "", "NO"));
		}
		if (null != bluetoothAdapter && bluetoothAdapter.isOffloadedFilteringSupported()) {
			builder.append(getString(R.string.rtk_td_device_info_item,
					"Offloaded Filtering supported", "", "YES"));
		} else {
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Offloaded Filtering supported", "", "NO"));
		}
		if (null != bluetoothAdapter && bluetoothAdapter.isOffloadedScanBatchingSupported()) {
			builder.append(getString(R.string.rtk_td_device_info_item,
					"Offloaded Scan Batching supported", "", "YES"));
		} else {
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Offloaded Scan Batching supported", "", "NO"));
		}
		if (null != bluetoothAdapter && bluetoothAdapter.isMultipleAdvertisementSupported()) {
			builder.append(getString(R.string.rtk_td_device_info_item,
					"Multiple advertisement supported", "", "YES"));
		} else {
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Multiple advertisement supported", "", "NO"));
		}
		// The PHY, periodic, extended and maximum-length advertising queries were added in API 26;
		// below that, or without an adapter, the else branch writes all five rows as NO.
		if (null != bluetoothAdapter && Build.VERSION.SDK_INT >= 26) {
			if (bluetoothAdapter.isLe2MPhySupported()) {
				builder.append(getString(R.string.rtk_td_device_info_item,
						"High speed(PHY 2M) supported", "", "YES"));
			} else {
				builder.append(getString(R.string.rtk_td_device_info_item_warn,
						"High speed(PHY 2M) supported", "", "NO"));
			}
			if (bluetoothAdapter.isLeCodedPhySupported()) {
				builder.append(getString(R.string.rtk_td_device_info_item,
						"Long range(PHY Codec) supported", "", "YES"));
			} else {
				builder.append(getString(R.string.rtk_td_device_info_item_warn,
						"Long range(PHY Codec) supported", "", "NO"));
			}
			if (bluetoothAdapter.isLePeriodicAdvertisingSupported()) {
				builder.append(getString(R.string.rtk_td_device_info_item,
						"Periodic advertisement supported", "", "YES"));
			} else {
				builder.append(getString(R.string.rtk_td_device_info_item_warn,
						"Periodic advertisement supported", "", "NO"));
			}
			if (bluetoothAdapter.isLeExtendedAdvertisingSupported()) {
				builder.append(getString(R.string.rtk_td_device_info_item,
						"Extended advertisement supported", "", "YES"));
			} else {
				builder.append(getString(R.string.rtk_td_device_info_item_warn,
						"Extended advertisement supported", "", "NO"));
			}
			// A reported maximum advertising data length of 0 is shown as NO; any other length
			// counts as supported.
			if (0 != bluetoothAdapter.getLeMaximumAdvertisingDataLength()) {
				builder.append(getString(R.string.rtk_td_device_info_item,
						"Maximum Advertising supported", "", "YES"));
			} else {
				builder.append(getString(R.string.rtk_td_device_info_item_warn,
						"Maximum Advertising supported", "", "NO"));
			}
		} else {
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"High speed(PHY 2M) supported", "", "NO"));
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Long range(PHY Codec) supported", "", "NO"));
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Periodic advertisement supported", "", "NO"));
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Extended advertisement supported", "", "NO"));
			builder.append(getString(R.string.rtk_td_device_info_item_warn,
					"Maximum Advertising supported", "", "NO"));
		}
		builder.append("</table><br><br><table><tr><th align='left'>Screen</th></tr>");
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		builder.append(getString(R.string.rtk_td_device_info_item, "Dimensions(px)", "",
				String.format(Locale.US, "%d x %d", displayMetrics.widthPixels, displayMetrics.heightPixels)));
		// Converts pixels to dp by dividing by density and truncating with the int cast; for
		// example, 1080 px at density 2.75 gives 392.7, shown as 392.
		builder.append(getString(R.string.rtk_td_device_info_item, "Dimensions(dp)", "",
				String.format(Locale.US, "%d x %d", (int)(displayMetrics.widthPixels /
						displayMetrics.density), (int)(displayMetrics.heightPixels / displayMetrics.density))));
		builder.append(getString(R.string.rtk_td_device_info_item, "Density", "",
				String.valueOf(displayMetrics.density)));
		builder.append(getString(R.string.rtk_td_device_info_item, "DensityDpi", "",
				String.valueOf(displayMetrics.densityDpi)));
		builder.append("</table></body>");

		// The HTML is passed as unencoded text with a text/html MIME type, and the whole report
		// replaces whatever the WebView showed before.
		webView.loadData(builder.toString(), "text/html", "utf-8");

		if (D) {
			// The builder is reused only after toString has handed the HTML to the WebView, so
			// clearing it does not touch the page.
			builder.setLength(0);
			// When there is no adapter, name and address are appended as the text "null".
			builder.append("\n Local Bluetooth Name: ").append(null != bluetoothAdapter ? bluetoothAdapter.getName() : null);
			builder.append("\n Local Bluetooth Addr: ").append(null != bluetoothAdapter ? bluetoothAdapter.getAddress() : null);
			builder.append("\n TAGS: ").append(Build.TAGS);
			builder.append("\n VERSION_CODES.BASE: ").append(Build.VERSION_CODES.BASE);
			builder.append("\n SDK_INT: ").append(Build.VERSION.SDK_INT);
			builder.append("\n FINGERPRINT: ").append(Build.FINGERPRINT);
			builder.append("\n ID: ").append(Build.ID);
			builder.append("\n USER: ").append(Build.USER);
			ZLogger.d(builder.toString());
		}
	}

	/**
	 * Maps a boolean to the YES/NO text used by the other capability rows; only the BLE-supported
	 * row goes through it.
	 */
	public final String toYesNo(boolean result) {
		if (result) {
			return "YES";
		}
		return "NO";
	}
}
