package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesFragment;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesViewModel;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/**
 * A scene shared by share code (/led/scene/group/share/*). No control of the scenes page
 * starts the share or the lookup by code (the page's createBluetoothShareCode and its view model's
 * getBluetoothShareSceneByCode have no caller), so the test calls those two as far as the code
 * goes; the rest runs as the page joins it: the API stand-in's record, the code on the scene's
 * card, the "[BS]" scene built from the code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareCodeJobTest {

    @Test
    public void aSharedSceneShowsItsCodeAndTheCodeBringsTheSceneBack() throws Exception {
        DeviceListScreen s = DeviceListScreen.start();
        FakeLight desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        s.addLights(desk);
        RecordsBean stage = new RecordsBean();
        stage.setId("5cene000000000001");
        stage.setSceneName("Stage");
        stage.setDevicesId(new ArrayList<>(Collections.singletonList(desk.unicast)));
        new RecordsUtils(RuntimeEnvironment.getApplication()).insertRecords(stage);
        ((ViewPager) s.main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        FakeMesh.settle(1000);
        ScenesFragment scenes = null;
        for (Fragment f : s.main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScenesFragment) {
                scenes = (ScenesFragment) f;
            }
        }

        Method share = ScenesFragment.class.getDeclaredMethod("createBluetoothShareCode", RecordsBean.class);
        share.setAccessible(true);
        share.invoke(scenes, stage);
        List<JsonObject> shares = ApiServer.get().table("shares");
        DeviceListScreen.await(() -> shares.size() == 1);
        String code = shares.get(0).get("code").getAsString();
        assertTrue(shares.get(0).toString().contains("DC:2C:26:00:00:11"));
        // the card shows the code once the list is shown again
        s.controller.pause().resume();
        DeviceListScreen.await(() -> code.equals(cardText(s, "Stage", R.id.tv_shareCode)));

        Field vm = BaseMvvmFragment.class.getDeclaredField("mViewModel");
        vm.setAccessible(true);
        ((ScenesViewModel) vm.get(scenes)).getBluetoothShareSceneByCode(code);
        DeviceListScreen.await(() -> new RecordsUtils(RuntimeEnvironment.getApplication()).queryAll().stream()
                .anyMatch(r -> "[BS]Stage".equals(r.getSceneName())));
        s.controller.pause().resume();
        DeviceListScreen.await(() -> cardText(s, "[BS]Stage", R.id.tv_item_name) != null);
        assertEquals(code, cardText(s, "Stage", R.id.tv_shareCode));
    }

    /** The text of a view on the scene card with the given name, or null without such a card. */
    private static String cardText(DeviceListScreen s, String name, int id) {
        RecyclerView cards = s.main.findViewById(R.id.recycler_scenes);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(i);
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_item_name)).getText())) {
                return ((TextView) holder.itemView.findViewById(id)).getText().toString();
            }
        }
        return null;
    }
}
