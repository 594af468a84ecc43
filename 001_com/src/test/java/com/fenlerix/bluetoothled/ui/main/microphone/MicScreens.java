package com.fenlerix.bluetoothled.ui.main.microphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.main.MainMicrophoneFragment;

import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.mic.FakeMicReceiver;
import standin.mic.FakeMicReceivers;

/** What the microphone screen tests share: a receiver on the cable, and a clean start and end. */
public final class MicScreens {
    public static final byte[] MAC = {0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F};
    public static final String MAC_TEXT = "0A:1B:2C:3D:4E:5F";

    private MicScreens() {
    }

    /** No receiver stored or plugged in, then a receiver of the given product on the cable. */
    public static FakeMicReceiver plugIn(String product) {
        Application app = PowerScreens.app();
        new MicrophoneDaoDataUtils(app).deleteAll();
        FakeMicReceivers.install();
        FakeMicReceiver receiver = new FakeMicReceiver(product, 0x1A86, 0x7002, "/dev/bus/usb/001/004", "Moo2 RX", MAC);
        FakeMicReceivers.plugIn(receiver, true);
        return receiver;
    }

    /**
     * The microphone page of the device tab, in front: the receiver on the cable is added when the
     * page asks, and its row shows it online. Returns the page's list.
     */
    public static RecyclerView listed(FakeMicReceiver receiver) {
        HidUsbManager.getInstance().setShowDeviceFragment(true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainMicrophoneFragment.newInstance()).commitNow();
        PowerScreens.waitUntil("the add prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        RecyclerView list = host.findViewById(R.id.mainMicrophoneList);
        // online once the page has taken the receiver's first status reply (command 10): the row is no
        // longer dimmed; before that its menu answers rename with the offline notice
        PowerScreens.waitUntil("the receiver listed online", () -> list.getAdapter().getItemCount() == 1
                && PowerScreens.row(list, 0) != null && PowerScreens.row(list, 0).findViewById(R.id.mainMicrophoneItemBgIv).getAlpha() == 1f);
        return list;
    }

    /** The screen the app asked Android to start last. */
    public static Intent started() {
        return shadowOf(PowerScreens.app()).getNextStartedActivity();
    }

    /**
     * A firmware record the API stand-in serves as the newest of its kind (appType 5 receiver,
     * 3 transmitter) for a series, with its image: the fake's header (length, version byte) first.
     */
    public static byte[] serveFirmware(int appType, String series, String versionCode, int versionByte, int length) {
        byte[] image = new byte[length];
        for (int i = 5; i < length; i++) {
            image[i] = (byte) (i * 13 + appType);
        }
        image[0] = (byte) length;
        image[1] = (byte) (length >> 8);
        image[4] = (byte) versionByte;
        String file = "fw/" + series + "_" + appType + ".bin";
        com.fenlerix.bluetoothled.FirmwareJobsTest.publish(appType, series, versionCode, file, image);
        return image;
    }

    /** The receiver (if any) leaves and the app's USB manager (a singleton) lets it go. */
    public static void unplug(FakeMicReceiver receiver) {
        if (receiver != null) {
            FakeMicReceivers.unplug(receiver);
            PowerScreens.settle(100);
        }
        HidUsbManager.getInstance().onDestroy();
        HidUsbManager.getInstance().setShowDeviceFragment(false);
    }
}
