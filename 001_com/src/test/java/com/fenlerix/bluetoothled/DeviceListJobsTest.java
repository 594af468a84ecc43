package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.StoredNetwork;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Adding lights, switching, renaming and removing them on the device list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceListJobsTest {
    private DeviceListScreen s;
    /**
     * Rebuilt for each test by setUp. Its advertised name "RM75-Desk" splits at the dash: the row
     * shows "Desk", and the cloud records "RM75" as the model.
     */
    private FakeLight desk;
    private FakeLight key;

    @Before
    public void setUp() {
        s = DeviceListScreen.start();
        desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        key = s.mesh.addLight("DC:2C:26:00:00:12", "120D-Key");
    }

    @Test
    public void scanningAndProvisioningListsTheNewLightsAndRecordsThemInTheCloud() {
        s.addLights(desk, key);

        assertTrue(desk.isProvisioned() && key.isProvisioned());
        // Provisioning also puts both lights in the same group address, 0xC000.
        assertTrue(desk.groups.contains(0xC000) && key.groups.contains(0xC000));
        // Rows show only the part of each name after the dash, so "RM75-Desk" and "120D-Key"
        // appear as "Desk" and "Key".
        assertEquals(new HashSet<>(Arrays.asList("Desk", "Key")), new HashSet<>(s.names()));
        Set<String> cloud = new HashSet<>();
        for (JsonObject d : ApiServer.get().table("devices")) {
            cloud.add(d.get("devMac").getAsString() + " " + d.get("devModel").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList("DC:2C:26:00:00:11 RM75", "DC:2C:26:00:00:12 120D")), cloud);
    }

    @Test
    public void aLightNamedWithoutADashIsAddedAndRecordedWhole() {
        // With no dash in the name, the whole name "Lamp" ends up as the cloud model.
        FakeLight lamp = s.mesh.addLight("DC:2C:26:00:00:13", "Lamp");
        s.addLights(desk, key, lamp);

        assertTrue(lamp.isProvisioned());
        Set<String> cloud = new HashSet<>();
        for (JsonObject d : ApiServer.get().table("devices")) {
            cloud.add(d.get("devMac").getAsString() + " " + d.get("devModel").getAsString());
        }
        assertTrue(cloud.contains("DC:2C:26:00:00:13 Lamp"));
    }

    @Test
    public void theRowSwitchTurnsTheLightOff() {
        s.addLights(desk, key);

        Screens.tap(s.row("Desk").findViewById(R.id.iv_device_switch));
        // The settle lets the switch frame travel to the light before its state is read.
        FakeMesh.settle(500);

        // [0x42][length 2][xor FC^00][FC 00]
        assertArrayEquals(new byte[]{0x42, 2, (byte) 0xFC, (byte) 0xFC, 0x00}, desk.lastFrame());
        assertFalse(desk.on);
        // Only the tapped row's light changes; the other light stays on.
        assertTrue(key.on);
    }

    @Test
    public void theRenameSheetRenamesEachLightInTheMeshStore() {
        s.addLights(desk, key);

        Dialog rename = openRename("Desk");
        EditText field = rename.findViewById(R.id.edit_name);
        // The field starts with the shown name, not the stored "RM75-Desk".
        assertEquals("Desk", field.getText().toString());
        field.setText("Fill");
        Screens.tap(rename.findViewById(R.id.positive));
        FakeMesh.settle(1000);
        // the list is rebuilt on the app's own threads
        DeviceListScreen.await(() -> s.names().contains("Fill"));
        // The store keeps the model prefix, so typing "Fill" stores "RM75-Fill".
        assertEquals("RM75-Fill", StoredNetwork.nodeName("LED", desk.unicast));
        // then the other light, in the same session
        rename = openRename("Key");
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Back");
        Screens.tap(rename.findViewById(R.id.positive));
        FakeMesh.settle(1000);
        DeviceListScreen.await(() -> s.names().contains("Back"));

        // Checking the first light again shows that the second rename in the same session left the
        // first one alone.
        assertEquals("RM75-Fill", StoredNetwork.nodeName("LED", desk.unicast));
        assertEquals("120D-Back", StoredNetwork.nodeName("LED", key.unicast));
        assertEquals(new HashSet<>(Arrays.asList("Fill", "Back")), new HashSet<>(s.names()));
    }

    @Test
    public void aLightNamedWithoutADashIsRenamedToTheTypedNameAlone() {
        FakeLight lamp = s.mesh.addLight("DC:2C:26:00:00:13", "Lamp");
        s.addLights(desk, key, lamp);

        Dialog rename = openRename("Lamp");
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Shelf");
        Screens.tap(rename.findViewById(R.id.positive));
        FakeMesh.settle(1000);
        DeviceListScreen.await(() -> !s.names().contains("Lamp"));

        // Without a dash there is no prefix to keep, so the stored name is exactly the typed
        // "Shelf".
        assertEquals("Shelf", StoredNetwork.nodeName("LED", lamp.unicast));
    }

    @Test
    public void anEmptyNameIsRefused() {
        s.addLights(desk, key);

        Dialog rename = openRename("Desk");
        ((EditText) rename.findViewById(R.id.edit_name)).setText("");
        Screens.tap(rename.findViewById(R.id.positive));
        FakeMesh.settle(500);

        // With an empty name the dialog stays open, and the stored name below is unchanged.
        assertTrue(rename.isShowing());
        assertEquals("RM75-Desk", StoredNetwork.nodeName("LED", desk.unicast));
    }

    @Test
    public void removingALightResetsItAndDeletesItFromTheCloud() {
        s.addLights(desk, key);
        // The address is read before the removal, so the store lookup at the end uses the address
        // the light had in the mesh.
        int node = key.unicast;

        Screens.tap(s.row("Key").findViewById(R.id.iv_item_right));
        FakeMesh.settle(300);
        DeviceListScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s.main.getString(R.string.device_remove));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        FakeMesh.settle(3000);
        // Waits for the cloud delete; the further settle gives the remaining mesh steps time
        // before the checks.
        DeviceListScreen.await(() -> ApiServer.get().table("devices").size() == 1);
        FakeMesh.settle(3000);

        assertFalse(key.isProvisioned());
        assertTrue(desk.isProvisioned());
        assertEquals(Arrays.asList("Desk"), s.names());
        assertEquals("DC:2C:26:00:00:11", ApiServer.get().table("devices").get(0).get("devMac").getAsString());
        assertNull(StoredNetwork.nodeName("LED", node));
    }

    @Test
    public void removingTheSelectedLightsDeletesThemAll() {
        s.addLights(desk, key);

        // The header check box selects both rows, so one remove and one confirmation delete both
        // lights.
        Screens.tap(s.list.checkBox);
        Screens.tap(s.list.tvIconRemove);
        FakeMesh.settle(300);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        DeviceListScreen.await(() -> ApiServer.get().table("devices").isEmpty() && s.names().isEmpty());

        assertFalse(desk.isProvisioned() || key.isProvisioned());
    }

    @Test
    public void aLightThatNoLongerAnswersIsRemovedWithoutAReset() {
        s.addLights(desk, key);
        int node = key.unicast;
        // the light is out of reach: after three missed battery polls its row shows offline
        s.mesh.lights().remove(key);
        // The loop advances one simulated minute at a time, for at most six, and stops early once
        // the entry with the light's address reads offline. If that never happens, the test goes
        // on after six minutes.
        for (int i = 0; i < 6 && MainFragment.myDevicesList.stream().anyMatch(b -> b.getDataId() == node && b.getIsOnline() == 1); i++) {
            FakeMesh.settle(60000);
        }

        Screens.tap(s.row("Key").findViewById(R.id.iv_item_right));
        FakeMesh.settle(300);
        DeviceListScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s.main.getString(R.string.device_remove));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        // Waits until both the cloud table and the list are down to one entry, because they update
        // separately.
        DeviceListScreen.await(() -> ApiServer.get().table("devices").size() == 1 && s.names().size() == 1);

        assertEquals(Arrays.asList("Desk"), s.names());
        // The store entry goes even though the light was never reached for a reset.
        assertNull(StoredNetwork.nodeName("LED", node));
    }

    /** The row's more icon, then "Rename" in the sheet. */
    private Dialog openRename(String name) {
        ScenesApp.finger(s.row(name).findViewById(R.id.iv_item_right));
        DeviceListScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s.main.getString(R.string.rename_sheet));
        // After tapping Rename, the latest dialog is the rename dialog, where callers find
        // edit_name and positive.
        return ShadowDialog.getLatestDialog();
    }
}
