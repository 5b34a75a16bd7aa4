/*
 * Drives the app's start-up in real time and records what it shows: start() opens the local
 * AppServer, reports the network as online through Phone, launches the activity the package
 * manager resolves for the launcher intent, and passes each screen it reaches to show(). show()
 * gathers the visible texts through collect(), adds the latest toast, and draws the decor view
 * into a PNG. At most two screens are recorded: the launcher activity and, if it started another
 * within the wait, that one.
 */
package com.dorlerex.jhbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlerex.jhbz.ui.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import appserver.AppServer;

/**
 * The start, not a test: boots the app under Robolectric as Android would (the manifest's MyApp, then
 * the launcher activity through its MAIN intent) with the stand-in server at base_url, runs the main
 * looper in step with real time until the launch flow leaves LaunchActivity, and prints each activity
 * reached with its texts, saving a PNG of each screen under target/screens/.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // A null key is what LaunchActivityTest uses for a device check that passes; the finally
        // block stops the server even when a step throws.
        AppServer server = new AppServer(AppServer.PORT, null);
        try {
            Phone.online();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(MyApp.getInstance().getPackageName());
            ResolveInfo info = MyApp.getInstance().getPackageManager().resolveActivity(launcher, 0);
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            Phone.run(800);
            show(activity, 1);
            // The result is not checked here; the null test below tells both outcomes apart.
            Phone.runUntil(() -> Phone.started(activity) != null, 15000);
            // Unlike Phone.started, which only peeks, this removes the intent from the queue.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                System.out.println("still on " + activity.getClass().getSimpleName());
                return;
            }
            // Robolectric does not run a started activity by itself, so the named class is built
            // here from the same intent, extras included.
            Activity reached = Robolectric.buildActivity(Phone.classOf(next), next).setup().get();
            Phone.run(1000);
            show(reached, 2);
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, int step) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("activity " + step + ": " + activity.getClass().getSimpleName() + texts + (toast == null ? "" : " | toast: " + toast));
        // The decor view must already be laid out: createBitmap throws for a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children; otherwise its own text
     * comes before its children's, so texts follow layout order.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
