/*
 * A map marker for the origin that inflates its own layout and has two display modes. One shows
 * the icon and hides the time content, and the other shows the time content and hides the icon;
 * the footer stays visible in both. setTime only writes the text and does not switch the mode, so
 * it is paired with showWithTime to make the time appear.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belrofen.taxi.databinding.ViewMarkerOriginBinding

class ViewMarkerOrigin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMarkerOriginBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewMarkerOriginBinding.inflate(inflater, this, true)

    }

    fun hide(){
        visibility = GONE
    }

    fun showWithoutTime() {
        binding.contentLayout.visibility = View.GONE
        binding.iconImage.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.VISIBLE
    }

    fun showWithTime() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.iconImage.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
    }

    fun show(){
        visibility = VISIBLE
    }

    fun setTime(time:String){
        binding.timeText.text=time
    }

}
