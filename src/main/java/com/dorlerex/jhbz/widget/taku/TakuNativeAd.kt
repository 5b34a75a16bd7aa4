/*
 * Wraps one SDK native ad, created on the first load and reused after. Each load rebinds the
 * listeners, so results go to the callback of the most recent load, and it calls the SDK's load
 * only when none is in flight. show places a ready ad in the activity's content view, or otherwise
 * starts a load.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeExListener
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * Native ad that keeps one SDK instance and places its ad view in the activity's content.
 */
class TakuNativeAd(private val config: AdConfig) : TakuAdCompat<ATNative>() {
    override fun getConfig(): AdConfig = config
    private var mNativeAd: ATNative? = null

    override fun load(context: Context, callback: Ad.Callback?) {
        super.load(context, callback)
        // Later loads keep the context and placement id of the first one.
        if (mNativeAd == null) {
            mNativeAd = ATNative(context, getConfig().id)
        }
        mNativeAd?.setAdRevenueListener(adRevenueListenerImpl())
        mNativeAd?.setAdListener(object : ATNativeExListener {
            override fun onNativeAdLoaded() {
                completed(AdResult.Success(1), callback)
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
                Log.e("TakuNativeAd", "onNativeAdLoadFail: ${adError?.code} ${adError?.fullErrorInfo}")
                completed(AdResult.Failure(adError?.code, adError?.fullErrorInfo), callback)
            }

            override fun onNativeAdShow(adInfo: ATAdInfo?) {
                Log.e("TakuNativeAd", "onNativeAdShow")
            }
        })
        mNativeAd?.setAdSourceStatusListener(atAdSourceStatusListenerImpl)
        // An in-flight load is not restarted, but its result still reaches this call's callback
        // through the listener set above.
        loadAd()
    }

    override fun isReady(): Boolean {
        return mNativeAd?.isAdReady ?: false
    }

    override fun show(activity: Activity) {
        super.show(activity)
        // With no load yet, no native ad exists and show does nothing.
        if (mNativeAd != null) {
            if (isReady()) {
                mNativeAd!!.show(activity, activity.findViewById(android.R.id.content))
            } else {
                loadAd()
            }
        }
    }

    private fun loadAd() {
        if (mNativeAd != null && !mNativeAd!!.checkAdStatus().isLoading) {
            mNativeAd?.load()
        }
    }

    override fun adCache(): Int {
        // Zero until the first load.
        return mNativeAd?.checkValidAdCaches()?.size ?: 0
    }

    override fun destroy() {
        super.destroy()
        // The listeners are detached but the native ad is kept, so a later load attaches fresh
        // ones.
        mNativeAd?.let {
            it.setAdSourceStatusListener(null)
            it.setAdListener(null)
        }
    }
}
