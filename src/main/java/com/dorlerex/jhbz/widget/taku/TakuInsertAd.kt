/*
 * Wraps an ATInterstitial so that the shared Ad interface can load, check, show and destroy an
 * interstitial. load creates the ATInterstitial once, attaches the revenue, event and
 * source-status listeners, and starts a load. SDK events then report to the load callback through
 * completed and to the optional OnInsertAdCallback. isShowAd blocks repeat onAdLoaded and
 * onShowedAd reports while an ad is on screen. Close, video end, video error and load failure
 * clear it. The first show event also starts the next load, so another ad is cached.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.dorlerex.jhbz.widget.ads.callback.OnAdCallback
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * config is fixed at construction, and its id names the placement that the ATInterstitial loads.
 */
class TakuInsertAd(private val config: AdConfig) : TakuAdCompat<ATInterstitial>() {
    override fun getConfig(): AdConfig = config
    /**
     * Created on the first load and reused by later loads. Until then, show does nothing, isReady
     * returns false and adCache returns 0.
     */
    private var mInterstitialAd: ATInterstitial? = null

    /**
     * 是否已经显示过广告
     */
    private var isShowAd: Boolean = false

    /**
     * Set through setInsertAdCallback. While it is null, only the callback passed to load hears
     * results.
     */
    private var insertAdCallback: OnInsertAdCallback? = null

    /**
     * Each call sets the listeners again. The new listener captures this call's callback, so
     * completed reports to the most recent caller.
     */
    override fun load(context: Context, callback: Ad.Callback?) {
        super.load(context, callback)
        if (mInterstitialAd == null) {
            mInterstitialAd = ATInterstitial(context, getConfig().id)
        }
        mInterstitialAd?.setAdRevenueListener(adRevenueListenerImpl())
        mInterstitialAd?.setAdListener(object : ATInterstitialExListener {
            override fun onInterstitialAdLoaded() {
                // The load callback hears of every success. insertAdCallback hears onAdLoaded only
                // when no ad is showing, because the reload started in onInterstitialAdShow can
                // finish while the first ad is still on screen.
                completed(AdResult.Success(1), callback)
                Log.e(
                    "TakuInsertAd",
                    "onInterstitialAdLoaded isShowAd：" + isShowAd + "-----insertAdCallback:" + insertAdCallback
                )
                if (!isShowAd) {
                    insertAdCallback?.onAdLoaded(this@TakuInsertAd)
                }
                val caches = mInterstitialAd?.checkValidAdCaches()
                if (caches != null) {
                    for (adInfo in caches)
                        Log.e("TakuInsertAd", "loadAd Cahce detail:" + adInfo)
                }
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                Log.e("TakuInsertAd", "onInterstitialAdLoadFail")
                // Clearing the flag lets the next successful load reach insertAdCallback again.
                isShowAd = false
                completed(AdResult.Failure(adError?.code, adError?.fullErrorInfo), callback)
                // A null error is not passed on to insertAdCallback; the load callback hears of it.
                if (adError != null) {
                    insertAdCallback?.onAdError(
                        adError.code,
                        adError.fullErrorInfo
                    )
                }
            }

            override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
                Log.e("TakuInsertAd", "onInterstitialAdClicked")
            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                Log.e("TakuInsertAd", "onInterstitialAdShow：$isShowAd")
                // Only the first show event after a reset is handled. It reports onShowedAd when
                // adInfo is present, marks the ad as shown, starts loading the next ad and logs
                // the cache.
                if (!isShowAd) {
                    if (adInfo != null) {
                        insertAdCallback?.onShowedAd(this@TakuInsertAd, adInfo)
                    }
                    isShowAd = true
                    loadAd()
                    insertAdCaches()
                }
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                // Closing re-arms the loaded and shown reports for the next ad.
                isShowAd = false
                Log.e("TakuInsertAd", "onInterstitialAdClose")
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
                Log.e("TakuInsertAd", "onInterstitialAdVideoStart")
            }

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
                Log.e("TakuInsertAd", "onInterstitialAdVideoEnd")
                isShowAd = false
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                Log.e("TakuInsertAd", "onInterstitialAdVideoError")
                isShowAd = false
            }

            override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
            }

