package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.google.gson.JsonObject;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.databinding.FragmentMainBinding;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLightActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.api.ApiServer;

/**
 * Test support (not a test): a signed-in start on the main screen's device list (MainActivity as
 * the program starts it, AppHost's phone), and the user's steps on it: adding lights through the
 * scan page, reading the rows.
 */
final class DeviceListScreen {
    final FakeMesh mesh;
    ActivityController<MainActivity> controller;
    MainActivity main;
    FragmentMainBinding list;

    private DeviceListScreen(FakeMesh mesh) {
        this.mesh = mesh;
    }

    static DeviceListScreen start() {
        return start(seed -> { });
    }

    /** Signs in, starts the main screen and waits for the device types from the API. */
    static DeviceListScreen start(Consumer<JsonObject> seedChange) {
        ApiServer.start();
        seedChange.accept(ApiServer.get().seed);
        DeviceListScreen s = new DeviceListScreen(AppHost.install());
        Application app = RuntimeEnvironment.getApplication();
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn("someone@example.com"));
        // the user allowed Bluetooth scanning and connecting
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        s.controller = Robolectric.buildActivity(MainActivity.class).setup();
        s.main = s.controller.get();
        s.list = DataBindingUtil.getBinding(s.fragment().getView());
        await(() -> s.list.magicIndicator.getChildCount() > 0);
        FakeMesh.settle(1000);
        return s;
    }

    MainFragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no device list");
    }

    /** Taps the add icon, selects every light the scan page finds, confirms and comes back. */
    void addLights(FakeLight... lights) {
        Screens.tap(list.tvIconAdd);
        FakeMesh.settle(500);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        if (request == null || !AddScanLightActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("the scan page did not open");
        }
        controller.pause();
        ActivityController<AddScanLightActivity> scan = Robolectric.buildActivity(AddScanLightActivity.class, request.intent).setup();
        controller.stop();
        AddScanLightActivity page = scan.get();
        RecyclerView found = page.findViewById(R.id.recycler_light);
        await(() -> found.getAdapter().getItemCount() == lights.length);
        Screens.tap(page.findViewById(R.id.linear_check));
        FakeMesh.settle(200);
        Screens.tap(page.findViewById(R.id.shadow_light));
        FakeMesh.settle(20000);
        await(page::isFinishing);
        scan.pause();
        shadowOf(main).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        controller.restart().resume();
        scan.stop().destroy();
        await(() -> names().size() == MainFragment.myDevicesList.size() && MainFragment.myDevicesList.size() >= lights.length);
        FakeMesh.settle(3000);
    }

    /** The names the rows show (the part after the model), each row as the screen lays it out when scrolled to it. */
    List<String> names() {
        RecyclerView recycler = list.recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            FakeMesh.settle(50);
            // the list is rebuilt on the app's own threads: a row can go while it is read
            View row = recycler.getLayoutManager().findViewByPosition(i);
            if (row != null) {
                names.add(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
            }
        }
        return names;
    }

    View row(String name) {
        RecyclerView recycler = list.recyclerView;
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = ScenesApp.row(recycler, i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_item_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + names());
    }

    /** Taps the item of a bottom sheet or dialog showing the given text. */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Screens.tap(v);
        FakeMesh.settle(300);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app until the condition holds (the API stand-in answers in real time). */
    static void await(BooleanSupplier condition) {
        ScenesApp.await(condition);
    }
}
