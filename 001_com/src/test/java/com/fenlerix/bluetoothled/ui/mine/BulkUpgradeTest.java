package com.fenlerix.bluetoothled.ui.mine;

import static com.fenlerix.bluetoothled.FirmwareJobsTest.publish;
import static com.fenlerix.bluetoothled.FirmwareJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeLightFirmware;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionSettings;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.main.function.ControlScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 28: the bulk upgrade page, opened from the device list with its lights, lists two lights of
 * an old version, and after select-all and the confirmation updates both, one after the other,
 * from the images the API stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkUpgradeTest {
    private ActivityController<BulkUpgradeActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
            // the page does not unregister itself when it goes
            EasyBLE.getInstance().unregisterObserver(controller.get());
        }
        MainFragment.myDevicesList.clear();
        FakeMesh.settle();
    }

    @Test
    public void twoOldLightsAreUpdatedOneAfterTheOther() throws Exception {
        ControlScreen s = ControlScreen.start("RM120B-0001");
        FakeLight second = s.mesh.addLight("DC:2C:26:00:00:12", "RM120B-0002");
        provision(second);
        List<FakeLight> lights = List.of(s.light, second);
        for (FakeLight light : lights) {
            light.firmware = "RM120B_V1_0_3";
            light.bleFirmware = "V301";
        }
        byte[] bleImage = new byte[500];
        bleImage[4] = (byte) 302;
        bleImage[5] = (byte) (302 >> 8);
        publish(5, "", "V302", "fw/ble_v302.bin", bleImage);
        publish(3, "RM120B", "RM120B_V1_0_4", "fw/rm120b_v104.bin",
                ("RM120B_V1_0_4 " + "z".repeat(200)).getBytes(StandardCharsets.US_ASCII));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // the device list with both lights and their versions, as MainFragment hands it on
        BLEMeshNetwork network = ((MeshApp) RuntimeEnvironment.getApplication()).getLightingService().getCurrentNetwork();
        for (FakeLight light : lights) {
            BLEMeshDevice device = network.getNodeByDst(light.unicast);
            MainBean bean = new MainBean(device, false);
            bean.setDataType(1);
            bean.setDataName(device.getName());
            bean.setDataId(device.getId());
            bean.setFirmwareVersion(light.firmware);
            bean.setBleVersion(light.bleFirmware);
            MainFragment.myDevicesList.add(bean);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("mainList", (CopyOnWriteArrayList<MainBean>) MainFragment.myDevicesList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkUpgradeActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(BulkUpgradeActivity.class, intent).setup();
        BulkUpgradeActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        page.findViewById(R.id.checkBox).performClick();
        page.findViewById(R.id.shadow_change).performClick();
        FakeMesh.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv).performClick();

        // the progress of each light as its row in the upgrading list shows it
        Set<String> progress = new TreeSet<>();
        Runnable sample = () -> {
            for (MainBean bean : MainFragment.myDevicesList) {
                if (bean.getProgress() > 0 && bean.getProgress() < 100) {
                    progress.add(bean.getDataName());
                }
            }
        };
        waitFor(() -> FakeLightFirmware.of(s.light).mcuUpdates == 1, sample);
        assertEquals("V302", s.light.bleFirmware);
        assertEquals("RM120B_V1_0_4", s.light.firmware);
        waitFor(() -> FakeLightFirmware.of(second).mcuUpdates == 1, sample);
        assertEquals("V302", second.bleFirmware);
        assertEquals("RM120B_V1_0_4", second.firmware);
        String done = "RM120B-0002" + page.getString(R.string.toast_ota_succ);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Set.of("RM120B-0001", "RM120B-0002"), progress);
    }

    /** Adds the light to the app's mesh as the add-light screen does. */
    private static void provision(FakeLight light) {
        BLEMeshNetwork network = ((MeshApp) RuntimeEnvironment.getApplication()).getLightingService().getCurrentNetwork();
        List<MeshBluetoothDevice> found = new ArrayList<>();
        BLEMeshProvisionClient client = network.getInstance(new IBLEProvisionCallback() {
            @Override
            public void onDeviceFound(MeshBluetoothDevice device, int rssi) {
                if (device.mBtDevice.getAddress().equals(light.mac) && found.isEmpty()) {
                    found.add(device);
                }
            }

            @Override
            public void onDeviceDisappeared(android.bluetooth.BluetoothDevice device) {
            }
        });
        client.scanMeshDevices(true);
        FakeMesh.settle();
        client.scanMeshDevices(false);
        BleMeshBatchProcessClient.getInstance().batchProvisionConfigure(found, new BLEMeshProvisionSettings.Builder().build(),
                network.getApplication(), 0xC000);
        FakeMesh.settle(20000);
        assertTrue(light.isProvisioned());
    }
}
