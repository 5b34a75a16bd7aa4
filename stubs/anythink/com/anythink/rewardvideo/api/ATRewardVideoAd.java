/*
 * Stand-in for the ad SDK's rewarded video: a shown video plays for SHOW_MILLIS, then grants the
 * placement's reward (one "reward") and closes.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

/**
 * Ignores context and showConfig, and rewards and closes by itself after a delay; the real ad
 * closes only when the user dismisses it.
 */
public class ATRewardVideoAd extends ATBaseAd<ATRewardVideoExListener> {
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        showAd(activity, null, 0, 0);
    }

    @Override
    protected void onLoaded(ATRewardVideoExListener listener) {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFail(ATRewardVideoExListener listener, AdError error) {
        listener.onRewardedVideoAdLoadFail(error);
    }

    @Override
    protected void onShown(ATRewardVideoExListener listener, ATAdInfo adInfo, ViewGroup container, View view) {
        listener.onRewardedVideoAdShow(adInfo);
        later(() -> {
            ATRewardVideoExListener current = this.listener;
            if (current != null) {
                current.onReward(adInfo, "reward", 1);
                current.onRewardedVideoAdClose(adInfo);
            }
        });
    }
}
