package com.dorlerex.jhbz.widget.ads.core

import android.app.Activity
import android.content.Context

import com.dorlerex.jhbz.widget.ads.config.AdConfig
import com.dorlerex.jhbz.widget.ads.config.AdResult

/**
 * One ad placement: loads, tells whether an ad is ready, shows it and is destroyed.
 */
interface Ad {
    fun getConfig(): AdConfig

    /**
     * callback may be null; it only hears that a load finished, with success or failure.
     */
    fun load(context: Context, callback: Callback?)

    fun isReady(): Boolean

    /**
     * The Taku implementations show only when isReady; otherwise they start a load and show
     * nothing.
     */
    fun show(activity: Activity)

    /**
     * How many loaded ads are cached and ready to show.
     */
    fun adCache(): Int

    fun destroy()

    /**
     * Told when a load has completed.
     */
    fun interface Callback {
        fun onCompleted(ad: Ad, result: AdResult)
    }
}
