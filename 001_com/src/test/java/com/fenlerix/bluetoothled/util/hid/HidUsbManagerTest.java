/*
 * Before each test, plugs one FakeMicReceiver in through FakeMicReceivers, with
 * ShadowHidUsbConnection under HidUsbManager. It registers listeners that copy each report string
 * into reports and each connect or disconnect into events. HidUsbManager's reader runs in real
 * time, so settle mixes short real sleeps with looper steps, and any wait for answers loops until
 * the expected state appears or ten real seconds pass. Reports are parsed afterwards by the app's
 * own HidRxUsbHexDataUtils into a MainMicrophoneDataBean, while the receiver's own fields show
 * what it actually received.
 */
package com.fenlerix.bluetoothled.util.hid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.mic.FakeMicReceiver;
import standin.mic.FakeMicReceivers;
import standin.mic.ShadowHidUsbConnection;

/**
 * The microphone receiver link: HidUsbManager finds a HID receiver on USB, frames its 64-byte
 * commands, hands the receiver's reports to HidRxUsbHexDataUtils, and sends a firmware image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class HidUsbManagerTest {
    /**
     * Obtained through getInstance rather than built here; release removes the listeners by their
     * key and calls onDestroy after each test.
     */
    private HidUsbManager manager;
    private FakeMicReceiver receiver;
    /**
     * Report strings in arrival order; the first test reads reports.get(1) as the answer to the
     * second command sent.
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * Connect and disconnect events in order; the first must be "connect" once plugIn has
     * finished.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void plugIn() {
        Application app = RuntimeEnvironment.getApplication();
        FakeMicReceivers.install();
        // After parsing, the receiver's six MAC bytes come back as "0A:1B:2C:3D:4E:5F".
        receiver = new FakeMicReceiver("S70-RX", 0x1A86, 0x7002, "/dev/bus/usb/001/002", "Moo2 RX",
                new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F});
        FakeMicReceivers.plugIn(receiver, true);
        manager = HidUsbManager.getInstance();
        manager.init(app, false);
        // Both listeners are registered under the key "test", the same key release uses to remove
        // them.
        manager.setOnHidDataListener("test", reports::add);
        manager.setOnHidUsbConnectListener("test", new HidUsbManager.OnHidUsbConnectListener() {
            @Override
            public void onHidUsbNewDevice() {
            }

            @Override
            public void onHidUsbDisconnect() {
                events.add("disconnect");
            }

            @Override
            public void onHidUsbConnect() {
                events.add("connect");
            }
        });
        manager.setShowDeviceFragment(true);
        manager.setShowMicrophoneFragment(true);
        manager.startSearchDevice();
        // Gives the connect event time to arrive before any test body runs.
        settle(100);
    }

    @After
    public void release() {
        manager.removeOnHidDataListener("test");
        manager.removeOnHidUsbConnectListener("test");
        manager.onDestroy();
    }

    /** Runs the main looper while the reader thread delivers, the clock moving on in small steps. */
    private static void settle(long millis) {
        // Counts in steps of 20 from 0 up to and including millis: settle(100) makes six passes,
        // which is 30 ms of real sleep and 120 ms of looper clock.
        for (long done = 0; done <= millis; done += 20) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
            // idle runs what is due now; idleMainLooper then moves the clock 20 ms so delayed work
            // comes due.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void commandsReachTheReceiverAndItsReportsAreRead() {
        assertEquals("connect", events.get(0));
        // each command goes out on the shared send thread: one at a time, as the screens send them
        manager.sendCommand27Type();
        settle(100);
        manager.sendCommand22Type("Stage");
        settle(100);
        manager.sendCommand21Type();
        settle(100);
        manager.sendCommand17Type("1");
        // the reader thread runs in real time: wait for the four answers, not for a fixed time
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            settle(20);
        } while (reports.size() < 4 && System.currentTimeMillis() < deadline);

        // All four reports are parsed into one bean in arrival order, and each assertion below
        // reads a field filled from the answers.
        MainMicrophoneDataBean bean = new MainMicrophoneDataBean();
        HidRxUsbHexDataUtils parser = HidRxUsbHexDataUtils.getInstance();
        for (String report : reports) {
            parser.settingConvertCommandData(bean, report, null);
        }
        assertEquals("0A:1B:2C:3D:4E:5F", bean.getDeviceMac());
        assertEquals("Stage", bean.getDeviceName());
        assertEquals("1", bean.getJingYinTx1Type());
        // The receiver's own state shows the name and mute commands took effect on the device, not
        // only in the answers.
        assertEquals("Stage", receiver.name);
        assertTrue(receiver.tx1Muted);
        assertTrue(parser.settingConvertCommandType22HexData(reports.get(1)));
    }

    @Test
    public void aSecondReceiverPluggedInLeavesTheFirstInUse() {
        // Same name and ids as the first receiver; only the USB path and the last MAC byte differ.
        FakeMicReceiver other = new FakeMicReceiver("S70-RX", 0x1A86, 0x7002, "/dev/bus/usb/001/003", "Other RX",
                new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x60});
        FakeMicReceivers.plugIn(other, true);
        settle(100);
        manager.sendCommand22Type("Stage");
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            settle(20);
        } while (!"Stage".equals(receiver.name) && System.currentTimeMillis() < deadline);

        assertEquals("Stage", receiver.name);
        // The second receiver keeps its own name, so the rename went only to the receiver already
        // in use.
        assertEquals("Other RX", other.name);
    }

    @Test
    public void aFirmwareImageIsSentInFrames() throws Exception {
        byte[] image = new byte[200];
        // From byte 5 on, each byte is i*3 cast to a byte: byte 5 is 15, and byte 100 is 300 &
        // 0xFF = 44. Bytes 1 to 3 stay 0.
        for (int i = 5; i < image.length; i++) {
            image[i] = (byte) (i * 3);
        }
        // Byte 0 holds the length, which (byte) 200 stores as -56.
        image[0] = (byte) image.length;
        image[4] = (byte) 0x62;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rx.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        List<String> result = new ArrayList<>();
        manager.setOnMicrophoneUpgradeCallback(new HidUsbManager.OnMicrophoneUpgradeCallback() {
            @Override
            public void onUpgradeError(String mac, String type, int step, String msg) {
                // Errors and successes go into one list, so the check below fails on any error as
                // well as on a missing or repeated success.
                result.add("error " + msg);
            }

            @Override
            public void onUpgradeSuccessful(String mac, String type) {
                result.add("done");
            }

            @Override
            public void onUpgradeProgress(String mac, int progress) {
            }
        });
        // The MAC passed matches the receiver's six MAC bytes.
        manager.startOtaUpgrade("0A:1B:2C:3D:4E:5F", "RX", file.getAbsolutePath());
        settle(1000);

        assertEquals("[done]", result.toString());
        // The first image the receiver holds must match the file byte for byte.
        assertArrayEquals(image, receiver.images[0]);
        assertEquals("V1.2.2", parserVersion(receiver.rxVersion));
    }

    /**
     * Formats the version byte as two lowercase hex digits, for example 10 becomes "0a", and
     * passes that to the app's getHidVersion.
     */
    private static String parserVersion(int versionByte) {
        return HidRxUsbHexDataUtils.getInstance().getHidVersion(String.format("%02x", versionByte));
    }
}
