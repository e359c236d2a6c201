/*
 * Builds one clickable bar card inside the parent chart's container and drives the popup shared by
 * all bars. setChartData stores the entry, and setItemHeight animates the bar to its share of
 * chartItemMaxHeight. A click, whether real or posted 500 ms after sizing for a selected entry,
 * fills the popup texts, grows the item's line, then positions the popup and scales it in.
 * Highlighting first dims every tagged card and line under the container and then raises this one,
 * so only one bar stays highlighted at a time.
 */
package com.zallevio.core.views.chart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zallevio.common.CoreView
import com.zallevio.core.R
import com.zallevio.core.databinding.ItemChartViewBinding
import com.zallevio.core.databinding.ViewChartBinding
import com.zallevio.core.views.CoreAnim
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

@CoreView
class ChartViewItem(val context: Context, val chartInterface: ChartInterface) {
    /**
     * Null until setChartData runs; the height and popup code then fall back to 0.0 or to null
     * texts.
     */
    var chartData: ChartData? = null
        private set

    /**
     * The parent chart's binding, shared by all items: the container, the popup and its texts.
     */
    val mainView: ViewChartBinding = chartInterface.rootView
    val rootView: ItemChartViewBinding
    private val chartCardItem: MaterialCardView
    private val itemProgress: View
    val itemLabel: MaterialTextView
    private val itemLineView: View

    init {
        // Inflated with the container for its layout params but not attached; ChartView adds
        // rootView.root itself.
        rootView = ItemChartViewBinding.inflate(LayoutInflater.from(context), mainView.vChartBodyContainer, false)
        chartCardItem = rootView.vChartItem
        itemLabel = rootView.vChartItemLabel
        itemProgress = rootView.vChartItemProgress
        itemLineView = rootView.vChartItemLine
        chartCardItem.setCardBackgroundColor(ContextCompat.getColor(context, R.color.chartItemBackground))
        itemLabel.setTextColor(ContextCompat.getColor(context, R.color.chartItemText))
        // Each card sends its clicks through onItemClick with its own item, so programmatic clicks
        // take the same path as touches.
        chartCardItem.setOnClickListener { onItemClick(this, it) }
    }

    internal fun applyAlphaEffect() {
        // Returns early when this card is already highlighted, so the second call from
        // positionPopup leaves the others alone.
        if (chartCardItem.alpha == 1f && chartCardItem.cardElevation == 8f && itemLineView.visibility == View.VISIBLE) return
        // Resetear opacidad de todos los ítems
        disableView(mainView.vChartBodyContainer)

        // Set after disableView, which also dimmed this item's own card and line.
        itemLineView.visibility = View.VISIBLE
        chartCardItem.cardElevation = 8f
        chartCardItem.alpha = 1f
    }

    /**
     * Walks the whole subtree. Cards tagged CHART_ITEM drop to half alpha and zero elevation, and
     * CHART_ITEM_LINE views are hidden. Untagged views count as an empty tag and are left
     * unchanged, and a null group does nothing.
     */
    private fun disableView(view: (ViewGroup)?) {
        if (view != null) {
            for (i in 0 until view.childCount) {
                val views = view.getChildAt(i)
                val tag = views.tag?.toString() ?: ""

                when (tag) {
                    "CHART_ITEM" -> {
                        views as MaterialCardView
                        views.visibility = View.VISIBLE
                        views.alpha = 0.5f
                        views.cardElevation = 0f
                    }

                    "CHART_ITEM_LINE" -> {
                        views.visibility = View.INVISIBLE
                    }

                    else -> {}
                }

                // Recursion reaches cards nested inside item layouts, not just the container's
                // direct children.
                if (views is ViewGroup) disableView(views)
            }
        }
    }

    /**
     * Does not resize the bar; setItemHeight must follow once chartInterface holds the max height
     * and the max value.
     */
    fun setChartData(chartData: ChartData) {
        this.chartData = chartData
        itemLabel.text = chartData.itemLabel
    }


