package com.dorlerex.jhbz.widget.ads.config

/**
 * The outcome of a load.
 */
sealed class AdResult {
    /**
     * count is how many ads a load filled; the Taku classes always report 1.
     */
    data class Success(val count: Int) : AdResult()

    /**
     * Both are nullable because the SDK may report a failure with no error object.
     */
    data class Failure(val code: String?, val error: String?) : AdResult()
}
