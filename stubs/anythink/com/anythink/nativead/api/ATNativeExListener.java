/*
 * Stand-in for the ad SDK's native ad listener.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATNativeExListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);

    void onNativeAdShow(ATAdInfo adInfo);
}
