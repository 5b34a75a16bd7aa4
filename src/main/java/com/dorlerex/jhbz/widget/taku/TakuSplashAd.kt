/*
 * Wraps one SDK splash ad, made on the first load and reused. Each load rebinds the listener,
 * which gives load results to that load's Ad.Callback and forwards loaded, shown, dismissed and
 * error events to splashAdCallback. Unlike the rewarded ad, it does not reload after being shown,
 * so the next splash needs a new load.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashExListener
import com.dorlerex.jhbz.widget.ads.callback.OnAdCallback
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * Splash ad shown into a container that the caller hands over; it reports loaded, shown, dismissed
 * and failed to its callback.
 */
class TakuSplashAd(private val config: AdConfig) : TakuAdCompat<ATSplashAd>() {
    override fun getConfig(): AdConfig = config
    private var mSplashAd: ATSplashAd? = null

    /**
     * Set apart from loads and kept across them, and may be null; BaseActivity.showOpenAds sets it
     * before loading and clears it when the splash ends.
     */
    private var splashAdCallback: OnAdCallback? = null

    override fun load(context: Context, callback: Ad.Callback?) {
        super.load(context, callback)
        if (mSplashAd == null) {
            mSplashAd = ATSplashAd(context, getConfig().id)
        }
        mSplashAd?.setAdRevenueListener(adRevenueListenerImpl())
        mSplashAd?.setAdListener(object : ATSplashExListener {
            override fun onSplashAdLoaded() {
                // The Ad.Callback hears first, then splashAdCallback, which in showOpenAds shows
                // the splash at once.
                completed(AdResult.Success(1), callback)
                splashAdCallback?.onAdLoaded(this@TakuSplashAd)
            }

            override fun onSplashAdLoadFail(adError: AdError?) {
                Log.e("TakuSplashAd", "onSplashAdLoadFail")
                completed(AdResult.Failure(adError?.code, adError?.fullErrorInfo), callback)
                // With no SDK error object, only the Ad.Callback hears of the failure.
                if (adError != null) {
                    splashAdCallback?.onAdError(adError.code, adError.fullErrorInfo)
                }
            }

            override fun onSplashAdShow(adInfo: ATAdInfo?) {
                splashAdCallback?.onShowedAd(this@TakuSplashAd)
            }

            override fun onSplashAdDismiss(adInfo: ATAdInfo?) {
                splashAdCallback?.onAdDismissed(this@TakuSplashAd)
            }
        })
        mSplashAd?.setAdSourceStatusListener(atAdSourceStatusListenerImpl)
        loadAd()
    }

    override fun isReady(): Boolean {
        return mSplashAd?.isAdReady ?: false
    }

    /**
     * Without a container of its own, the splash fills the activity's content.
     */
    override fun show(activity: Activity) {
        // Throws if the activity has no content view, because of the !! assertion.
        show(activity, activity.findViewById<ViewGroup>(android.R.id.content)!!)
    }

    fun show(activity: Activity, container: ViewGroup) {
        // Logs once here, whichever show overload was called.
        super.show(activity)
        if (mSplashAd != null) {
            if (isReady()) {
                mSplashAd!!.show(activity, container)
            } else {
                // Not ready: a load starts if none is running, nothing is shown now, and this
                // call's container is not kept.
                loadAd()
            }
        }
    }

    private fun loadAd() {
        if (mSplashAd != null && !mSplashAd!!.checkAdStatus().isLoading) {
            mSplashAd?.load()
        }
    }

    override fun adCache(): Int {
        return mSplashAd?.checkValidAdCaches()?.size ?: 0
    }

    override fun destroy() {
        super.destroy()
        // The listeners are removed but the splash and its callback are kept, so a later load
        // works again.
        mSplashAd?.let {
            it.setAdSourceStatusListener(null)
            it.setAdListener(null)
        }
    }

    fun setSplashAdCallback(splashAdCallback: OnAdCallback?) {
        this.splashAdCallback = splashAdCallback
    }
}
