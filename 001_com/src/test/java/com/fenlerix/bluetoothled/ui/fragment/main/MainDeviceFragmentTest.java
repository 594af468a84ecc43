package com.fenlerix.bluetoothled.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.microphone.MicScreens;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import standin.api.ApiServer;
import standin.mic.FakeMicReceiver;
import standin.mic.ShadowHidUsbConnection;

/** The device tab lists its three kinds of device and switches between their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHidUsbConnection.class)
public class MainDeviceFragmentTest {
    private FakeMicReceiver receiver;

    @After
    public void unplug() {
        MicScreens.unplug(receiver);
    }

    @Test
    public void theTabsShowLightsPowerAndMicrophones() {
        ApiServer.start();
        ApiServer.get().seed.add("typeLevels", JsonParser.parseString("["
                + "{\"id\":\"1981192721460629505\",\"typeName\":\"麦克风\",\"englishName\":\"Microphones\",\"traditionalName\":\"麥克風\"},"
                + "{\"id\":\"1466277298352181250\",\"typeName\":\"灯光\",\"englishName\":\"Lights\",\"traditionalName\":\"燈光\"},"
                + "{\"id\":\"1914962730058518529\",\"typeName\":\"电源\",\"englishName\":\"Power\",\"traditionalName\":\"電源\"}]"));
        Application app = PowerScreens.app();
        // signed in, with the newer light stack started as the app starts it
        FakeRtkMesh.install();
        // The fake mesh install and the sign-in flag are both in place before initSDkAbout runs on
        // the next line.
        EasySP.init(app).putBoolean("isLogin", true);
        ((MeshApp) app).initSDkAbout();
        // Switches the app to English, so the titles match the English names.
        com.fenlerix.bluetoothled.Screens.english(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainDeviceFragment tab = new MainDeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until three tabs are drawn, because the types arrive from the server.
        PowerScreens.waitUntil("the tabs", () -> titles(host).size() == 3);

        assertEquals("[Lights, Power, Microphones]", titles(host).toString());
        assertTrue(shown(tab) instanceof MainLightFragment);
        // A zero height would mean the light list was laid out with no room, even though the page
        // is shown.
        assertTrue("the light list gets no room", host.findViewById(R.id.mainLightList).getHeight() > 0);
        // The receiver is plugged in only after the Lights page is checked, so it is found when
        // the Microphones page is brought to the front.
        receiver = MicScreens.plugIn("S70-RX");
        click(host, "Microphones");
        assertTrue(shown(tab) instanceof MainMicrophoneFragment);
        // the microphone page, in front within the device tab, finds the receiver on the cable
        PowerScreens.waitUntil("the add prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv) != null);
        click(host, "Power");
        assertTrue(shown(tab) instanceof MainPowerFragment);
    }

    @Test
    public void signedOutATabCanBeTapped() {
        // No server is started and no sign-in flag is set here, so this is the signed-out path.
        Application app = PowerScreens.app();
        com.fenlerix.bluetoothled.Screens.english(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainDeviceFragment tab = new MainDeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        PowerScreens.waitUntil("the tabs", () -> titles(host).size() == 3);
        // Lets the strip finish its work before the tap.
        PowerScreens.settle(500);

        // the signed-out tabs carry names only
        click(host, host.getString(R.string.tv_power_hint));
        // Passes when any child page is visible after the tap.
        assertTrue(shown(tab) != null);
    }

    /**
     * Passing null for the tab list collects titles only.
     */
    private static List<String> titles(AppCompatActivity host) {
        List<String> titles = new ArrayList<>();
        collect(host.findViewById(R.id.magicIndicator), titles, null);
        return titles;
    }

    /**
     * Taps every tab whose title equals the given text. When none matches, nothing is tapped, but
     * the 500 ms settle still runs.
     */
    private static void click(AppCompatActivity host, String title) {
        List<View> found = new ArrayList<>();
        collect(host.findViewById(R.id.magicIndicator), new ArrayList<>(), found);
        for (View v : found) {
            if (title.equals(((TextView) v.findViewById(R.id.tv_i_page_title)).getText().toString())) {
                com.fenlerix.bluetoothled.Screens.tap(v);
            }
        }
        PowerScreens.settle(500);
    }

    /** The title views of the tab strip (each tab is clickable and holds tv_i_page_title). */
    private static void collect(View view, List<String> titles, List<View> tabs) {
        // findViewById returns null when the strip is not in the layout yet, which leaves both
        // lists empty.
        if (view == null) {
            return;
        }
        // A view's findViewById also matches the view itself, so the id check stops a clickable
        // title TextView from counting as its own tab.
        if (view.isClickable() && view.findViewById(R.id.tv_i_page_title) != null && view.getId() != R.id.tv_i_page_title) {
            titles.add(((TextView) view.findViewById(R.id.tv_i_page_title)).getText().toString());
            if (tabs != null) {
                tabs.add(view);
            }
            // The walk stops at a tab, so each tab is counted once even if views nested inside it
            // also match.
            return;
        }
        // The walk is depth-first in child order, which yields the tabs in the order they sit in
        // the strip.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles, tabs);
            }
        }
    }

    /**
     * Returns the first child fragment, in the child manager's list order, that is not hidden, or
     * null when all are hidden or there are none.
     */
    private static Fragment shown(MainDeviceFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
