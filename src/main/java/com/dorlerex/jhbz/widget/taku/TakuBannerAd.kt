/*
 * Wraps one SDK banner, made on the first load and reused after. Each load rebinds the listeners,
 * so results reach the callback of the latest load, and it starts an SDK load only when none is
 * running. show puts a ready banner into the activity's content view, or otherwise starts a load.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.banner.api.ATBanner
import com.anythink.banner.api.ATBannerExListener
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * Banner ad that keeps one SDK instance and places its ad view in the activity's content.
 */
class TakuBannerAd(private val config: AdConfig) : TakuAdCompat<ATBanner>() {
    override fun getConfig(): AdConfig = config
    private var mBannerAd: ATBanner? = null

    override fun load(context: Context, callback: Ad.Callback?) {
        super.load(context, callback)
        // Later loads keep the first load's context and placement id.
        if (mBannerAd == null) {
            mBannerAd = ATBanner(context, getConfig().id)
        }
        mBannerAd?.setAdRevenueListener(adRevenueListenerImpl())
        mBannerAd?.setAdListener(object : ATBannerExListener {
            override fun onBannerLoaded() {
                completed(AdResult.Success(1), callback)
            }

            override fun onBannerFailed(adError: AdError?) {
                Log.e("TakuBannerAd", "onBannerFailed: ${adError?.code} ${adError?.fullErrorInfo}")
                completed(AdResult.Failure(adError?.code, adError?.fullErrorInfo), callback)
            }

            override fun onBannerShow(adInfo: ATAdInfo?) {
                Log.e("TakuBannerAd", "onBannerShow")
            }
        })
        mBannerAd?.setAdSourceStatusListener(atAdSourceStatusListenerImpl)
        // A load already running is not restarted, yet its result reaches this call's callback
        // through the listener just set.
        loadAd()
    }

    override fun isReady(): Boolean {
        return mBannerAd?.isAdReady ?: false
    }

    override fun show(activity: Activity) {
        super.show(activity)
        // Before the first load there is no banner, so show does nothing.
        if (mBannerAd != null) {
            if (isReady()) {
                mBannerAd!!.show(activity, activity.findViewById(android.R.id.content))
            } else {
                loadAd()
            }
        }
    }

    private fun loadAd() {
        if (mBannerAd != null && !mBannerAd!!.checkAdStatus().isLoading) {
            mBannerAd?.load()
        }
    }

    override fun adCache(): Int {
        // Zero before the first load.
        return mBannerAd?.checkValidAdCaches()?.size ?: 0
    }

    override fun destroy() {
        super.destroy()
        // The listeners are removed but the banner stays, so a later load attaches new ones.
        mBannerAd?.let {
            it.setAdSourceStatusListener(null)
            it.setAdListener(null)
        }
    }
}
