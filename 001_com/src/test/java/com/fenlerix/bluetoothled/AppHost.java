package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.service.LightingService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The phone around the app under Robolectric: a network with internet, Bluetooth on with an empty
 * mesh of lights (FakeMesh), and the app's LightingService ready for bindService, which
 * Robolectric does not start by itself. Call before the first screen starts.
 */
final class AppHost {

    private AppHost() {
    }

    static FakeMesh install() {
        Application app = RuntimeEnvironment.getApplication();
        ScenesApp.freshStore();
        // an earlier test's screens are never destroyed and stay on the default EventBus, where
        // they would answer this test's events as well: the app gets a fresh one
        ScenesApp.forget(EventBus.class, "defaultInstance");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        FakeMesh mesh = FakeMesh.install();
        LightingService lighting = Robolectric.buildService(LightingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LightingService.class),
                new ComponentName(app, LightingService.class), lighting.onBind(null));
        return mesh;
    }
}
