package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerix.bluetoothled.base.EasySP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/**
 * The start command (not a test: Surefire's default includes skip it). Starts the stand-in
 * servers, launches the manifest's LAUNCHER activity under Robolectric as a first start does,
 * prints each screen's texts and saves a PNG of it to target/screenshots/:
 * 1-start (the privacy consent), 2-after-agree (the login screen), then a start with a signed-in
 * account stored: 3-signed-in (the main screen with its four tabs).
 *
 *   mvn -B test -pl 001_com -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + ApiServer.start());
        AppHost.install();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // a first start: nothing stored
        Activity splash = launch(app);
        show(splash, "1-start");
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.yesBn) != null) {
            System.out.println("== agreeing to the privacy consent");
            Screens.tap(consent.findViewById(R.id.yesBn));
            settle();
            show(next(splash), "2-after-agree");
        }

        // a start with a signed-in account stored
        String token = ApiServer.get().signIn("demo@example.com");
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", token);
        sp.putString("usermobile", "demo@example.com");
        Activity again = launch(app);
        show(next(again), "3-signed-in");
    }

    /** Builds and starts the LAUNCHER activity of the manifest. */
    @SuppressWarnings("unchecked")
    private static Activity launch(Application app) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        if (info == null || info.activityInfo == null) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        System.out.println("== launching " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper past the app's delayed steps (the splash waits 500 ms). */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /** The activity the given one started last, built and shown; the same one when it started none. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        Intent last = null;
        while (started != null) {
            last = started;
            started = shadowOf(from).getNextStartedActivity();
        }
        if (last == null || last.getComponent() == null) {
            return from;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(last.getComponent().getClassName());
        System.out.println("== " + from.getClass().getSimpleName() + " opened " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, last).setup().get();
        settle();
        return activity;
    }

    /** Prints the activity's screen and any dialog over it, and saves them as one PNG. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + name + ": " + activity.getClass().getName());
        System.out.print(dump(root, "  "));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog over it: " + dialog.getClass().getName());
            System.out.print(dump(dialogRoot, "  "));
        }
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null && dialogRoot.getWidth() > 0) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + file.getAbsolutePath());
    }

    private static String dump(View v, String indent) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(indent).append('"').append(((TextView) v).getText()).append('"');
            if (v.getId() != View.NO_ID) {
                try {
                    sb.append("  #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException ignored) {
                    // an id without a name
                }
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(dump(g.getChildAt(i), indent));
            }
        }
        return sb.toString();
    }
}
