/*
 * Stand-in for the ad SDK's splash ad: a purple placeholder fills the container and dismisses itself
 * after SHOW_MILLIS.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

/**
 * Ignores context and dismisses itself after a fixed delay, while the real splash dismisses on
 * skip, click or countdown end.
 */
public class ATSplashAd extends ATBaseAd<ATSplashExListener> {
    public ATSplashAd(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        showAd(activity, container, 0xFF6A1B9A, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLoaded(ATSplashExListener listener) {
        listener.onSplashAdLoaded();
    }

    @Override
    protected void onLoadFail(ATSplashExListener listener, AdError error) {
        listener.onSplashAdLoadFail(error);
    }

    @Override
    protected void onShown(ATSplashExListener listener, ATAdInfo adInfo, ViewGroup container, View view) {
        listener.onSplashAdShow(adInfo);
        later(() -> {
            container.removeView(view);
            ATSplashExListener current = this.listener;
            if (current != null) current.onSplashAdDismiss(adInfo);
        });
    }
}
