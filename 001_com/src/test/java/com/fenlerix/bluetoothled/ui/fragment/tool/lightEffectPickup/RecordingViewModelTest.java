/*
 * Starts a control screen for a fake light and sets the static DevicesToolActivity.groupId to that
 * light's unicast address, so RecordingViewModel.sendCmd reaches it. Each case compares the
 * light's last frame byte for byte. A frame is '9', 5, a checksum that XORs the five bytes after
 * it, then those five bytes.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import static org.junit.Assert.assertArrayEquals;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.main.function.ControlScreen;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The playback frame of a recorded colour (head '9'), as the light receives it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordingViewModelTest {

    @Test
    public void paletteAndTemperatureFramesCarryTheirValues() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        MeshApp app = (MeshApp) RuntimeEnvironment.getApplication();
        LightingService service = app.getLightingService();
        BLEMeshNetwork network = service.getCurrentNetwork();
        // groupId is static, so this target stays set after the test ends.
        DevicesToolActivity.groupId = s.light.unicast;
        RecordingViewModel model = new RecordingViewModel(app);

        // palette: hue 300 (0x012C), saturation 60, brightness 50
        model.sendCmd(service, network, (short) 300, (byte) 60, (byte) 50, 1, 60, 0, network.getApplication().getId());
        // Lets the fake mesh deliver the frame before it is read.
        FakeMesh.settle(600);
        // Mode 2 is followed by hue 300 split into 0x01 and 0x2C, then 60 and 50. The checksum is
        // 2 ^ 0x01 ^ 0x2C ^ 60 ^ 50.
        assertArrayEquals(new byte[]{'9', 5, (byte) (2 ^ 0x01 ^ 0x2C ^ 60 ^ 50), 2, 0x01, 0x2C, 60, 50}, s.light.lastFrame());

        // temperature: saturation 50 of 100 gives 5500 K (0x157C), green/red -3 sent as 7
        model.sendCmd(service, network, (short) 0, (byte) 0, (byte) 40, 0, 50, -3, network.getApplication().getId());
        FakeMesh.settle(600);
        // Mode 1 is followed by 5500 as 0x15 and 0x7C, then 7 and brightness 40. The checksum XORs
        // those five bytes.
        assertArrayEquals(new byte[]{'9', 5, (byte) (1 ^ 0x15 ^ 0x7C ^ 7 ^ 40), 1, 0x15, 0x7C, 7, 40}, s.light.lastFrame());
    }
}
