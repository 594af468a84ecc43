// Stands in for the power stations around the phone: FakePowerStations that advertise to
// Robolectric's LE scanner (name, the FFF0 service) and answer GATT links opened to their address
// (through ShadowPeerGatt, which a test names in its @Config with ShadowAllLeScanner).
package standin.power;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class FakePowerStations {
    private static FakePowerStations current;

    private final List<FakePowerStation> stations = new ArrayList<>();
    private final List<ScanResult> adverts = new ArrayList<>();

    private FakePowerStations() {
    }

    /** No station yet, Bluetooth on. Call in each test before the app starts. */
    public static FakePowerStations install() {
        if (current != null) {
            // the stations of an earlier test go away, and with them the app's links to them
            for (FakePowerStation s : current.stations) {
                s.dropLink();
                ShadowPeerGatt.unregister(s.mac);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        current = new FakePowerStations();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return current;
    }

    public static FakePowerStations get() {
        return current;
    }

    /** A station in range, advertising the given name, with the given output ports. */
    public FakePowerStation add(String mac, String name, String... ports) {
        FakePowerStation station = new FakePowerStation(mac, name, ports);
        stations.add(station);
        ShadowPeerGatt.register(mac, station);
        refreshAdverts();
        return station;
    }

    public FakePowerStation station(String mac) {
        for (FakePowerStation s : stations) {
            if (s.mac.equalsIgnoreCase(mac)) {
                return s;
            }
        }
        return null;
    }

    /** Puts the stations' adverts in front of the LE scanner, in place of their earlier ones. */
    @SuppressWarnings("unchecked")
    public void refreshAdverts() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ShadowBluetoothLeScanner shadow = shadowOf(scanner);
        try {
            Field f = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
            f.setAccessible(true);
            ((Set<ScanResult>) f.get(shadow)).removeAll(adverts);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        adverts.clear();
        for (FakePowerStation s : stations) {
            ScanResult advert = advert(s);
            adverts.add(advert);
            shadow.addScanResult(advert);
        }
    }

    /** Flags, the 16-bit service FFF0 and the complete local name. */
    private static ScanResult advert(FakePowerStation station) {
        byte[] name = station.name.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[3 + 4 + 2 + name.length];
        bytes[0] = 0x02;
        bytes[1] = 0x01;
        bytes[2] = 0x06;
        bytes[3] = 0x03;
        bytes[4] = 0x03;
        bytes[5] = (byte) 0xF0;
        bytes[6] = (byte) 0xFF;
        bytes[7] = (byte) (name.length + 1);
        bytes[8] = 0x09;
        System.arraycopy(name, 0, bytes, 9, name.length);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(station.mac);
        shadowOf(device).setName(station.name);
        return new ScanResult(device, parseScanRecord(bytes), -55, System.nanoTime());
    }

    private static ScanRecord parseScanRecord(byte[] bytes) {
        try {
            Method m = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            m.setAccessible(true);
            return (ScanRecord) m.invoke(null, (Object) bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
