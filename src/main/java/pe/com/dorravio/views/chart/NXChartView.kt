/*
 * Draws a bar chart in a FrameLayout by adding one NXChartViewItem per ChartData to the inflated
 * bodyContainer. The constructor loads random placeholder data and builds label-only items.
 * cargarDatos must be called to size the bars. If the container has no height yet, it waits for
 * the next layout pass. cargarDatosPost then stores container sizes and the largest value in the
 * ChartInterface fields that items read, and rebuilds the items with their data. setData only
 * swaps the list, so the chart reflects new data on the next cargarDatos.
 */
package pe.com.dorravio.views.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.databinding.ViewChartstackedBinding
import pe.com.dorravio.utils.NXUtil
import pe.com.dorravio.utils.device.NXDevice

@NexusCoreView
class NXChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChartInterface {

    override var CHART_CONTAINER_WIDTH: Int = 0
    override var CHART_CONTAINER_WIDTH_SPACE: Int = 0
    override var CHART_ITEM_MAX_HEIGHT: Int = 0
    override var CHART_ITEM_MAX_VALUE: Double = 0.0

    override var rootView: ViewChartstackedBinding
    private var chartViewData: List<ChartData>
    init {
        rootView = ViewChartstackedBinding.inflate(LayoutInflater.from(context), this, true)
        chartViewData = ArrayList()
        loadDataDummy()

        rootView.bodyContainer.removeAllViews()
        // Items built here get only a label and no chartData, so their click handler returns
        // without doing anything.
        chartViewData.indices.forEach { i ->
            val itemChart = NXChartViewItem(context, this)
            itemChart.itemLabel.text = chartViewData[i].itemLabel
            rootView.bodyContainer.addView(itemChart.rootView.root, i)
            rootView.bodyContainer.invalidate()
        }
    }

     private fun cargarDatosPost() {
         val heightRoot = rootView.bodyContainer.height

        // The popup starts at zero scale so it stays invisible until a bar click animates it in.
        rootView.popup.scaleY = 0f
        rootView.popup.scaleX = 0f

        rootView.bodyContainer.removeAllViews()
        CHART_CONTAINER_WIDTH = rootView.bodyContainer.width
        // This is the space left beside the container on screen. A 1080 px screen with a 1000 px
        // container gives 80, and positionAndAnimate uses half of it as an offset.
        CHART_CONTAINER_WIDTH_SPACE = NXDevice.getScreenSize(context).x - CHART_CONTAINER_WIDTH
        // The tallest bar may take 65% of the container, for example 260 px of a 400 px container.
        CHART_ITEM_MAX_HEIGHT = (heightRoot * 0.65).toInt()

        // The maximum is recomputed from the current list, since setData may have replaced the
        // list that loadDataDummy measured.
        var maxValue = 0.0
        for (data in chartViewData) {
            if (data.itemValue > maxValue) maxValue = data.itemValue
        }
        CHART_ITEM_MAX_VALUE = maxValue



        chartViewData.indices.forEach { i ->
            val itemChart = NXChartViewItem(getContext(), this)
            // chartData is set before setHeightItem because that method reads it, and the setter
            // also fills the label.
            itemChart.chartData = chartViewData[i]
            rootView.bodyContainer.addView(itemChart.rootView.root, i)
            rootView.bodyContainer.invalidate()
            itemChart.setHeightItem()
        }
    }
    private fun loadDataDummy() {


        chartViewData = mutableListOf(
            ChartData(random(), "L", "Dec 1", "S/ ${random()}", false),
            ChartData(random(), "M", "Dec 2", "S/ ${random()}", false),
            ChartData(random(), "M", "Dec 3", "S/ ${random()}", false),
            ChartData(random(), "J", "Dec 4", "S/ ${random()}", true),
            ChartData(random(), "V", "Dec 5", "S/ ${random()}", false),
            ChartData(random(),  "S", "Dec 6", "S/ ${random()}", false),
            ChartData(random(),  "D", "Dec 7", "S/ ${random()}", false)

        )

        var maxValue = 0.0
        for (data in chartViewData) {
            if (data.itemValue > maxValue) maxValue = data.itemValue
        }
        CHART_ITEM_MAX_VALUE = maxValue
    }
    private fun random(): Double {
        // Math.random gives 0 to below 1, so the raw value runs from 50 to below 200 before
        // NXUtil.roundToPlaces is applied with 2 places.
        return NXUtil.roundToPlaces((50 + Math.random() * 150), 2)
    }






    fun cargarDatos(){
        val heightRoot = rootView.bodyContainer.height
        // A zero height means layout has not happened yet. The listener removes itself on its
        // first call, so cargarDatosPost runs once after layout.
        if (NXUtil.pxToDp(context!!, heightRoot) == 0) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    removeOnLayoutChangeListener(this)
                    cargarDatosPost()
                }
            })
            return
        }
        cargarDatosPost()
    }


    fun setData(chartViewData : List<ChartData>){
        this.chartViewData = chartViewData
    }

}
