/*
 * Drives the device list screen under Robolectric's paused looper against a fake mesh. Each test
 * starts the screen through DeviceListScreen, adds fake lights first to the mesh and then to the
 * app's list, and then acts as a user would: it taps a type tab, searches, or moves the mesh clock
 * on by a minute. Results are read back from the rows: the names they show and, for the poll, the
 * drawables of a row's background and switch.
 */
package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The device list's type tabs, its search and the battery poll. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceListTest {

    @Test
    public void aTypeTabShowsOnlyTheLightsOfThatType() {
        // two device types, named in the language the app asks for (Accept-Language: en)
        DeviceListScreen s = DeviceListScreen.start(seed -> seed.add("typeLevels", JsonParser.parseString("["
                + "{\"id\":\"1\",\"typeName\":\"Lights\",\"englishName\":\"Lights\",\"traditionalName\":\"Lights\",\"typeLeve\":1,\"typeState\":0,"
                + " \"levelGradeList\":[{\"id\":\"11\",\"modelName\":\"RM75\",\"modelState\":0,\"modelTypeName\":\"RGB LED\"}]},"
                + "{\"id\":\"2\",\"typeName\":\"Panels\",\"englishName\":\"Panels\",\"traditionalName\":\"Panels\",\"typeLeve\":1,\"typeState\":0,"
                + " \"levelGradeList\":[{\"id\":\"21\",\"modelName\":\"P60\",\"modelState\":0,\"modelTypeName\":\"Panel LED\"}]}]")));
        FakeLight desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        FakeLight wall = s.mesh.addLight("DC:2C:26:00:00:13", "P60-Wall");
        s.addLights(desk, wall);

        DeviceListScreen.tapText(s.list.magicIndicator, "Panels");
        DeviceListScreen.await(() -> s.names().equals(Arrays.asList("Wall")));
        // The "All" tab is not among the seeded types, and both lights must come back once the
        // filter is lifted.
        DeviceListScreen.tapText(s.list.magicIndicator, "All");
        DeviceListScreen.await(() -> s.names().size() == 2);

        // Compared as sets, since this test does not check the order of the rows under All.
        assertEquals(new HashSet<>(Arrays.asList("Desk", "Wall")), new HashSet<>(s.names()));
        // the start found the newest Bluetooth module version: no error was shown
        assertFalse(ShadowToast.showedToast(s.main.getString(R.string.net_error)));
    }

    @Test
    public void searchShowsTheLightsWhoseNameHoldsTheText() {
        DeviceListScreen s = DeviceListScreen.start();
        FakeLight desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        FakeLight key = s.mesh.addLight("DC:2C:26:00:00:12", "120D-Key");
        s.addLights(desk, key);

        // Only "RM75-Desk" holds the text, so one row is left.
        s.list.etSearch.setText("Desk");
        Screens.tap(s.list.ivSearch);
        DeviceListScreen.await(() -> s.names().size() == 1);

        assertEquals(Arrays.asList("Desk"), s.names());
    }

    @Test
    public void theBatteryPollRunsEveryMinuteAndTheRowsFollowTheLights() throws InterruptedException {
        DeviceListScreen s = DeviceListScreen.start();
        FakeLight desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        FakeLight key = s.mesh.addLight("DC:2C:26:00:00:12", "120D-Key");
        s.addLights(desk, key);
        assertTrue(lit(s.row("Desk")));

        // switched off at the lamp
        desk.on = false;
        // Counted on the light that stays on, before the clock moves: exactly one more query after
        // 60000 ms shows a single poll in that minute.
        int queries = capacityQueries(key);
        FakeMesh.settle(60000);
        assertEquals(queries + 1, capacityQueries(key));
        // a report can be missed while the list is rebuilt, which runs on the app's own threads
        // (slow under load): the next polls bring it
        long end = System.nanoTime() + 20_000_000_000L;
        // Bounded by 20 s of real time; each round moves the mesh clock on another minute, which
        // gives the lights another poll to answer.
        while (lit(s.row("Desk")) && System.nanoTime() < end) {
            FakeMesh.settle(60000);
            Thread.sleep(20);
        }

        assertFalse(lit(s.row("Desk")));
        assertTrue(lit(s.row("Key")));
    }

    /**
     * Counts the frames the light received that are one byte long and equal to 0x31; a longer
     * frame is not counted, even if it starts with that byte.
     */
    private static int capacityQueries(FakeLight light) {
        int n = 0;
        for (byte[] f : light.frames) {
            if (f.length == 1 && f[0] == 0x31) {
                n++;
            }
        }
        return n;
    }

    /** A row of a light that answers and is on: lit background and lit switch. */
    private static boolean lit(View row) {
        View back = row.findViewById(R.id.linear_item_back);
        ImageView power = row.findViewById(R.id.iv_device_switch);
        // Compares the resource ids the shadows record for the drawables, so both the background
        // and the switch image must come from the lit resources.
        return shadowOf(back.getBackground()).getCreatedFromResId() == R.drawable.device_item_bg
                && shadowOf(power.getDrawable()).getCreatedFromResId() == R.mipmap.device_switch_es;
    }
}
