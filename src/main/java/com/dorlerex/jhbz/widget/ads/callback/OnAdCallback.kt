package com.dorlerex.jhbz.widget.ads.callback

import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * What an ad tells its listener of: loading, showing, clicks, revenue, rewards and the close.
 */
interface OnAdCallback {
    /**
     * TakuRewardAd and TakuSplashAd call this on close; BaseActivity clears its callback here.
     */
    fun onAdDismissed(ad: Ad)

    /**
     * Carries no Ad, only the SDK's code and message.
     */
    fun onAdError(code: String, error: String)

    fun onAdLoaded(ad: Ad)

    fun onAdLoadedFailed(ad: Ad, code: String)

    fun onClicked(ad: Ad)

    fun onPaidEvent(ad: Ad, micros: Long, currencyCode: String, precisionType: String)

    fun onShowedAd(ad: Ad)

    /**
     * Only rewarded ads grant rewards, so the others need not hear of them.
     */
    fun onRewarded(ad: Ad, type: String, amount: Int) {}
}
