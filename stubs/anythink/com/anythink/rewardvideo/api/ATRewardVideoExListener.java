/*
 * Stand-in for the ad SDK's rewarded video listener.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Has fewer callbacks than the SDK's real listener.
 */
public interface ATRewardVideoExListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdLoadFail(AdError adError);

    void onRewardedVideoAdShow(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo, String rewardName, int rewardAmount);

    void onRewardedVideoAdClose(ATAdInfo adInfo);
}
