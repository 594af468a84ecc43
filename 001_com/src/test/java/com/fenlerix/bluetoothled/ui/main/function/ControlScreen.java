package com.fenlerix.bluetoothled.ui.main.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionSettings;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.IBleBatchCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.service.LightingService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.api.ApiServer;

/**
 * Test support (not a test): a signed-in start on the main screen with one fake light added to the
 * app's mesh, and the control screen opened by tapping that light in the device list.
 */
public final class ControlScreen {
    public static final String MAC = "DC:2C:26:00:00:11";

    public FakeMesh mesh;
    public FakeLight light;
    /** Every light added, the first being {@link #light}. */
    public final List<FakeLight> lights = new ArrayList<>();
    public DevicesToolActivity control;

    /**
     * The light in the app's mesh as MainActivity and MainFragment set it up (LightingService,
     * BLEMeshManager, the "LED" network opened through MeshApp's callback), then the lights added
     * (the first at {@link #MAC}, the others after it).
     */
    public static ControlScreen start(String name, String... others) {
        return start(0, name, others);
    }

    /** The same with the app's "synch" setting given (1: the screen follows the light's report). */
    public static ControlScreen start(int synch, String name, String... others) {
        ControlScreen s = new ControlScreen();
        // Each test starts the clock afresh, but the main thread's animation clock keeps the last
        // time of the test before; read once outside a frame, it takes this test's time, so that
        // scrolls started in a frame end when their time is up
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        ApiServer.start();
        MeshApp app = (MeshApp) RuntimeEnvironment.getApplication();
        String token = ApiServer.get().signIn("demo@example.com");
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", token);
        sp.putInt("synch", synch);
        // the phone is online
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        s.mesh = FakeMesh.install();
        s.light = s.mesh.addLight(MAC, name);
        s.lights.add(s.light);
        for (int i = 0; i < others.length; i++) {
            s.lights.add(s.mesh.addLight(String.format("DC:2C:26:00:00:%02X", 0x12 + i), others[i]));
        }
        LightingService service = Robolectric.buildService(LightingService.class).create().get();
        app.setLightingService(service);
        BLEMeshManager manager = BLEMeshManager.initialize(app, null);
        service.setMesh(manager);
        app.setMesh(manager);
        service.setMeshApp(app);
        FakeMesh.settle();
        manager.createNetwork("LED");
        BLEMeshNetwork network = manager.openNetwork("LED", app.getNetworkCallback());
        service.changeNetwork(network);
        app.setCurrApplication(network.getApplication());
        FakeMesh.settle();
        s.provision();
        return s;
    }

    /** Opens the control screen with the extras MainFragment.singStartFirmwareActivity gives (its rows as MainFragment builds them). */
    public DevicesToolActivity open() {
        String name = light.name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesToolActivity.class);
        intent.putExtra("source", 0);
        intent.putExtra("groupId", light.unicast);
        intent.putExtra("groupName", name);
        ArrayList<String> listName = new ArrayList<>();
        listName.add(name.substring(0, name.indexOf("-")));
        intent.putStringArrayListExtra("listName", listName);
        intent.putExtra("deviceType", 1);
        intent.putExtra("modelName", "RGB LED");
        intent.putExtra("typeNameT", "RGB LED");
        intent.putExtra("isSwitch", true);
        ArrayList<MainBean> list = new ArrayList<>();
        for (FakeLight l : lights) {
            BLEMeshDevice node = ((MeshApp) RuntimeEnvironment.getApplication()).getLightingService().getCurrentNetwork().getNodeByDst(l.unicast);
            MainBean bean = new MainBean(node, false);
            bean.setDataType(1);
            bean.setDataName(l.name);
            bean.setDataId(node.getId());
            bean.setQueryId(node.getId());
            bean.setListName(new ArrayList<>(java.util.List.of(l.name.substring(0, l.name.indexOf("-")))));
            list.add(bean);
        }
        intent.putParcelableArrayListExtra("list", list);
        control = Robolectric.buildActivity(DevicesToolActivity.class, intent).setup().get();
        // the tool list comes from the API stand-in over a real socket
        await(() -> ((com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView) control.findViewById(R.id.indicator_tool)).getIndicatorAdapter() != null);
        FakeMesh.settle(1000);
        return control;
    }

    private void provision() {
        LightingService service = ((MeshApp) RuntimeEnvironment.getApplication()).getLightingService();
        BLEMeshNetwork network = service.getCurrentNetwork();
        List<MeshBluetoothDevice> found = new ArrayList<>();
        BLEMeshProvisionClient client = network.getInstance(new IBLEProvisionCallback() {
            @Override
            public void onDeviceFound(MeshBluetoothDevice device, int rssi) {
                for (FakeLight l : lights) {
                    if (device.mBtDevice.getAddress().equals(l.mac) && found.stream().noneMatch(d -> d.mBtDevice.getAddress().equals(l.mac))) {
                        found.add(device);
                    }
                }
            }

            @Override
            public void onDeviceDisappeared(android.bluetooth.BluetoothDevice device) {
            }
        });
        client.scanMeshDevices(true);
        FakeMesh.settle();
        client.scanMeshDevices(false);
        BleMeshBatchProcessClient.getInstance(new IBleBatchCallback() {
            @Override
            public void onBatchConfigurationProgress(int progress, String stage) {
            }

            @Override
            public void onSingleNodeResult(BLEMeshDevice device, boolean ok) {
            }

            @Override
            public void onBatchConfigurationComplete(List<BLEMeshDevice> failed, List<BLEMeshDevice> ok, BLEMeshDevice proxy) {
            }
        }).batchProvisionConfigure(found, new BLEMeshProvisionSettings.Builder().build(), network.getApplication(), 0xC000);
        FakeMesh.settle(20000);
    }

    /** The fragment of the given class among the control screen's tool pages. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : control.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " page");
    }

    /** The labels of the tool tabs, in order. */
    public List<String> tabs() {
        com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView bar = control.findViewById(R.id.indicator_tool);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getIndicatorAdapter().getCount(); i++) {
            labels.add(((android.widget.TextView) bar.getItemView(i).findViewById(R.id.tv_menu)).getText().toString());
        }
        return labels;
    }

    /** Taps the tool tab with the given label. */
    public void tab(String label) {
        com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView tabs = control.findViewById(R.id.indicator_tool);
        for (int i = 0; i < tabs.getIndicatorAdapter().getCount(); i++) {
            View item = tabs.getItemView(i);
            android.widget.TextView text = item.findViewById(R.id.tv_menu);
            if (text != null && label.contentEquals(text.getText())) {
                Screens.tap(item);
                FakeMesh.settle(500);
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return window.getContentView();
    }

    /** Types into a text field as the keyboard does. */
    public static void type(android.widget.EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        FakeMesh.settle(400);
    }

    /** Runs the app until the condition holds (answers of the API stand-in arrive in real time). */
    public static void await(java.util.function.BooleanSupplier condition) {
        com.fenlerix.bluetoothled.ScenesApp.await(condition);
    }
}
