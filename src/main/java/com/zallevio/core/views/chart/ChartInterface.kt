/*
 * Sizes and the binding that ChartView measures, which each ChartViewItem reads to scale its bar
 * and place the popup.
 */
package com.zallevio.core.views.chart

import com.zallevio.core.databinding.ViewChartBinding

interface ChartInterface {
    val chartItemMaxHeight: Int
    val chartItemMaxValue: Double
    val rootView: ViewChartBinding
    val chartContainerWidth: Int
    val chartContainerWidthSpace: Int
}
