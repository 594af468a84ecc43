/*
 * Adds a stored microphone to a scene through the scene's microphone page. One microphone is
 * stored with no scene, and the page is hosted in a bare activity for scene 42, where it shows an
 * empty list. The intent started by the add button opens the add screen, and choosing the row and
 * saving gives the stored microphone that scene id. Restarting the host activity brings the page
 * back, and its list then shows the microphone by name.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.main.MainMicrophoneFragment;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.api.ApiServer;
import standin.mic.ShadowHidUsbConnection;

/** A stored microphone is added to a scene from the scene's microphone page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class AddScenesMicrophoneActivityTest {

    @After
    public void release() {
        // After each test the USB manager singleton is released through unplug with no receiver.
        MicScreens.unplug(null);
    }

    @Test
    public void aMicrophoneJoinsTheScene() {
        ApiServer.start();
        Application app = PowerScreens.app();
        MicrophoneDaoDataUtils stored = new MicrophoneDaoDataUtils(app);
        // Clearing the store first leaves the microphone below as the only one stored.
        stored.deleteAll();
        MicrophoneGreenDaoDataBean mic = new MicrophoneGreenDaoDataBean();
        mic.setDeviceMac(MicScreens.MAC_TEXT);
        mic.setDeviceName("Moo2 RX");
        mic.setVendorId("7001");
        mic.setProductModeType("S70-RX-C");
        // An empty scene id and name leave the microphone outside any scene.
        mic.setSceneId("");
        mic.setSceneName("");
        stored.insertMicrophoneBean(mic);

        // the scene's microphone page, empty
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = hostController.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainMicrophoneFragment.newInstance("scenes", "Stage", "42")).commitNow();
        PowerScreens.settle(500);
        RecyclerView list = host.findViewById(R.id.mainMicrophoneList);
        assertEquals(0, list.getAdapter().getItemCount());

        Screens.tap(host.findViewById(R.id.iconAddLayout));
        Intent intent = MicScreens.started();
        assertEquals(AddScenesMicrophoneActivity.class.getName(), intent.getComponent().getClassName());
        // The host is paused and stopped as if the add screen had come in front, then restarted
        // afterwards so the page can refresh.
        hostController.pause().stop();
        AddScenesMicrophoneActivity add = Robolectric.buildActivity(AddScenesMicrophoneActivity.class, intent).setup().get();
        RecyclerView choices = add.findViewById(R.id.addScenesMicrophoneList);
        Screens.tap(PowerScreens.shownRow(choices, 0).findViewById(R.id.layout));
        Screens.tap(add.findViewById(R.id.addScenesMicrophoneSaveTv));
        assertTrue(add.isFinishing());
        assertEquals("42", stored.queryByWhereDeviceMac(MicScreens.MAC_TEXT).getSceneId());

        // back on the scene's page, the microphone is listed
        hostController.restart().start().resume();
        // The list refresh is waited for rather than asserted at once.
        PowerScreens.waitUntil("the microphone in the scene", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Moo2 RX", ((TextView) PowerScreens.row(list, 0).findViewById(R.id.mainMicrophoneItemNameTv)).getText().toString());
    }
}
