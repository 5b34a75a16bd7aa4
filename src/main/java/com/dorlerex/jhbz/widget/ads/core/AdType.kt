package com.dorlerex.jhbz.widget.ads.core

/**
 * The ad formats that AdManager.create maps to their implementations.
 */
enum class AdType {
    AppOpen,
    Interstitial,
    Banner,
    RewardedVideo,
    /**
     * AdManager.create maps this to TakuRewardAd as well, as AdLayerTest asserts.
     */
    RewardedInterstitial,
    Native,
}
