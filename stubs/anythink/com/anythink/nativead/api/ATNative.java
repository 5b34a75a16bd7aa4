/*
 * Stand-in for the ad SDK's native ad: an orange placeholder card at the bottom of the container.
 */
package com.anythink.nativead.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

/**
 * Ignores context and shows a fixed card, not the ad content that the real SDK renders.
 */
public class ATNative extends ATBaseAd<ATNativeExListener> {
    public ATNative(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        showAd(activity, container, 0xFFEF6C00, 450);
    }

    @Override
    protected void onLoaded(ATNativeExListener listener) {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onLoadFail(ATNativeExListener listener, AdError error) {
        listener.onNativeAdLoadFail(error);
    }

    @Override
    protected void onShown(ATNativeExListener listener, ATAdInfo adInfo, ViewGroup container, View view) {
        listener.onNativeAdShow(adInfo);
    }
}
