/*
 * Subclasses MPAndroidChart's BarChartRenderer and passes the chart, animator and viewport handler
 * straight through; it overrides nothing, so bars draw exactly as in the base renderer.
 */
package com.zallevio.core.views.chart

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundedBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler)
