/*
 * Starts the floating scroll service with overlay drawing allowed, then posts sticky speed events
 * on the default EventBus and reads back the delay stored under "xfSpeed". The service is created
 * and started once, and every sample is checked against that one instance. Each expected value
 * follows the rule above: 10 gives 100 - 10 = 90, 20 gives 20 - 20 / 5 = 16, and 50 gives 20 - 10
 * = 10.
 */
package com.fenlerix.bluetoothled.service.prompt;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

/**
 * The floating prompter's speed rule: the settings' speed (1..100) becomes the milliseconds per
 * pixel its scroller waits: 100 - speed below 20, else 20 - speed / 5, at least 1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingSpeedTest {

    @Test
    public void speedBecomesMillisecondsPerPixel() {
        Context app = RuntimeEnvironment.getApplication();
        // A sticky MessageEvent left by an earlier test would otherwise be waiting on the bus when
        // this service starts.
        EventBus.getDefault().removeAllStickyEvents();
        // Grants the overlay permission that the floating window needs to be shown.
        ShadowSettings.setCanDrawOverlays(true);
        Intent start = new Intent(app, FloatingScrollViewService.class).putExtra("content", "Good evening.")
                .putExtra("width", 1080).putExtra("height", 1920);
        ServiceController<FloatingScrollViewService> service =
                Robolectric.buildService(FloatingScrollViewService.class, start).create().startCommand(0, 1);
        // The service is destroyed in the finally block, so it is torn down even when an assertion
        // fails.
        try {
            assertEquals(90, speedFor(10));
            assertEquals(81, speedFor(19));
            assertEquals(16, speedFor(20));
            assertEquals(14, speedFor(30));
            assertEquals(10, speedFor(50));
            // 99 / 5 is 19 in integer division, and 20 - 19 = 1.
            assertEquals(1, speedFor(99));
            // The raw progress of the last event (99) is stored alongside the derived delay.
            assertEquals(99, EasySP.init(app).getInt("xfSpeedProgress"));
        } finally {
            service.destroy();
        }
    }

    /**
     * Reads "xfSpeed" straight after postSticky returns, so it relies on the service having
     * handled the event during the post.
     */
    private static long speedFor(int progress) {
        MessageEvent event = new MessageEvent();
        event.setSpeed(progress);
        EventBus.getDefault().postSticky(event);
        return EasySP.init(RuntimeEnvironment.getApplication()).getLong("xfSpeed");
    }
}