    fun setItemHeight() {
        // Sacamos el valor del tamaño para escalar el valor del tamaño de las barras
        val minSixe = chartInterface.chartItemMaxHeight.toDouble() / 100

        // Definimos el valor porcentual(100%) al tamaño de las barras
        val value = chartData?.itemValue ?: 0.0
        // Equals value / max * maxHeight: a value of 100 with a max of 200 gives 50% times 2.6 =
        // 130 px, and the largest value fills chartItemMaxHeight.
        val percentValue = 100 * value / chartInterface.chartItemMaxValue * minSixe

        // toInt truncates, so 130.9 px becomes 130.
        CoreAnim.setHeightAnim(itemProgress, percentValue.toInt())

        // A selected entry is clicked half a second after its bar starts growing, which opens the
        // popup on it.
        if (chartData?.isSelected == true) {
            mainView.root.postDelayed(
                {
                    performItemClick(this)
                }, 500
            )
        }
    }


    companion object {
        /**
         * performClick goes through the card's click listener, that is, onItemClick.
         */
        private fun performItemClick(chartItem: ChartViewItem) = chartItem.chartCardItem.performClick()

        private fun onItemClick(chartItem: ChartViewItem, view: View) {

            val value = chartItem.chartData?.itemValue ?: 0.0

            val parent = chartItem.mainView.vChartPopupTitle
            // A null chartData puts null text on the shared popup.
            parent.text = chartItem.chartData?.itemPopupTitle

            val parent1 = chartItem.mainView.vChartPopupSubtitle
            parent1.text = chartItem.chartData?.itemPopupSubtitle

            val chartPopup = chartItem.mainView.vChartPopup
            // Posting moves the positioning to a later message, so the popup width read there can
            // reflect the new texts after relayout.
            chartPopup.postDelayed({ positionPopup(view, chartPopup, chartItem) }, 1)

            // Resetting the height to 0 before animating from 0 up to the parent's measured height
            // makes every click replay the line's growth.
            CoreAnim.setHeight(chartItem.itemLineView, 0)
            val realHeight = (chartItem.itemLineView.parent as View).measuredHeight
            CoreAnim.setHeightAnim(chartItem.itemLineView, 0, realHeight)
        }

        /**
         * Centres the popup over the clicked card in container coordinates and clamps it to the
         * container's edges.
         */
        private fun positionPopup(view: View, chartPopup: MaterialCardView, chartItem: ChartViewItem) {
            // nuevas posiciones
            val popupCardItem = chartPopup

            val location = IntArray(2)

            // Calcula la posición izquierda del elemento en la pantalla
            view.getLocationOnScreen(location)
            var (px_x, _) = location
            // The card's screen x plus half its width is its centre. Subtracting half the popup
            // width and half the gap gives the container x; e.g. left 400, width 60, popup 200,
            // gap 80 gives 400 + 30 - 100 - 40 = 290.
            px_x += (view.width / 2)
            px_x -= (popupCardItem.width / 2) + (chartItem.chartInterface.chartContainerWidthSpace / 2)
            // Right limit in screen terms: the container width plus half the gap.
            val x = with(chartItem) { chartInterface.chartContainerWidth + (chartInterface.chartContainerWidthSpace / 2) }
            // Verificar si alcanza el borde del elemento final
            if ((px_x + popupCardItem.width) > x - 20) {
                px_x = with(chartItem) { chartInterface.chartContainerWidth - popupCardItem.width }
            }

            // A negative x, from a card near the left edge or a popup wider than the space, is
            // clamped to 0.
            popupCardItem.x = if (px_x >= 0) px_x.toFloat() else 0f

            // Restarting from scale 0 makes every click replay the grow-in, even if the popup is
            // already open.
            popupCardItem.scaleX = 0f
            popupCardItem.scaleY = 0f
            popupCardItem.animate().scaleX(1f).scaleY(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    chartItem.applyAlphaEffect()
                }

            }).start()
            // Highlights at once, without waiting for the scale animation to finish.
            chartItem.applyAlphaEffect()
        }

    }
}
