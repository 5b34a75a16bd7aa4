/*
 * Common base of the ad classes. Its load, show and destroy only log, and the banner, native,
 * reward and splash classes call them before doing their own work. completed passes a load's
 * result to the optional Ad.Callback, and the two listener helpers log revenue and per-source load
 * results. The logs call getConfig only when an event arrives, by which time the subclass's config
 * is set.
 */
package com.dorlerex.jhbz.widget.taku

import android.app.Activity
import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.dorlerex.jhbz.widget.ads.config.AdResult
import com.dorlerex.jhbz.widget.ads.core.Ad

/**
 * Base of every Taku ad over the SDK class [T]: logs the life cycle, reports completed loads and
 * provides the revenue and ad source listeners that each SDK instance is given.
 */
abstract class TakuAdCompat<T> : Ad {

    override fun load(context: Context, callback: Ad.Callback?) {
        Log.i(TAG, "load ${getConfig()}")
    }

    override fun show(activity: Activity) {
        Log.i(TAG, "show ${getConfig()}")
    }

    override fun destroy() {
        Log.i(TAG, "destroy ${getConfig()}")
    }

    fun completed(result: AdResult, callback: Ad.Callback?) {
        Log.i(TAG, "completed ${getConfig()}: $result")
        callback?.onCompleted(this, result)
    }

    /**
     * Returns a new listener on each call; every load in the subclasses attaches one.
     */
    fun adRevenueListenerImpl(): ATAdRevenueListener = ATAdRevenueListener { adInfo ->
        Log.i(TAG, "revenue ${getConfig()}: $adInfo")
    }

    /**
     * One instance per ad object, attached again on every load.
     */
    val atAdSourceStatusListenerImpl: ATAdSourceStatusListener = object : ATAdSourceStatusListener {
        override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
            Log.i(TAG, "ad source filled ${getConfig()}: $adInfo")
        }

        override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
            Log.e(TAG, "ad source failed ${getConfig()}: ${adError?.code} ${adError?.fullErrorInfo}")
        }
    }

    private companion object {
        const val TAG = "TakuAdCompat"
    }
}
