/*
 * Holds one bar's value, label, popup title and subtitle, and whether it starts selected.
 */
package pe.com.dorravio.views.chart

import pe.com.dorravio.NexusCoreBean

@NexusCoreBean
class ChartData(
    var itemValue: Double,
    var itemLabel: String,
    var itemPopupTitle: String,
    var itemPopupSubtitle: String,
    var isSelected: Boolean
)
