package com.dorlerex.jhbz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.ui.MyApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support: the phone that the app runs on under Robolectric, and the stand-in server's data. */
public final class Phone {
    /**
     * Each round sleeps STEP ms of real time and then moves the looper clock by the same amount;
     * at most maxMillis / 20 rounds, e.g. 300 rounds for 6000 ms.
     */
    private static final long STEP = 20;

    private Phone() {
    }

    /** Gives the active network Wi-Fi with internet, as a phone online has. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper with its clock kept in step with real time, until done or maxMillis. */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) {
        // The condition is checked before each step, so one already true returns without moving
        // the clock; it is checked once more after the last step.
        for (long t = 0; t < maxMillis; t += STEP) {
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(STEP));
        }
        return done.getAsBoolean();
    }

    public static void run(long millis) {
        // Never ends early: always spends the full millis.
        runUntil(() -> false, millis);
    }

    /** The next activity that the given one started, or null. */
    public static Class<?> started(Activity activity) {
        // peek does not consume the intent, so later calls, and getNextStartedActivity, still see
        // the same one.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // An implicit intent, which names no component, gives null.
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    /** The activity class that an explicit intent names. */
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in server's data file, part by part. */
    private static JsonObject serverData(String part) {
        try {
            // The path is relative to the working directory, so runs must start at the project
            // root; the file is read again on every call.
            return JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/server.json"))).getAsJsonObject().getAsJsonObject(part);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AdsBean adsConfig() {
        return new Gson().fromJson(serverData("adsConfig"), AdsBean.class);
    }

    /** Sets up the ad SDK from the server's system info, as the launch flow does. */
    public static void initAds() {
        MyApp.getInstance().initAdSdk(new Gson().fromJson(serverData("systemInfo"), SystemInfoBean.class).getData().getAd());
    }
}