            override fun onDownloadConfirm(
                context: Context?,
                adInfo: ATAdInfo?,
                downloadConfirmInfo: ATNetworkConfirmInfo?,
            ) {
            }
        })
        mInterstitialAd?.setAdSourceStatusListener(atAdSourceStatusListenerImpl)

        // Starts the first load unless the SDK says one is already running.
        loadAd()
    }

    override fun isReady(): Boolean {
        return isAdReady()
    }


    /**
     * Shows only a ready ad. Otherwise it starts a load and returns, so the caller must call show
     * again once isReady is true.
     */
    override fun show(activity: Activity) {
        super.show(activity)
        if (mInterstitialAd != null) {
            if (isAdReady()) {
                mInterstitialAd!!.show(activity, atShowConfig)
            } else {
                loadAd()
            }
        }
    }

    private fun cachesAd() {
        if (mInterstitialAd != null) {
            // 如果有缓存可以用，没有的话会返回null
            val caches = mInterstitialAd!!.checkValidAdCaches()

            if (caches == null || caches.size <= 0) {
                val status = mInterstitialAd!!.checkAdStatus()
                if (!status.isLoading) {
                    mInterstitialAd?.load()
                }
            }

        }
    }

    private fun isAdReady(): Boolean {
        return mInterstitialAd?.isAdReady ?: false
    }

    /**
     * Checks checkAdStatus().isLoading so that calls from load, show and onInterstitialAdShow
     * don't start a load while one is still running.
     */
    private fun loadAd() {
        if (mInterstitialAd != null) {
            val status = mInterstitialAd!!.checkAdStatus()
            if (!status.isLoading) {
                mInterstitialAd?.load()
            }
        }
    }

    /**
     * Returns the number of valid cached ads, for example 2 when the SDK holds two. It returns 0
     * before load or when the SDK returns null.
     */
    override fun adCache(): Int {
        return insertAdCaches()
    }

    private fun insertAdCaches(): Int {
        val caches = mInterstitialAd?.checkValidAdCaches()
        if (caches != null) {
            for (adInfo in caches)
                Log.e("insertAdCaches", "\nCahce detail:" + adInfo)
        }
        return caches?.size ?: 0
    }


    /**
     * 插屏广告展示时所需参数
     */
    private val atShowConfig: ATShowConfig
        get() {
            // Rebuilt on each access. show passes it with fixed scenario and custom-ext strings.
            val atShowConfigBuilder = ATShowConfig.Builder()
            //广告场景，填了会在后台统计相应数据
            atShowConfigBuilder.scenarioId("INTERSTITIAL_AD_SCENARIO")
            //额外数据，服务端回调返回
            atShowConfigBuilder.showCustomExt("INTERSTITIAL_AD_SHOW_CUSTOM_EXT")
            return atShowConfigBuilder.build()
        }

    override fun destroy() {
        super.destroy()
        // Detaches the source-status, download, event and multiple-loaded listeners after
        // super.destroy. The ATInterstitial instance and insertAdCallback are kept.
        mInterstitialAd?.let {
            it.setAdSourceStatusListener(null)
            it.setAdDownloadListener(null)
            it.setAdListener(null)
            it.setAdMultipleLoadedListener(null)
        }
    }

    /**
     * Adapter with empty defaults, so a caller overrides only the events it needs. The ATAdInfo
     * overloads add SDK details. This class calls only onShowedAd(ad, info), onAdLoaded and
     * onAdError.
     */
    abstract class OnInsertAdCallback : OnAdCallback {
        open fun onShowedAd(ad: Ad, info: ATAdInfo) {}

        open fun onAdDismissed(ad: Ad, info: ATAdInfo) {}

        override fun onAdDismissed(ad: Ad) {}

        override fun onAdError(code: String, error: String) {}

        override fun onAdLoaded(ad: Ad) {}

        override fun onAdLoadedFailed(ad: Ad, code: String) {}

        override fun onClicked(ad: Ad) {}

        override fun onPaidEvent(
            ad: Ad,
            micros: Long,
            currencyCode: String,
            precisionType: String
        ) {
        }

        override fun onShowedAd(ad: Ad) {}

        override fun onRewarded(ad: Ad, type: String, amount: Int) {
            super.onRewarded(ad, type, amount)
        }
    }

    /**
     * Can be set before or after load. The listener reads the field when each event arrives, so a
     * change applies from the next event.
     */
    fun setInsertAdCallback(insertAdCallback: OnInsertAdCallback?) {
        this.insertAdCallback = insertAdCallback
    }


}
