/*
 * Checks a single receiver's firmware upgrade from start to finish. The API server publishes a
 * newer receiver image and a current transmitter image, a receiver is plugged in, and its list row
 * is polled until the upgrade icon shows. The row's more menu is then opened, and its second entry
 * tapped, round after round until a screen is asked for. The upgrade activity is built from that
 * Intent, waits until the new version is offered, and on submit sends the image over USB. The test
 * then checks the bytes and version on the receiver, the version stored in the microphone
 * database, and the empty transmitter slots.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;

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

/** The receiver's newer firmware is offered from its row, downloaded and sent over USB. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class MicrophoneSingleUpgradeActivityTest {
    /**
     * Kept in a field so that unplug can release it after the test.
     */
    private FakeMicReceiver receiver;
    /**
     * Null until the upgrade screen is built, and unplug only winds it down when it is set.
     */
    private ActivityController<MicrophoneSingleUpgradeActivity> screen;

    @After
    public void unplug() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        MicScreens.unplug(receiver);
    }

    @Test
    public void theReceiverTakesTheNewerFirmware() {
        ApiServer.start();
        // the receiver runs V1.1.1 (0x51); V1.1.2 is out for it, the transmitters are current
        byte[] image = MicScreens.serveFirmware(5, "M002_TYPEC", "M002_TYPEC_V1_1_2", 0x52, 1000);
        MicScreens.serveFirmware(3, "TX", "TX_V1_1_1", 0x51, 500);
        receiver = MicScreens.plugIn("S70-RX-C");
        Application app = PowerScreens.app();
        EasySP.init(app).putString("language", "en");
        RecyclerView list = MicScreens.listed(receiver);
        // the row shows the update once the list has read the receiver's versions
        PowerScreens.waitUntil("the update shown on the row",
                () -> PowerScreens.row(list, 0).findViewById(R.id.mainMicrophoneItemUpgradeIv).getVisibility() == View.VISIBLE);

        // the row's menu, "firmware update" (taps too close together open no menu)
        Intent[] intent = new Intent[1];
        // Each round taps the more button again, so a round whose tap opened no menu is retried.
        PowerScreens.waitUntil("the upgrade screen asked for", () -> {
            Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainMicrophoneItemMoreLayout));
            Dialog menu = ShadowDialog.getLatestDialog();
            if (menu instanceof BottomSingleSelectedDialog && menu.isShowing()) {
                // Row 1 of the menu is the firmware entry. The menu is dismissed so that a later
                // round only acts on a menu opened by its own tap.
                Screens.tap(PowerScreens.shownRow(menu.findViewById(R.id.dialogBottomSingleRecycler), 1));
                menu.dismiss();
            }
            intent[0] = MicScreens.started();
            return intent[0] != null;
        });
        assertEquals(MicrophoneSingleUpgradeActivity.class.getName(), intent[0].getComponent().getClassName());
        screen = Robolectric.buildActivity(MicrophoneSingleUpgradeActivity.class, intent[0]).setup();
        MicrophoneSingleUpgradeActivity upgrade = screen.get();
        // An enabled submit button plus the served file name in the version view shows that the
        // screen has fetched the offer.
        PowerScreens.waitUntil("the new version offered", () -> upgrade.findViewById(R.id.microphoneSingleUpgradeSubmitTv).isEnabled()
                && ((android.widget.TextView) upgrade.findViewById(R.id.microphoneSingleUpgradeVersionTv)).getText().toString().equals("M002_TYPEC_V1_1_2"));

        Screens.tap(upgrade.findViewById(R.id.microphoneSingleUpgradeSubmitTv));
        // The screen finishing itself marks the end of the upgrade.
        PowerScreens.waitUntil("the upgrade done", upgrade::isFinishing);
        // The receiver must hold exactly the served image.
        assertArrayEquals(image, receiver.images[0]);
        assertEquals(0x52, receiver.rxVersion);
        // The database keeps the version in dotted text form, "V1.1.2", not the raw version
        // number.
        assertEquals("V1.1.2", new MicrophoneDaoDataUtils(app).queryAll().get(0).getRxFirmwareVersion());
        // Slots 1 and 2 stay empty, because only the receiver was sent an image.
        assertTrue(receiver.images[1] == null && receiver.images[2] == null);
    }
}
