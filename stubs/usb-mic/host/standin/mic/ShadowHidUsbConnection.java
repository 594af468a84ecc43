// Robolectric's USB connection shadow with a FakeMicReceiver on the other end of the cable: a bulk
// transfer on an OUT endpoint hands the report to the receiver, one on an IN endpoint waits up to
// its timeout for the receiver's next report (the stock shadow only pipes out what is written).
package standin.mic;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

@Implements(UsbDeviceConnection.class)
public class ShadowHidUsbConnection extends ShadowUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection connection;
    private boolean closed;

    private FakeMicReceiver receiver() {
        UsbDevice device = ReflectionHelpers.getField(connection, "mDevice");
        return closed || device == null ? null : FakeMicReceivers.receiver(device.getDeviceName());
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        FakeMicReceiver receiver = receiver();
        if (receiver == null) {
            // the cable is out or the connection closed
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            return receiver.read(buffer, offset, length, timeout);
        }
        return receiver.write(buffer, offset, length);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
