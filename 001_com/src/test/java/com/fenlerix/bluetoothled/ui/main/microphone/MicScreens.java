package com.fenlerix.bluetoothled.ui.main.microphone;

import android.app.Application;

import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.hid.HidUsbManager;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;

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

    /** The receiver leaves and the app's USB manager (a singleton) lets it go. */
    public static void unplug(FakeMicReceiver receiver) {
        if (receiver != null) {
            FakeMicReceivers.unplug(receiver);
            PowerScreens.settle(100);
        }
        HidUsbManager.getInstance().onDestroy();
    }
}
