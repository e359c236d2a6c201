/*
 * A map point marker whose time badge is made of three views: the point, the text and the card.
 * setTime writes the text and makes all three visible, while hideTime hides all three together.
 * show and hide act on the whole marker.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belrofen.taxi.databinding.ViewMarkerPointBinding

class ViewMarkerPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMarkerPointBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewMarkerPointBinding.inflate(inflater, this, true)

    }

    fun hide(){
        visibility = GONE
    }

    fun hideTime() {
        binding.pointView.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.timeCard.visibility = View.GONE
    }

    fun show(){
        visibility = VISIBLE
    }

    fun setTime(time:String){
        binding.pointView.visibility = View.VISIBLE
        binding.timeText.visibility = View.VISIBLE
        binding.timeCard.visibility = View.VISIBLE
        binding.timeText.text=time
    }

}
