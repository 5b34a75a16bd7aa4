/*
 * Stand-in for the ad SDK's entry point (the real ad service cannot be had here). It records init and
 * start; ads of this stand-in load only once the SDK has been started with an app id and key.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public final class ATSDK {
    private static final String TAG = "ATSDK";

    private static volatile boolean initialized;

    private static volatile boolean started;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug: " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checked for " + context.getPackageName());
    }

    public static void setPersonalizedAdStatus(int status) {
        Log.i(TAG, "personalized ad status: " + status);
    }

    public static void init(Context context, String appId, String appKey) {
        initialized = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        started = false;
        Log.i(TAG, "init " + appId + ": " + initialized);
    }

    public static void start() {
        started = initialized;
        Log.i(TAG, "start: " + started);
    }

    static boolean isStarted() {
        return started;
    }
}
