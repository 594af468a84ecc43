/*
 * pendingIntent and landscapeRequested tie the steps together. startActivity sets both and
 * schedules startPending. onConfigurationChanged brings that start forward once the turn lands.
 * startPendingIntent clears the intent, and a later onResume with nothing pending returns to
 * portrait and hides the cover. The host activity has to forward onConfigurationChanged, onResume
 * and onDestroy. It can pass its orientation choice through resolveRequestedOrientation, so that a
 * recreated page asks for landscape again while the request is active.
 */
package com.fenlerix.bluetoothled.util.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens a landscape page from a portrait one: the page is covered with the next page's colour and
 * turned to landscape first, and the next page starts once it is landscape. Coming back, the page
 * turns portrait again and the cover goes.
 */
public class PortraitToLandscapeTransitionHelper {

    /** Longest wait for the turn before the next page starts anyway. */
    private static final long MAX_WAIT_MS = 400;

    private final Activity activity;
    private View cover;
    private Intent pendingIntent;
    private boolean landscapeRequested;
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the start that was posted.
     */
    private final Runnable startPending = this::startPendingIntent;

    public PortraitToLandscapeTransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public void startActivity(Intent intent, int backgroundColor) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The cover is added to the decor view once and reused on later calls; only its colour and
        // visibility change.
        if (cover == null) {
            cover = new View(activity);
            decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        cover.setBackgroundColor(backgroundColor);
        cover.setVisibility(View.VISIBLE);
        pendingIntent = intent;
        landscapeRequested = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // If the page is already landscape, no configuration change will follow, so the start
        // waits only for the next frame. Otherwise MAX_WAIT_MS is a fallback in case the change
        // never arrives.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            decor.post(startPending);
        } else {
            decor.postDelayed(startPending, MAX_WAIT_MS);
        }
    }

    public int resolveRequestedOrientation(int defaultOrientation) {
        return landscapeRequested ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : defaultOrientation;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (pendingIntent != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View decor = activity.getWindow().getDecorView();
            // Swaps the delayed fallback for an immediate post, so the next page starts as soon as
            // the turn lands and not after the full wait.
            decor.removeCallbacks(startPending);
            decor.post(startPending);
        }
    }

    public void onResume() {
        // A resume while the start is still pending, or with no landscape request made, leaves
        // orientation and cover untouched.
        if (pendingIntent != null || !landscapeRequested) {
            return;
        }
        landscapeRequested = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        // Cancels any scheduled start, so no intent is fired from a destroyed page.
        activity.getWindow().getDecorView().removeCallbacks(startPending);
        pendingIntent = null;
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }

    private void startPendingIntent() {
        Intent intent = pendingIntent;
        pendingIntent = null;
        // The intent is cleared before the check, so a second run of startPending does nothing,
        // and a finishing page starts nothing.
        if (intent != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }
}
