package com.fenlerix.bluetoothled.ui.scenes;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.main.function.ControlScreen;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/**
 * Test support (not a test): the steps a user takes on the scenes tab and in a scene, on top of
 * ScenesApp's start.
 */
final class SceneSteps {
    final ScenesApp app;
    ScenesGroupActivity scene;

    private SceneSteps(ScenesApp app) {
        this.app = app;
    }

    static SceneSteps start() {
        return new SceneSteps(ScenesApp.start());
    }

    FakeLight light(String mac, String name) {
        return app.mesh.addLight(mac, name);
    }

    RecyclerView sceneCards() {
        return app.main.findViewById(R.id.recycler_scenes);
    }

    /** Taps "add scene" and waits for the new card (the demo card is always first). */
    void addScene() {
        int before = sceneCards().getAdapter().getItemCount();
        ScenesApp.finger(app.main.findViewById(R.id.ibtn_add_sence));
        ScenesApp.await(() -> sceneCards().getAdapter().getItemCount() == before + 1);
    }

    /** Opens the scene on the card at the position. */
    ScenesGroupActivity open(int card) {
        ScenesApp.finger(ScenesApp.row(sceneCards(), card));
        scene = ScenesApp.next(app.main, ScenesGroupActivity.class);
        return scene;
    }

    /** A new scene holding one new group, named name, of the given new lights (group "add" in the scene). */
    ScenesGroupActivity sceneWithGroup(String name, int lights) {
        addScene();
        open(sceneCards().getAdapter().getItemCount() - 1);
        ScenesApp.finger(ScenesApp.find(scene, R.id.tv_icon_group));
        AddScenesActivity add = ScenesApp.next(scene, AddScenesActivity.class);
        ((EditText) ScenesApp.find(add, R.id.edit_scenes_name)).setText(name);
        RecyclerView found = ScenesApp.find(add, R.id.recycler_light);
        ScenesApp.await(() -> found.getAdapter().getItemCount() == lights);
        ScenesApp.finger(ScenesApp.find(add, R.id.linear_check));
        ScenesApp.finger(ScenesApp.find(add, R.id.shadow_group));
        ScenesApp.await(add::isFinishing);
        ScenesApp.back(add, scene);
        return scene;
    }

    /** A new scene holding the given new lights, each as a single light (the scene's "add"). */
    ScenesGroupActivity sceneWithLights(int lights) {
        addScene();
        open(sceneCards().getAdapter().getItemCount() - 1);
        ScenesApp.finger(ScenesApp.find(scene, R.id.tv_icon_add));
        AddLightActivity add = ScenesApp.next(scene, AddLightActivity.class);
        RecyclerView found = ScenesApp.find(add, R.id.recycler_light);
        ScenesApp.await(() -> found.getAdapter().getItemCount() == lights);
        ScenesApp.finger(ScenesApp.find(add, R.id.linear_check));
        ScenesApp.finger(ScenesApp.find(add, R.id.shadow_light));
        ScenesApp.await(add::isFinishing);
        ScenesApp.back(add, scene);
        return scene;
    }

    /** Saves the scene's look as a style preset under the name (the scene's "save preset"). */
    void saveStyle(String name) {
        int before = ApiServer.get().table("styles").size();
        ScenesApp.finger(ScenesApp.find(scene, R.id.saveStyle));
        rename(name);
        ScenesApp.await(() -> ApiServer.get().table("styles").size() == before + 1);
    }

    RecyclerView rows() {
        return ScenesApp.find(scene, R.id.recycler_view);
    }

    /** Drags the seek bar from its start until the label reads the text, then lets go. */
    static void slide(RangeSeekBar bar, TextView label, String text) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x = 0;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (!text.contentEquals(label.getText()) && x < 1000) {
            x++;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        FakeMesh.settle(500);
    }

    /** Taps the type tab showing the text ("All" shows every row). */
    void typeTab(String text) {
        ScenesApp.finger(ScenesApp.withText(ScenesApp.find(scene, R.id.magic_indicator), text));
    }

    /** Opens the type popup (the arrow beside the tabs) and taps its cell at the position ("All" first). */
    void typeCell(int position) {
        ScenesApp.finger(ScenesApp.find(scene, R.id.iv_most));
        ScenesApp.finger(ScenesApp.row(ControlScreen.popup().findViewById(R.id.recycler_tool), position).findViewById(R.id.tv_i_page_title));
    }

    /** Opens the "more" sheet of the scene's row at the position. */
    void more(int row) {
        ScenesApp.finger(ScenesApp.row(rows(), row).findViewById(R.id.iv_item_right));
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The app's scene store (opened after the start, which gives each test a fresh one). */
    static RecordsUtils store() {
        return new RecordsUtils(RuntimeEnvironment.getApplication());
    }

    /** The scene record of the scene that is open. */
    RecordsBean record() {
        return store().queryRecords(scene.getIntent().getStringExtra("sceneId"));
    }

    /** The app's mesh network. */
    static BLEMeshNetwork network() {
        return ((MeshApp) RuntimeEnvironment.getApplication()).getLightingService().getCurrentNetwork();
    }

    /** Taps the item with the text on the bottom sheet (or dialog) shown last. */
    static void choose(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View item = ScenesApp.withText(sheet.getWindow().getDecorView(), text);
        if (item == null) {
            throw new AssertionError("no item " + text);
        }
        Screens.tap((View) item.getParent());
        FakeMesh.settle(300);
    }

    /** Types into the rename dialog shown last and confirms. */
    static void rename(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        Screens.tap(dialog.findViewById(R.id.positive));
        FakeMesh.settle(300);
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        FakeMesh.settle(300);
    }
}
