package com.valmeza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The README's start command: starts the stand-in server, launches the app as Android does (the manifest's
 * application, then the launcher with ACTION_MAIN / CATEGORY_LAUNCHER), follows the activities it starts
 * until it settles, saves target/start.png of that screen and prints its title.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, RSMSplashActivity.class.getName());
            Activity screen = follow(launch);
            File png = new File("target/start.png");
            save(screen, png);
            System.out.println("Stand-in server: " + server.baseUrl());
            System.out.println("First screen: " + screen.getClass().getSimpleName() + " -> " + png);
            System.out.println("Title: " + title(screen));
        } finally {
            StandIn.stop();
        }
    }

    /** Starts the intent's activity and each activity it starts in turn; returns the one the user sees. */
    private static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            answerPermissions(started);
            if (!started.isFinishing() || top == null) top = started;
            intent = null;
            for (int i = 0; i < 30 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    // the latest of the app's own screens comes first; the system's permission screen is
                    // answered in answerPermissions
                    if (intent == null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) intent = next;
                }
                if (intent == null) Thread.sleep(100);
            }
        }
        return top;
    }

    /** Answers a permission request as Android 15 does for this app (target SDK 34): storage is refused at once, without a dialog. */
    private static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window, and an open dialog over it, into a PNG. */
    private static void save(Activity activity, File png) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen's visible title (a view with id "title"), else the activity's title. */
    private static String title(Activity activity) {
        int id = activity.getResources().getIdentifier("title", "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        return String.valueOf(activity.getTitle());
    }
}
