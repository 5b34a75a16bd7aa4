package com.dorlerex.jhbz.widget.ads.config

import com.dorlerex.jhbz.widget.ads.core.AdType

/**
 * An ad placement: its format and its placement id.
 */
data class AdConfig(val type: AdType, val id: String)
