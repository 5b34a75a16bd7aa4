/*
 * Stand-in for the ad SDK's splash listener.
 */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashExListener {
    void onSplashAdLoaded();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShow(ATAdInfo adInfo);

    void onSplashAdDismiss(ATAdInfo adInfo);
}
