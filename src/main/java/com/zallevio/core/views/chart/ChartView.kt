/*
 * Draws a row of bars, one ChartViewItem per ChartData, inside the inflated layout's
 * vChartBodyContainer, and shares its measured sizes with the items through ChartInterface. On
 * construction it fills itself with seven random entries and adds items that show only their
 * labels. loadData then rebuilds the items once the container has a height, first computing the
 * bar height limit, the largest value and the screen gap that the items read when they size bars
 * and place the popup. setData only swaps the list, so loadData must follow for new data to
 * appear.
 */
package com.zallevio.core.views.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zallevio.common.CoreView
import com.zallevio.core.databinding.ViewChartBinding
import com.zallevio.core.utils.device.DeviceUtils
import java.util.ArrayList
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

@CoreView
class ChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChartInterface {

    /**
     * Entries rendered in list order; setData and loadDummyData replace the reference as a whole
     * and make no copy.
     */
    private lateinit var chartViewData: MutableList<ChartData>
    /**
     * Pixel height that the largest value maps to; loadDataPost sets it to 65% of the container
     * height, e.g. 400 px gives 260.
     */
    override var chartItemMaxHeight: Int = 0
    /**
     * Largest itemValue in the list, or 0.0 when the list is empty or no value is positive; items
     * divide by it to scale their bars.
     */
    override var chartItemMaxValue: Double = 0.0
    override lateinit var rootView: ViewChartBinding
    override var chartContainerWidth: Int = 0
    /**
     * Screen width minus container width; positionPopup subtracts half of it to turn a screen x
     * into a container x.
     */
    override var chartContainerWidthSpace: Int = 0


    init {
        // attachToRoot true makes the inflated layout a child of this FrameLayout.
        rootView = ViewChartBinding.inflate(LayoutInflater.from(context), this, true)
        chartViewData = arrayListOf()

        // Items built here get only a label and no ChartData, so their bars are not sized until
        // loadData rebuilds them.
        loadDummyData()
        rootView.vChartBodyContainer.removeAllViews()
        for (index in chartViewData.indices) {
            val chartItem = ChartViewItem(context, this)
            chartItem.itemLabel.text = chartViewData[index].itemLabel
            rootView.vChartBodyContainer.addView(chartItem.rootView.root, index)
            rootView.vChartBodyContainer.invalidate()
        }
    }

    /**
     * Reads the container's height and width, so it needs a laid-out container; loadData calls it
     * only once the height is non-zero.
     */
    private fun loadDataPost() {
        val containerHeight = rootView.vChartBodyContainer.height
        // The popup stays collapsed until a bar click makes positionPopup scale it up.
        rootView.vChartPopup.scaleY = 0f
        rootView.vChartPopup.scaleX = 0f
        // Clears the items from init or from an earlier load so they are not duplicated.
        rootView.vChartBodyContainer.removeAllViews()

        // Get screen size to calculate the width
        val ps = DeviceUtils.getScreenSize(context)
        chartContainerWidth = rootView.vChartBodyContainer.width
        chartContainerWidthSpace = ((ps.x - chartContainerWidth))
        // 65% del tamaño actual
        chartItemMaxHeight = (containerHeight * 0.65).toInt()

        // Get MaxValue
        var maxValue = 0.0
        // Because the search starts at 0.0, a negative value never becomes the maximum.
        for (chartData in chartViewData) {
            if (chartData.itemValue > maxValue) {
                maxValue = chartData.itemValue
            }
        }
        chartItemMaxValue = maxValue


        for (index in chartViewData.indices) {
            val chartItem = ChartViewItem(context, this)
            // The item is added to the container before setItemHeight, so the height animation
            // runs on an attached view; a selected entry also schedules its click there.
            chartItem.setChartData(chartViewData[index])
            rootView.vChartBodyContainer.addView(chartItem.rootView.root, index)
            rootView.vChartBodyContainer.invalidate()
            // set height
            chartItem.setItemHeight()
        }
    }


    /**
     * Builds seven entries with the fourth preselected; random() is called separately for each
     * value and each subtitle, so the subtitle number differs from the bar value.
     */
    private fun loadDummyData() {
        val data = ArrayList<ChartData>()
        data.add(ChartData(random(), "L", "Dec 1", "S/ ${random()}", false))
        data.add(ChartData(random(), "M", "Dec 2", "S/ ${random()}", false))
        data.add(ChartData(random(), "M", "Dec 3", "S/ ${random()}", false))
        data.add(ChartData(random(), "J", "Dec 4", "S/ ${random()}", true))
        data.add(ChartData(random(), "V", "Dec 5", "S/ ${random()}", false))
        data.add(ChartData(random(), "S", "Dec 6", "S/ ${random()}", false))
        data.add(ChartData(random(), "D", "Dec 7", "S/ ${random()}", false))

        chartViewData = data
        var maxValue = 0.0
        for (chartData in chartViewData) {
            if (chartData.itemValue > maxValue) {
                maxValue = chartData.itemValue
            }
        }
        chartItemMaxValue = maxValue
    }

    /**
     * Uniform value in [50, 200), rounded to two decimals.
     */
    private fun random(): Double {
        val randomDouble = (Math.random() * (200 - 50) + 50)
        return randomDouble.roundAt(2)
    }

    /**
     * Scales up, rounds to the nearest long and scales back: 123.456 at 2 gives 12345.6, then
     * 12346, then 123.46.
     */
    private fun Double.roundAt(decimal: Int) =
        (this * 10.0.pow(decimal)).roundToLong() / 10.0.pow(decimal)

    /**
     * Renders the current list at once if the container already has a height, otherwise on the
     * next layout change.
     */
    fun loadData() {
        context?.let {
            val displayMetrics = it.resources.displayMetrics
            val h = rootView.vChartBodyContainer.height
            // The height is divided by xdpi/160 and rounded, so a zero or very small height defers
            // the work; h = 0 always defers.
            if ((h / (displayMetrics.xdpi / 160)).roundToInt() != 0) {
                loadDataPost()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it fires only once and later
                        // layout changes do not rebuild the chart.
                        removeOnLayoutChangeListener(this)
                        loadDataPost()
                    }
                })
            }
        }
    }


    /**
     * Only swaps the list reference; nothing is redrawn until loadData runs.
     */
    fun setData(chartViewData: MutableList<ChartData>) {
        this.chartViewData = chartViewData
    }
}
