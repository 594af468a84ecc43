/*
 * Runs firmware updates through RtkOta against a fake light. A test writes an image file, calls
 * init, then startOta with the file's path, and records what the callback reports while
 * FakeRtkMesh.settle advances the fake. One test checks that the light received every byte and the
 * version carried in the image. The other checks that a missing file produces exactly one start
 * error.
 */
package com.drarebex.rtk.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A light's firmware update through RtkOta: the light receives the whole image and the update
 * reports success; an image that cannot be loaded ends it with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkOtaTest {

    @Test
    public void imageReachesTheLightAndTheUpdateSucceeds() throws Exception {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:02:01", "RM75");
        Application app = RuntimeEnvironment.getApplication();
        // Every byte gets a distinct value, so a block that is dropped or sent twice changes what
        // the light receives.
        byte[] image = new byte[600];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        // Bytes 4 to 7 are then overwritten. The light reports them as the version 0x01010017,
        // which is these four bytes read low byte first.
        image[4] = 0x17;
        image[5] = 0x00;
        image[6] = 0x01;
        image[7] = 0x01;
        File file = new File(app.getFilesDir(), "light.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }

        List<Integer> states = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        RtkOta ota = new RtkOta(app);
        ota.init();
        ota.startOta(new RtkOta.OtaParams.Builder().setMac(light.mac).setFilePath(file.getPath())
                .setFileLocation(RtkOta.LOCATION_SDCARD).setReconnectTimes(1).build(), new RtkOtaCallback() {
            @Override
            public void onOtaState(RtkOta.OtaState state) {
                states.add(state.getState());
            }

            @Override
            public void onOtaProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onOtaError(RtkOta.OtaState state) {
                // Error states are stored negated, so a single list can hold both reported states
                // and errors without mixing them up.
                states.add(-state.getState());
            }
        });
        // Polls for up to 40 × 100 ms = 4 s of fake time and stops once success is reported. The
        // assertion then shows the whole list if success never came.
        for (int i = 0; i < 40 && !states.contains(RtkOta.OtaState.STATE_OTA_SUCCESS); i++) FakeRtkMesh.settle(100);

        assertTrue(states.toString(), states.contains(RtkOta.OtaState.STATE_OTA_SUCCESS));
        assertTrue(light.otaComplete);
        // The light must have counted exactly 600 received bytes.
        assertEquals(image.length, light.otaBytes);
        assertEquals(0x01010017, light.otaVersion);
        // The last progress report must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void missingImageEndsTheUpdateWithAStartError() {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:02:02", "RM75");
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new ArrayList<>();
        RtkOta ota = new RtkOta(app);
        ota.init();
        ota.startOta(new RtkOta.OtaParams.Builder().setMac(light.mac)
                .setFilePath(new File(app.getFilesDir(), "missing.bin").getPath())
                .setFileLocation(RtkOta.LOCATION_SDCARD).setReconnectTimes(1).build(), new RtkOtaCallback() {
            @Override
            public void onOtaState(RtkOta.OtaState state) {
            }

            @Override
            public void onOtaProgress(int percent) {
            }

            @Override
            public void onOtaError(RtkOta.OtaState state) {
                errors.add(state.getState());
            }
        });
        // One settle is expected to be enough, because the file is already missing when the update
        // starts.
        FakeRtkMesh.settle(100);

        // Exactly one error must be reported, and it must be the start error.
        assertEquals(Collections.singletonList(RtkOta.OtaState.STATE_START_ERROR), errors);
    }
}
