// Stands in for the USB port of the phone: FakeMicReceivers are plugged in and out through
// Robolectric's UsbManager shadow, with the attach and detach broadcasts Android sends; the
// connections the app opens reach them through ShadowHidUsbConnection (named in a test's @Config).
package standin.mic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;

public final class FakeMicReceivers {
    private static final Map<String, FakeMicReceiver> PLUGGED = new ConcurrentHashMap<>();

    private FakeMicReceivers() {
    }

    static FakeMicReceiver receiver(String deviceName) {
        return PLUGGED.get(deviceName);
    }

    /** Nothing plugged in. Call in each test before the app starts. */
    public static void install() {
        for (FakeMicReceiver r : PLUGGED.values()) {
            shadowOf(usbManager()).removeUsbDevice(r.device());
        }
        PLUGGED.clear();
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** The receiver is plugged in; granted says whether the app may already use it. */
    public static void plugIn(FakeMicReceiver receiver, boolean granted) {
        PLUGGED.put(receiver.deviceName, receiver);
        shadowOf(usbManager()).addOrUpdateUsbDevice(receiver.device(), granted);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, receiver.device()));
    }

    /** The receiver is pulled out. */
    public static void unplug(FakeMicReceiver receiver) {
        PLUGGED.remove(receiver.deviceName);
        shadowOf(usbManager()).removeUsbDevice(receiver.device());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, receiver.device()));
    }
}
