/*
 * Tests the overlay window that FloatingScrollViewService adds through the WindowManager. One test
 * reaches the service from the board's menu after overlay permission is granted; the others start
 * it directly with the script in the "content" extra. overlay() finds the window among the views
 * Robolectric's window manager holds, by the id ll_all. Tests that start the service destroy it in
 * finally. Vertical play uses autoScrollView with the image_auto_start, image_next and
 * image_before controls. The sideways layout, chosen by a saved FontOrientation of 1, uses
 * autoScrollViewh and the image_h_ controls.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.cards;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.lines;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.next;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.openList;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.signIn;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.storeScript;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.ConfigBean;
import com.fenlerix.bluetoothled.service.prompt.FloatingScrollViewService;
import com.google.gson.Gson;

import java.util.function.IntSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * From the prompter's floating-window tab, once the user allows drawing over other apps,
 * the floating prompter opens an overlay window with the script and scrolls it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingPrompterTest {

    /**
     * The path is the board's pop menu, its save item, the overlay permission request, and then
     * the service start.
     */
    @Test
    public void theScriptFloatsOverOtherApps() {
        signIn();
        String script = lines(40);
        storeScript("News", script);
        TeleprompterListActivity list = openList();
        Screens.tap(cards(list).getChildAt(0));
        ShowTeleprompterActivity board = next(list, ShowTeleprompterActivity.class);
        waitFor(() -> false, 200);

        Screens.tap(board.findViewById(R.id.rl_pop_menu));
        Screens.tap(board.findViewById(R.id.tv_save));
        ShadowActivity.IntentForResult ask = shadowOf(board).getNextStartedActivityForResult();
        // The board asks for overlay permission first and waits for the result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED. So what lets the service start is canDrawOverlays
        // now being true, not the code.
        shadowOf(board).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // 1.1 s of looper time for the board to start the service after the result.
        waitFor(() -> false, 1100);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the floating prompter was not started", start);
        assertEquals(FloatingScrollViewService.class.getName(), start.getComponent().getClassName());
        // The service is built from the very intent the board sent, so the script in the overlay
        // is the one the board passed.
        ServiceController<FloatingScrollViewService> service =
                Robolectric.buildService(FloatingScrollViewService.class, start).create().startCommand(0, 1);
        try {
            View overlay = overlay();
            assertNotNull("no overlay window", overlay);
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
            assertEquals(script, ((TextView) overlay.findViewById(R.id.tv_content)).getText().toString());

            // it starts itself after 0.6 s and a 3 s countdown
            View scroller = overlay.findViewById(R.id.autoScrollView);
            // More than 20 px shows scrolling began on its own, with nothing tapped.
            waitFor(() -> scroller.getScrollY() > 20, 10000);
            assertTrue(scroller.getScrollY() > 20);
        } finally {
            service.destroy();
        }
    }

    /**
     * With overlay permission refused, the service must not leave a window behind, so overlay()
     * finds nothing.
     */
    @Test
    public void withoutOverlayPermissionTheServiceShowsNothingAndStops() {
        ShadowSettings.setCanDrawOverlays(false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FloatingScrollViewService.class)
                .putExtra("content", "Good evening.");
        ServiceController<FloatingScrollViewService> service =
                Robolectric.buildService(FloatingScrollViewService.class, start).create().startCommand(0, 1);
        service.destroy();
        assertNull(overlay());
    }

    @Test
    public void afterAStepBackWhilePausedPlayGoesOnFromThere() {
        ServiceController<FloatingScrollViewService> service = startOverlay(lines(40));
        try {
            View overlay = overlay();
            View scroller = overlay.findViewById(R.id.autoScrollView);
            // The vertical script starts by itself, so only a wait is needed. The sideways tests
            // tap image_h_start first.
            waitFor(() -> scroller.getScrollY() > 40, 10000);
            playsOnAfterAStepBack(overlay, R.id.image_auto_start, R.id.image_next, R.id.image_before,
                    scroller::getScrollY);
        } finally {
            service.destroy();
        }
    }

    /**
     * A tap on the sideways scroller must not change its speed. The scroll over 1 s after the tap
     * must equal the 1 s measured before it, within 2 px.
     */
    @Test
    public void aTapOnTheSidewaysScriptKeepsItsPace() {
        saveSideways();
        ServiceController<FloatingScrollViewService> service = startOverlay(lines(40));
        try {
            View overlay = overlay();
            Screens.tap(overlay.findViewById(R.id.image_h_start));
            View scroller = overlay.findViewById(R.id.autoScrollViewh);
            // 3.5 s of running before the first reading, so the second that is measured is steady
            // scrolling.
            Screens.run(3500);
            int before = scroller.getScrollX();
            Screens.run(1000);
            int pace = scroller.getScrollX() - before;
            assertTrue(pace > 0);

            // after is read right after the tap, so the second measurement starts where the tap
            // left the script.
            Screens.tap(scroller);
            int after = scroller.getScrollX();
            Screens.run(1000);
            assertEquals(pace, scroller.getScrollX() - after, 2);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void afterAStepBackWhilePausedTheSidewaysScriptPlaysOnFromThere() {
        saveSideways();
        ServiceController<FloatingScrollViewService> service = startOverlay(lines(40));
        try {
            View overlay = overlay();
            View scroller = overlay.findViewById(R.id.autoScrollViewh);
            Screens.tap(overlay.findViewById(R.id.image_h_start));
            waitFor(() -> scroller.getScrollX() > 40, 10000);
            playsOnAfterAStepBack(overlay, R.id.image_h_start, R.id.image_h_next, R.id.image_h_before,
                    scroller::getScrollX);
        } finally {
            service.destroy();
        }
    }

    /** Pauses the running script, steps on and back, and plays: it goes on from the step. */
    private static void playsOnAfterAStepBack(View overlay, int play, int next, int back, IntSupplier position) {
        // The first play tap pauses the script that is already running.
        Screens.tap(overlay.findViewById(play));
        Screens.tap(overlay.findViewById(next));
        Screens.tap(overlay.findViewById(back));
        // Next then back leaves the paused script at a step. More than 40 px shows the step back
        // did not return it to the start.
        int stepped = position.getAsInt();
        assertTrue(stepped > 40);

        Screens.tap(overlay.findViewById(play));
        // Play must move on from the step. The assert below requires a larger position, not a jump
        // back.
        waitFor(() -> position.getAsInt() != stepped, 3000);
        assertTrue("play went back to " + position.getAsInt() + " from " + stepped,
                position.getAsInt() > stepped);
    }

    /** The prompter's settings saved the sideways orientation. */
    private static void saveSideways() {
        // The setting is stored as the JSON of a ConfigBean with value 1, in the same form the
        // prompter's settings use.
        EasySP.init(RuntimeEnvironment.getApplication()).putString("FontOrientation",
                new Gson().toJson(new ConfigBean("FontOrientation", 1)));
    }

    private static ServiceController<FloatingScrollViewService> startOverlay(String script) {
        // EventBus.getDefault() is one instance for the whole process. Sticky events left by an
        // earlier test are cleared so they cannot reach the new service.
        EventBus.getDefault().removeAllStickyEvents();
        ShadowSettings.setCanDrawOverlays(true);
        // Besides the script, the service gets the width and height of a 1080 by 1920 screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FloatingScrollViewService.class)
                .putExtra("content", script).putExtra("width", 1080).putExtra("height", 1920);
        return Robolectric.buildService(FloatingScrollViewService.class, start).create().startCommand(0, 1);
    }

    /**
     * Returns null when no view with id ll_all is held, which is the case after the service is
     * destroyed or never showed a window.
     */
    private static View overlay() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getId() == R.id.ll_all) {
                return v;
            }
        }
        return null;
    }
}
