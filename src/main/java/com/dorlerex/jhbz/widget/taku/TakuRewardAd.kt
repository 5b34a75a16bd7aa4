/*
 * Wraps one SDK rewarded video, made on the first load and reused. Each load rebinds the SDK
 * listener. That listener reports load results to that load's Ad.Callback and forwards loaded,
 * shown, reward, close and error events to the separately set rewardAdCallback. Once an ad is
 * shown, a new load starts at once, so the next show may find one cached.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.dorlerex.jhbz.widget.ads.callback.OnAdCallback
import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * Rewarded video that keeps one SDK instance, reloads it whenever an ad is shown and tells its
 * callback of the reward and of the close.
 */
class TakuRewardAd(private val config: AdConfig) : TakuAdCompat<ATRewardVideoAd>() {
    override fun getConfig(): AdConfig = config
    private var mRewardAd: ATRewardVideoAd? = null

    /**
     * Kept across loads and may be null; BaseActivity sets it for each request and clears it on
     * close or error.
     */
    private var rewardAdCallback: OnAdCallback? = null

    override fun load(context: Context, callback: Ad.Callback?) {
        super.load(context, callback)
        if (mRewardAd == null) {
            mRewardAd = ATRewardVideoAd(context, getConfig().id)
        }
        mRewardAd?.setAdRevenueListener(adRevenueListenerImpl())
        mRewardAd?.setAdListener(object : ATRewardVideoExListener {
            override fun onRewardedVideoAdLoaded() {
                // The Ad.Callback hears first, then the reward callback, which is the order
                // AdLayerTest expects.
                completed(AdResult.Success(1), callback)
                rewardAdCallback?.onAdLoaded(this@TakuRewardAd)
            }

            override fun onRewardedVideoAdLoadFail(adError: AdError?) {
                Log.e("TakuRewardAd", "onRewardedVideoAdLoadFail")
                completed(AdResult.Failure(adError?.code, adError?.fullErrorInfo), callback)
                // Without an SDK error object, the reward callback hears nothing, while the
                // Ad.Callback still gets the Failure.
                if (adError != null) {
                    rewardAdCallback?.onAdError(adError.code, adError.fullErrorInfo)
                }
            }

            override fun onRewardedVideoAdShow(adInfo: ATAdInfo?) {
                rewardAdCallback?.onShowedAd(this@TakuRewardAd)
                // The refill reports through this same listener, so the reward callback gets
                // onAdLoaded again; AdLayerTest expects shown, then loaded.
                loadAd()
            }

            override fun onReward(adInfo: ATAdInfo?, rewardName: String, rewardAmount: Int) {
                rewardAdCallback?.onRewarded(this@TakuRewardAd, rewardName, rewardAmount)
            }

            override fun onRewardedVideoAdClose(adInfo: ATAdInfo?) {
                rewardAdCallback?.onAdDismissed(this@TakuRewardAd)
            }
        })
        mRewardAd?.setAdSourceStatusListener(atAdSourceStatusListenerImpl)
        loadAd()
    }

    override fun isReady(): Boolean {
        return mRewardAd?.isAdReady ?: false
    }

    /**
     * When nothing is ready yet, this call starts a load and shows nothing.
     */
    override fun show(activity: Activity) {
        super.show(activity)
        if (mRewardAd != null) {
            if (isReady()) {
                mRewardAd!!.show(activity, ATShowConfig.Builder().scenarioId("REWARD_AD_SCENARIO").build())
            } else {
                loadAd()
            }
        }
    }

    private fun loadAd() {
        // Skips the SDK call while a load is in flight, so show and the refill cannot start two
        // loads at once.
        if (mRewardAd != null && !mRewardAd!!.checkAdStatus().isLoading) {
            mRewardAd?.load()
        }
    }

    override fun adCache(): Int {
        return mRewardAd?.checkValidAdCaches()?.size ?: 0
    }

    override fun destroy() {
        super.destroy()
        // The listeners are removed but the video and rewardAdCallback are kept; a later load
        // attaches a fresh listener.
        mRewardAd?.let {
            it.setAdSourceStatusListener(null)
            it.setAdListener(null)
        }
    }

    fun setRewardAdCallback(rewardAdCallback: OnAdCallback?) {
        this.rewardAdCallback = rewardAdCallback
    }
}
