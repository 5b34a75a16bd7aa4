/*
 * Stand-in for the ad SDK's banner: a teal placeholder strip at the bottom of the container.
 */
package com.anythink.banner.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATBanner extends ATBaseAd<ATBannerExListener> {
    public ATBanner(Context context, String placementId) {
        super(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        showAd(activity, container, 0xFF00838F, 150);
    }

    @Override
    protected void onLoaded(ATBannerExListener listener) {
        listener.onBannerLoaded();
    }

    @Override
    protected void onLoadFail(ATBannerExListener listener, AdError error) {
        listener.onBannerFailed(error);
    }

    @Override
    protected void onShown(ATBannerExListener listener, ATAdInfo adInfo, ViewGroup container, View view) {
        listener.onBannerShow(adInfo);
    }
}
