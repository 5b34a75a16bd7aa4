/*
 * Stand-in for the ad SDK's interstitial ad: a shown ad plays its video and closes after SHOW_MILLIS.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

/**
 * Ignores context and showConfig, and closes the ad by itself after a delay; the real ad closes
 * when the user dismisses it.
 */
public class ATInterstitial extends ATBaseAd<ATInterstitialExListener> {
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        showAd(activity, null, 0, 0);
    }

    @Override
    protected void onLoaded(ATInterstitialExListener listener) {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFail(ATInterstitialExListener listener, AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown(ATInterstitialExListener listener, ATAdInfo adInfo, ViewGroup container, View view) {
        listener.onInterstitialAdShow(adInfo);
        listener.onInterstitialAdVideoStart(adInfo);
        later(() -> {
            ATInterstitialExListener current = this.listener;
            if (current != null) {
                current.onInterstitialAdVideoEnd(adInfo);
                current.onInterstitialAdClose(adInfo);
            }
        });
    }
}
