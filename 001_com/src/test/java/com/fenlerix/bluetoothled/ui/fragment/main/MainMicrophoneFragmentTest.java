package com.fenlerix.bluetoothled.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.microphone.MicScreens;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.mic.FakeMicReceiver;
import standin.mic.ShadowHidUsbConnection;

/** A receiver on the cable is added to the list, renamed on the receiver, and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class MainMicrophoneFragmentTest {
    private FakeMicReceiver receiver;

    @After
    public void unplug() {
        MicScreens.unplug(receiver);
    }

    @Test
    public void aReceiverIsListedRenamedAndRemoved() {
        ApiServer.start();
        receiver = MicScreens.plugIn("S70-RX");
        Application app = RuntimeEnvironment.getApplication();
        // the device tab is in front, its microphone page asks to add the new receiver: yes
        RecyclerView list = MicScreens.listed(receiver);
        PowerScreens.waitUntil("the receiver listed by its name", () -> "Moo2 RX".equals(name(list)));

        // rename: the receiver takes the name
        Dialog menu = menu(list);
        // the sheet's rows are not debounced: the tap opens the rename dialog at once (the receiver
        // is online, see MicScreens.listed)
        Screens.tap(PowerScreens.shownRow(menu.findViewById(R.id.dialogBottomSingleRecycler), 0));
        PowerScreens.settle(300);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameDialogEdit)).setText("Stage");
        Screens.tap(rename.findViewById(R.id.renameDialogConfirmTv));
        PowerScreens.waitUntil("the new name shown", () -> "Stage".equals(name(list)));
        assertEquals("Stage", receiver.name);

        // remove
        menu = menu(list);
        Screens.tap(PowerScreens.shownRow(menu.findViewById(R.id.dialogBottomSingleRecycler), 3));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        PowerScreens.waitUntil("the list empty", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, new MicrophoneDaoDataUtils(app).queryAll().size());
    }

    /** The row's menu (taps too close together open none: tap until it opens). */
    private static Dialog menu(RecyclerView list) {
        PowerScreens.waitUntil("the row's menu", () -> {
            Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainMicrophoneItemMoreLayout));
            return ShadowDialog.getLatestDialog() instanceof BottomSingleSelectedDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String name(RecyclerView list) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        View row = PowerScreens.row(list, 0);
        return row == null ? null : ((TextView) row.findViewById(R.id.mainMicrophoneItemNameTv)).getText().toString();
    }
}
