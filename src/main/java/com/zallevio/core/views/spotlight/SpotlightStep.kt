/*
 * Holds one spotlight step: only message is required, targetViewId defaults to 0 and delay to 100.
 */
package com.zallevio.core.views.spotlight

data class SpotlightStep(
    val targetViewId: Int = 0,
    val message: String,
    val shape: SpotlightShape? = null,
    val screenName: String? = null,
    val delay: Long = 100
)
