/*
 * One bar's value, axis label, popup texts and whether it starts selected.
 */
package com.zallevio.core.views.chart

import com.zallevio.common.CoreBean

@CoreBean
class ChartData(
    var itemValue: Double,
    var itemLabel: String,
    var itemPopupTitle: String,
    var itemPopupSubtitle: String,
    var isSelected: Boolean
)
