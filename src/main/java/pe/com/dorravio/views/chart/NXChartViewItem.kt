/*
 * Wraps one inflated chart bar whose label, bar and line views come from
 * ViewChartstackedItemBinding. It reads shared sizes from the ChartInterface owner, whose binding
 * also supplies the popup and bodyContainer. setHeightItem needs chartData and the CHART_* fields
 * set first. It animates the bar to a height proportional to its value. A click fills the popup
 * texts, grows the item's line and calls positionAndAnimate, which places and scales in the popup
 * and calls alphaEffect to dim every bar except this one.
 */
package pe.com.dorravio.views.chart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R
import pe.com.dorravio.core.databinding.ViewChartstackedItemBinding
import pe.com.dorravio.views.NXView

@NexusCoreView
class NXChartViewItem(val context :Context, val chartInterface: ChartInterface) {

    var chartData:  ChartData? = null
        get() = field
        set(value) {
            field = value
            itemLabel.text = field!!.itemLabel
        }

    val viewMain =   chartInterface.rootView

    /**
     * The item is inflated against bodyContainer for layout params but not attached, since
     * NXChartView adds it itself.
     */
    val rootView =  ViewChartstackedItemBinding.inflate(LayoutInflater.from(context), viewMain.bodyContainer,false)

    val itemLabel: MaterialTextView = rootView.itemLabel
    private val itemProgress: View = rootView.itemProgress
    private val chartStackedItem: MaterialCardView = rootView.item
    private val viewItemLine: View = rootView.itemLine

    init {
        // Aplicar color de fondo desde recursos usando el contexto proporcionado
        chartStackedItem.setCardBackgroundColor(ContextCompat.getColor(context, R.color.chartItemBackground))
        itemLabel.setTextColor(ContextCompat.getColor(context, R.color.chartItemText))


        // Configurar el listener de clics en el MaterialCardView del chartItem
        chartStackedItem.setOnClickListener { v: View ->
            val data = chartData ?: return@setOnClickListener
            val value = data.itemValue;

            viewMain.popupTitle.text = data!!.itemPopupTitle
            viewMain.popupSubtitle.text = data.itemPopupSubtitle
            val card = viewMain.popup
            // The popup is positioned in a callback posted one millisecond later, not inline.
            card.postDelayed({ positionAndAnimate(v, card, this) }, 1)

            // The line is collapsed to zero and then animated to its parent's height, so every
            // click replays the growth.
            NXView.setHeight(viewItemLine,0)
            val parent = viewItemLine.parent as View
            NXView.setHeightAnim(viewItemLine,0, parent.measuredHeight)

        }
    }

    fun setHeightItem() {
        // With CHART_ITEM_MAX_HEIGHT 260 this is 2.6 px per percent. A value of 100 against a
        // maximum of 200 is 50%, giving 130 px, and the largest value gets the full 260.
        val maxItemHeight: Double = chartInterface.CHART_ITEM_MAX_HEIGHT / 100.0


        val newHeight: Double = (100 * chartData!!.itemValue / chartInterface.CHART_ITEM_MAX_VALUE) * maxItemHeight



        NXView.setHeightAnim(itemProgress,newHeight.toInt())

        // A bar marked selected clicks itself after 500 ms, so its popup opens without a touch.
        if (chartData!!.isSelected){
            viewMain.root.postDelayed({
                chartStackedItem.performClick()

            },500) // Retardo de 500 milisegundos
        }
    }


    internal fun alphaEffect() {
        // alphaEffect runs at the start and at the end of the popup animation. The first call sets
        // alpha to 1, so the second returns here.
        if (chartStackedItem.getAlpha() == 1f) return
        // Every bar is dimmed first, then this one is restored to full opacity and elevation.
        disabledview(viewMain.bodyContainer)
        viewItemLine!!.visibility = View.VISIBLE
        chartStackedItem.setCardElevation(8f)
        chartStackedItem!!.alpha = 1f
    }


    /**
     * Walks the view tree by tag. Views tagged CHART_ITEM are cast to cards, shown at half alpha
     * with no elevation, and lines tagged CHART_ITEM_LINE are hidden. A missing tag counts as an
     * empty string, and every ViewGroup is visited recursively.
     */
    private fun disabledview(view: ViewGroup) {
        for (i in 0 until view.getChildCount()) {
            val childView = view.getChildAt(i)
            var tag = ""
            if (childView.getTag() != null) {
                tag = childView.getTag().toString()
            }
            if (tag == "CHART_ITEM") {
                val card = childView as MaterialCardView
                card.visibility = View.VISIBLE
                card.alpha = 0.5f
                card.setCardElevation(0f)
            } else if (tag == "CHART_ITEM_LINE") {
                childView.visibility = View.INVISIBLE
            }
            if (childView is ViewGroup) {
                disabledview(childView)
            }
        }
    }

    companion object {
        fun positionAndAnimate(view: View, card: MaterialCardView, item: NXChartViewItem) {
            val coords = IntArray(2)
            view.getLocationOnScreen(coords)

            val x = coords[0]
            val width = view.width
            val centerX = x + width / 2

            // The popup is centred on the tapped bar, shifted left by half the side space. A bar
            // at x 500 with width 100 has its centre at 550; with a 200 px card and 80 px of space
            // this gives 550 - 100 - 40 = 410.
            var targetX = centerX - card.width / 2 - item.chartInterface.CHART_CONTAINER_WIDTH_SPACE / 2

            // With a 1000 px container the limit is 1000 + 40 - 20 = 1020. Since 410 + 200 is
            // under that, the value stays; otherwise the card is pinned to the container's right
            // edge.
            if (targetX + card.width > item.chartInterface.CHART_CONTAINER_WIDTH + item.chartInterface.CHART_CONTAINER_WIDTH_SPACE / 2 - 20) {
                targetX = item.chartInterface.CHART_CONTAINER_WIDTH - card.width
            }
            // The left edge is clamped last, so a card wider than the container ends at 0.
            if (targetX < 0) {
                targetX = 0
            }
            card.x = targetX.toFloat()
            card.scaleX = 0f
            card.scaleY = 0f
            card.animate().scaleX(1f).scaleY(1f).setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        item.alphaEffect()
                    }
                }).start()
            item.alphaEffect()
        }
    }

}
