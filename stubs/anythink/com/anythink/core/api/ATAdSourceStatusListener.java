/*
 * Stand-in for the ad SDK's ad source listener: told how each request to the ad source ended.
 */
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
