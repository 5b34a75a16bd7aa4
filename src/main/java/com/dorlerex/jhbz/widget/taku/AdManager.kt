/*
 * Sets up the ATSDK and builds an Ad for each AdConfig. initAd turns off network debug logging,
 * runs the integration check and sets personalized ad status to 1 before calling init and then
 * start.
 */
package com.dorlerex.jhbz.widget.taku

import android.content.Context
import android.util.Log

import com.anythink.core.api.ATSDK
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.core.Ad
import com.dorlerex.jhbz.widget.ads.core.AdType

object AdManager {

    /**
     * 初始化广告SDK
     */
    @JvmStatic
    fun initAd(
        context: Context,
        appId: String,
        appKey: String,
    ) {
        // 关闭Debug 打印日志
        ATSDK.setNetworkLogDebug(false)
        // 打印出错集成项，每次初始化前都可调用
        ATSDK.integrationChecking(context.applicationContext)
        //0：开启个性化广告 1：关闭个性化广告(也就是开启针对欧盟，用户权限授权管控，默认为0，如需针对欧盟地区用户权限管控就必须设置此开关) 2: 显著标记当前用户是处于非个性化广告（该设置根据GDPR同意字段且有些法案不允许同意字段的情况下）
        ATSDK.setPersonalizedAdStatus(1)
        //初始化SDK
        ATSDK.init(context, appId, appKey)
        ATSDK.start()
    }

    fun create(config: AdConfig): Ad {
        Log.i("create", "Ad Create Config [$config]")
        // Each type gets its Taku wrapper. Both rewarded types share TakuRewardAd, and any other
        // type falls back to TakuSplashAd.
        return when (config.type) {
            AdType.AppOpen -> TakuSplashAd(config)
            AdType.Interstitial -> TakuInsertAd(config)
            AdType.Banner -> TakuBannerAd(config)
            AdType.RewardedVideo -> TakuRewardAd(config)
            AdType.RewardedInterstitial -> TakuRewardAd(config)
            AdType.Native -> TakuNativeAd(config)
            else -> TakuSplashAd(config)
        }
    }
}
