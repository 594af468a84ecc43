/*
 * Robolectric tests that plug a fake receiver in through MicScreens, under the USB HID shadow, and
 * open its control screen by tapping its row in the microphone list. Each test starts the API
 * server, plugs in a receiver by model name and collects the Intent the row tap asks for. It then
 * builds that activity with Robolectric, settles the main looper and taps controls until the
 * receiver's fields show the change. The model name decides the screen: "S70-RX-C" leads to
 * MicrophoneMoo2Activity and "S70-RX" to MicrophoneMoo2CameraActivity. The receiver and screen
 * fields are shared with unplug, which tears both down after each test.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.permission.PermissionSelectOpenDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.mic.FakeMicReceiver;
import standin.mic.ShadowHidUsbConnection;

/** A listed receiver opens its control screen, and the receiver follows its switches and track. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class MicrophoneMoo2ActivityTest {
    /**
     * Kept in a field so that unplug can release it after the test, whether the test passed or
     * failed.
     */
    private FakeMicReceiver receiver;
    /**
     * Null until a test builds its activity, and unplug only winds the screen down when it is set.
     */
    private ActivityController<?> screen;

    @After
    public void unplug() {
        if (screen != null) {
            // The screen goes through pause, stop and destroy in lifecycle order before the
            // receiver is unplugged.
            screen.pause().stop().destroy();
        }
        MicScreens.unplug(receiver);
    }

    /**
     * Taps the receiver's row on its name (the row's middle holds its select and more buttons) until
     * the list asks Android for a screen; returns that Intent.
     */
    private static Intent openFromRow(RecyclerView list) {
        // A one-element array, because the lambda may only write through an effectively final
        // variable.
        Intent[] intent = new Intent[1];
        // The tap is repeated inside the condition, so a tap that asks for no screen is simply
        // retried on the next round. waitUntil throws an AssertionError after 30 s of real time.
        PowerScreens.waitUntil("the control screen asked for", () -> {
            // shownRow scrolls row 0 into sight and lays it out before its name view is tapped.
            Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainMicrophoneItemNameTv));
            intent[0] = MicScreens.started();
            return intent[0] != null;
        });
        return intent[0];
    }

    @Test
    public void theMoo2ScreenMutesTx1RaisesTheGainAndPicksTrack2() {
        ApiServer.start();
        receiver = MicScreens.plugIn("S70-RX-C");
        Intent intent = openFromRow(MicScreens.listed(receiver));
        assertEquals(MicrophoneMoo2Activity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the Intent the row
        // produced.
        screen = Robolectric.buildActivity(MicrophoneMoo2Activity.class, intent).setup();
        MicrophoneMoo2Activity moo2 = (MicrophoneMoo2Activity) screen.get();
        // Moves the clock on 1.5 s in 50 ms steps, so the screen's start-up work and its
        // permission dialog can appear.
        PowerScreens.settle(1500);

        // the screen asks for the microphone first: its dialog lists that permission alone
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PermissionSelectOpenDialog && ask.isShowing());
        assertTrue(ask.findViewById(R.id.permissionRecordAudioTv).isShown());
        for (int other : new int[]{R.id.permissionCameraTv, R.id.permissionStorageTv,
                R.id.permissionLocationTv, R.id.permissionBluetoothTv}) {
            assertFalse(ask.findViewById(other).isShown());
        }
        // The dialog is cancelled rather than granted, and the taps below must still reach the
        // receiver.
        Screens.tap(ask.findViewById(R.id.permissionCancelTv));

        Screens.tap(moo2.findViewById(R.id.moo2ControlTx1JingYinSwitchIv));
        Screens.tap(moo2.findViewById(R.id.moo2ZengYiAddIv));
        Screens.tap(moo2.findViewById(R.id.moo2ControlYinGuiType2Tv));
        // Track 2 shows up as track == 1, because the receiver's track field counts from 0.
        PowerScreens.waitUntil("TX1 muted, the gain raised and track 2 on the receiver",
                () -> receiver.tx1Muted && receiver.gain == 3 && receiver.track == 1);
        // Gives the screen two more seconds to redraw from the receiver's new state before its
        // views are read.
        PowerScreens.settle(2000);
        assertEquals("3", ((TextView) moo2.findViewById(R.id.moo2ZengYiTv)).getText().toString());
        // the chosen track's title shows its words, marked
        TextView track2 = moo2.findViewById(R.id.moo2ControlYinGuiType2TitleTv);
        // Width and height are checked so the title is really laid out, not only marked visible.
        assertTrue(track2.isSelected() && track2.isShown() && track2.getWidth() > 0 && track2.getHeight() > 0);
        assertEquals(moo2.getString(R.string.audio_track_2), track2.getText().toString());
        // Only the chosen track's title is selected.
        assertFalse(moo2.findViewById(R.id.moo2ControlYinGuiType1TitleTv).isSelected());
    }

    @Test
    public void theCameraScreenSyncsAndPicksAnEqPreset() {
        ApiServer.start();
        // Without the "-C" suffix, the row opens the camera screen instead.
        receiver = MicScreens.plugIn("S70-RX");
        Intent intent = openFromRow(MicScreens.listed(receiver));
        assertEquals(MicrophoneMoo2CameraActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MicrophoneMoo2CameraActivity.class, intent).setup();
        MicrophoneMoo2CameraActivity camera = (MicrophoneMoo2CameraActivity) screen.get();
        PowerScreens.settle(1500);

        Screens.tap(camera.findViewById(R.id.moo2ControlCameraSyncSwitchIv));
        // the presets take taps once EQ is on
        Screens.tap(camera.findViewById(R.id.moo2ControlTx2EqSwitchIv));
        Screens.tap(camera.findViewById(R.id.moo2ControlTx2EqType5Tv));
        // Preset numbers match the receiver's eq field: Type5Tv gives eq == 5.
        PowerScreens.waitUntil("sync on and EQ preset 5 on the receiver", () -> receiver.sync && receiver.eqOn && receiver.eq == 5);
        // Four seconds of clock before the selected state is read back from the screen.
        PowerScreens.settle(4000);
        assertTrue(camera.findViewById(R.id.moo2ControlTx2EqType5Tv).isSelected());
    }
}
