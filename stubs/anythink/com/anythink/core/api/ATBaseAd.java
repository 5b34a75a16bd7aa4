/*
 * Stand-in for the ad SDK (the real ad service cannot be had here): what its ad formats share. A load
 * on a started SDK with a placement id answers loaded on the main looper and caches one ad; otherwise it
 * answers load-failed with an AdError that says why. A show uses up the cached ad; formats that take a
 * container get a plain placeholder view, a solid colour with the word 广告.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ATBaseAd<L> {
    public static final String CODE_NOT_STARTED = "2001";

    public static final String CODE_NO_PLACEMENT = "2002";

    /** How long a shown full-screen or splash ad stays on screen before it closes. */
    protected static final long SHOW_MILLIS = 3000;

    private final String placementId;

    private final List<ATAdInfo> caches = new CopyOnWriteArrayList<>();

    private volatile boolean loading;

    protected volatile L listener;

    private volatile ATAdRevenueListener revenueListener;

    private volatile ATAdSourceStatusListener sourceStatusListener;

    protected ATBaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener sourceStatusListener) {
        this.sourceStatusListener = sourceStatusListener;
    }

    /** The stand-in downloads nothing and loads one ad at a time, so these listeners are never called. */
    public void setAdDownloadListener(Object listener) {
    }

    public void setAdMultipleLoadedListener(Object listener) {
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return new ArrayList<>(caches);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public boolean isAdReady() {
        return !caches.isEmpty();
    }

    public void load() {
        loading = true;
        AdError error = !ATSDK.isStarted() ? new AdError(CODE_NOT_STARTED, "load failed: the SDK is not started")
                : placementId == null || placementId.isEmpty() ? new AdError(CODE_NO_PLACEMENT, "load failed: no placement id")
                : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            ATAdInfo adInfo = new ATAdInfo(placementId);
            ATAdSourceStatusListener sourceStatus = sourceStatusListener;
            L current = listener;
            if (error != null) {
                if (sourceStatus != null) sourceStatus.onAdSourceLoadFail(adInfo, error);
                if (current != null) onLoadFail(current, error);
                return;
            }
            if (caches.isEmpty()) caches.add(adInfo);
            if (sourceStatus != null) sourceStatus.onAdSourceLoadFilled(adInfo);
            if (current != null) onLoaded(current);
        });
    }

    /**
     * Uses up the cached ad and, on the main looper, puts the placeholder (colour, height) into the
     * container when one is given, then tells the format of the show.
     */
    protected void showAd(Activity activity, ViewGroup container, int color, int height) {
        if (caches.isEmpty()) return;
        ATAdInfo adInfo = caches.remove(0);
        new Handler(Looper.getMainLooper()).post(() -> {
            View view = null;
            if (container != null) {
                TextView placeholder = new TextView(activity);
                placeholder.setText("广告");
                placeholder.setTextSize(24);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(color);
                container.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
                view = placeholder;
            }
            ATAdRevenueListener revenue = revenueListener;
            if (revenue != null) revenue.onAdRevenuePaid(adInfo);
            L current = listener;
            if (current != null) onShown(current, adInfo, container, view);
        });
    }

    /** Runs an event of the shown ad once it has been on screen for SHOW_MILLIS. */
    protected void later(Runnable event) {
        new Handler(Looper.getMainLooper()).postDelayed(event, SHOW_MILLIS);
    }

    protected abstract void onLoaded(L listener);

    protected abstract void onLoadFail(L listener, AdError error);

    protected abstract void onShown(L listener, ATAdInfo adInfo, ViewGroup container, View view);
}
