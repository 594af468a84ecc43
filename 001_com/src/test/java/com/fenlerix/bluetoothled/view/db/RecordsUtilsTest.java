/*
 * Robolectric tests of RecordsUtils. Each test writes a scene through one instance, calls
 * ScenesApp.freshStore, and reads the scene back through a new instance on the same application,
 * which the tests treat as a restart. The scene helper sets only the id, the name, zero counts and
 * the species, so the group and device lists are added afterwards through updateRecords.
 */
package com.fenlerix.bluetoothled.view.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scene store: a scene's group and light lists survive a restart; an id is stored once. */
@RunWith(RobolectricTestRunner.class)
public class RecordsUtilsTest {

    @Before
    public void setUp() {
        ScenesApp.freshStore();
    }

    private static RecordsBean scene(String id, String name) {
        RecordsBean r = new RecordsBean();
        r.setId(id);
        r.setSceneName(name);
        r.setSceneGroupCount(0);
        r.setSceneDevCount(0);
        r.setSpecies(0);
        return r;
    }

    @Test
    public void aScenesGroupsAndLightsComeBackAfterARestart() {
        RecordsUtils store = new RecordsUtils(RuntimeEnvironment.getApplication());
        RecordsBean r = scene("a1", "scene-1");
        assertTrue(store.insertRecords(r));
        // Both lists are copied into new ArrayLists because the setters receive them, while
        // List.of alone gives an immutable list.
        r.setGroupId(new ArrayList<>(List.of(0xC001, 0xC002)));
        r.setDevicesId(new ArrayList<>(List.of(2, 3)));
        assertTrue(store.updateRecords(r));

        ScenesApp.freshStore();
        RecordsBean back = new RecordsUtils(RuntimeEnvironment.getApplication()).queryRecords("a1");

        assertEquals(List.of(0xC001, 0xC002), back.getGroupId());
        assertEquals(List.of(2, 3), back.getDevicesId());
        // A missing id is expected to give null rather than an empty bean.
        assertNull(store.queryRecords("missing"));
    }

    @Test
    public void insertingAnIdAgainKeepsTheStoredScene() {
        RecordsUtils store = new RecordsUtils(RuntimeEnvironment.getApplication());
        store.insertRecords(scene("a1", "Stage"));

        // The second insert with the same id still reports true, so only the name read back after
        // the restart shows that the first row was kept.
        assertTrue(store.insertRecords(scene("a1", "Other")));

        ScenesApp.freshStore();
        List<RecordsBean> all = new RecordsUtils(RuntimeEnvironment.getApplication()).queryAll();
        assertEquals(1, all.size());
        assertEquals("Stage", all.get(0).getSceneName());
    }
}
