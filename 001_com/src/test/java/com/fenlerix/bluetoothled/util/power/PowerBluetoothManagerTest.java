/*
 * Before each test, installs one FakePowerStation with four ports through FakePowerStations, with
 * ShadowPeerGatt and ShadowAllLeScanner under FastBle. It then connects PowerBluetoothManager to
 * the station by MAC, and setup fails on the spot if no BleDevice reached the success callback.
 * Commands go out through addWriteCommand; write() merges every answer map the callback hands back
 * and returns it once the looper has advanced. The maps from reads and writes go through
 * Constant.setAnalyzeParameters into a MainPowerDataBean, and the station's own fields confirm
 * what it received, including whole images sent by startMcuUpgrade and startBleUpgrade.
 */
package com.fenlerix.bluetoothled.util.power;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/**
 * The power station link: PowerBluetoothManager over FastBle reaches a station, frames its AT
 * commands, files each answer under its command, and Constant.setAnalyzeParameters reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class PowerBluetoothManagerTest {
    private static final String MAC = "C4:22:00:00:10:01";
    private FakePowerStation station;
    private PowerBluetoothManager manager;
    // Set by the connect callback; every read, write and upgrade after setup goes to this device.
    private BleDevice connected;
    // Any connect error lands here as mac:status; readsTheStationIntoItsBean asserts the list
    // stays empty.
    private final List<String> errors = new ArrayList<>();

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        // Both Bluetooth permissions are granted before the manager is set up and told to connect.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The advertised name starts with Constant.POWER_SCAN_FILTER_NAME; the four port names
        // follow in the order the bean later lists its ports.
        station = FakePowerStations.install().add(MAC, Constant.POWER_SCAN_FILTER_NAME + "VB212-1001",
                "USB-C1", "USB-A", "D-Tap1", "BP-1");
        // Port readings are in tenths: 200 and 450 read back as "20.0" and "45.0".
        station.port("USB-C1").deciVolts = 200;
        station.port("USB-C1").deciWatts = 450;
        manager = PowerBluetoothManager.getInstance();
        manager.init(app, "test-", false);
        manager.setOnPowerBluetoothConnectCallback(new PowerBluetoothManager.OnPowerBluetoothConnectCallback() {
            @Override
            public void onSuccessful(BleDevice bleDevice) {
                connected = bleDevice;
            }

            @Override
            public void onError(String deviceMac, int status) {
                errors.add(deviceMac + ":" + status);
            }
        });
        manager.startConnectedDevice(false, MAC);
        // Two seconds of looper time for the scan and connection to finish before the check.
        settle(2000);
        assertNotNull("connected", connected);
    }

    private static void settle(long millis) {
        // No real sleep: steps of 50 from 0 up to and including millis, so settle(500) makes
        // eleven passes and moves the looper clock 550 ms, and all the work has to finish on the
        // main looper.
        for (long done = 0; done <= millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private HashMap<String, String> write(String... commands) {
        HashMap<String, String> result = new HashMap<>();
        // The commands are copied into a new ArrayList, and each answer map the callback hands
        // back is merged into result.
        manager.addWriteCommand(connected, new ArrayList<>(Arrays.asList(commands)), result::putAll);
        // After half a second of looper time, an answer that never came shows up as a missing key.
        settle(500);
        return result;
    }

    @Test
    public void readsTheStationIntoItsBean() {
        station.battery = 64;
        station.charging = 1;
        station.days = 2;
        HashMap<String, String> read = new HashMap<>();
        // The info characteristics are read into their own map, the write answers into another,
        // and both maps then feed one bean.
        manager.readInfoDeviceData(connected, Constant.READ_INFO_UUID_LIST, read::putAll);
        settle(500);
        HashMap<String, String> answers = write("AT+QUERY=Q5:1\r", "AT+QUERY=Q6:1\r", "AT+QUERY=Q7:1\r", "AT+OTA=E0:1\r");

        MainPowerDataBean bean = new MainPowerDataBean();
        Constant.setAnalyzeParameters(bean, read);
        Constant.setAnalyzeParameters(bean, answers);
        // Battery, charging and days come from the fields set above; temperature and the firmware
        // versions are the station's own values.
        assertEquals("64", bean.getBattery());
        assertEquals("25.5", bean.getTemperature());
        assertEquals("1.0.0", bean.getFirmwareBleVersion());
        assertEquals("1.0.0", bean.getFirmwareMcuVersion());
        assertEquals(1, bean.getChargingStatus());
        assertEquals(2, bean.getDay());
        assertEquals(4, bean.getPortDataBeans().size());
        // Port 0 is USB-C1, the first port given to add.
        MainPowerDataBean.PortDataBean usbC = bean.getPortDataBeans().get(0);
        assertEquals("USB-C1", usbC.getTitle());
        assertEquals(4, usbC.getPortStatus());
        assertEquals("20.0", usbC.getVoltage());
        assertEquals("45.0", usbC.getPower());
        // each command reached the station whole, though written in 20-byte packets
        assertEquals(Arrays.asList("AT+QUERY=Q5:1", "AT+QUERY=Q6:1", "AT+QUERY=Q7:1", "AT+OTA=E0:"), station.commands);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aRemainingTimeOfManyDaysKeepsItsHighByte() {
        // 300 does not fit in one byte (0x012C), so the day count comes out right only if the high
        // byte 0x01 is kept with the low byte 0x2C.
        station.days = 300;
        MainPowerDataBean bean = new MainPowerDataBean();
        Constant.setAnalyzeParameters(bean, write("AT+QUERY=Q5:1\r"));
        assertEquals(300, bean.getDay());
    }

    @Test
    public void aPortCommandSwitchesThePortAndIsConfirmed() {
        // "-1" after the port name switches USB-A off; the answer is filed under the command text
        // up to and including its colon.
        HashMap<String, String> answer = write("AT+CTRL=C1:USB-A -1\r");
        assertFalse(station.port("USB-A").on);
        assertEquals(Constant.POWER_DEVICE_COMMAND_WRITE_C1_HEX_STRING + "31", answer.get("AT+CTRL=C1:"));

        // C9:1 switches the port back on.
        write("AT+CTRL=C9:1\r");
        assertTrue(station.port("USB-A").on);
    }

    @Test
    public void anMcuImageIsSentInFramesAndChecked() throws Exception {
        byte[] image = new byte[300];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        byte[] version = "VER:1.2.0\n".getBytes(StandardCharsets.US_ASCII);
        // The station reads the version text at offset 100 as the new MCU version, 1.2.0.
        System.arraycopy(version, 0, image, 100, version.length);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mcu.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        List<Integer> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        manager.setOnPowerUpgradeCallback(new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac) {
                done.add(deviceMac);
            }

            @Override
            public void onUpgradeProgress(String deviceMac, int p) {
                progress.add(p);
            }

            @Override
            public void onUpgradeError(String deviceMac, int updateStepType, String errorMsg) {
                done.add("error " + updateStepType + " " + errorMsg);
            }
        });
        // startMcuUpgrade takes no MAC and works on the connected station; it must return true for
        // the upgrade to run.
        assertTrue(manager.startMcuUpgrade(file.getAbsolutePath()));
        settle(2000);

        // Exactly one success, for the station's MAC, and no error.
        assertEquals(Arrays.asList(MAC), done);
        // Progress starts at 0; only the first three reports are checked.
        assertEquals(Arrays.asList(0, 42, 85), progress.subList(0, 3));
        assertArrayEquals(image, station.mcuImage);
        assertEquals("1.2.0", station.mcuVersion);
    }

    @Test
    public void aBleImageIsWrittenVerifiedAndRun() throws Exception {
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 13 + 1);
        }
        byte[] version = "VER:2.0.1\n".getBytes(StandardCharsets.US_ASCII);
        // This time the version text sits at offset 500, read back as 2.0.1.
        System.arraycopy(version, 0, image, 500, version.length);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ble.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        List<String> done = new ArrayList<>();
        manager.setOnPowerUpgradeCallback(new PowerBluetoothManager.OnPowerUpgradeCallback() {
            @Override
            public void onUpgradeSuccessful(String deviceMac) {
                done.add(deviceMac);
            }

            @Override
            public void onUpgradeProgress(String deviceMac, int p) {
            }

            @Override
            public void onUpgradeError(String deviceMac, int updateStepType, String errorMsg) {
                done.add("error " + updateStepType + " " + errorMsg);
            }
        });
        assertTrue(manager.startBleUpgrade("VB 212", file.getAbsolutePath()));
        // Five seconds of looper time, against two for the MCU image, for the larger image to be
        // written, verified and run.
        settle(5000);

        assertEquals(Arrays.asList(MAC), done);
        assertArrayEquals(image, station.bleImage);
        assertEquals("2.0.1", station.bleVersion);
    }
}
