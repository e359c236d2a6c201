package pe.com.dorravio.views.chart

import pe.com.dorravio.core.databinding.ViewChartstackedBinding

/**
 * Layout figures that NXChartView fills in and each NXChartViewItem reads when sizing its bar and
 * placing the popup.
 */
interface ChartInterface {
    var CHART_CONTAINER_WIDTH: Int
    var CHART_CONTAINER_WIDTH_SPACE: Int
    var CHART_ITEM_MAX_HEIGHT: Int
    var CHART_ITEM_MAX_VALUE: Double
    var rootView: ViewChartstackedBinding
}
