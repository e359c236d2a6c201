/*
 * A map marker view that inflates its own layout and shows either an origin or a destination
 * drawable, loaded through Coil. show and hide switch the whole view between VISIBLE and GONE.
 * setMarkerIcon picks the icon and also stores the navigation mode it was given.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import coil.load
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import com.belrofen.taxi.databinding.ViewMarkerAddressBinding
import nexus.client.logic.R

class ViewMarkerAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMarkerAddressBinding
    private var navigation = NavigationFlow.ToAddress.RECENT


    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewMarkerAddressBinding.inflate(inflater, this, true)
    }

    fun hide(){
        visibility = GONE
    }

    fun setMarkerIcon(position: Int,navigation:NavigationFlow.ToAddress) {
        this.navigation=navigation

        val drawableDestination=R.drawable.svg_marker_destination_red
        val drawableOrigin= R.drawable.svg_marker_origin_red
        // Position 0 shows the origin icon unless the mode is FLIGHT. For example, position 0 with
        // FLIGHT shows the destination icon, and position 2 shows it in every mode.
        if(position==0){
           when(navigation){
                NavigationFlow.ToAddress.FLIGHT -> binding.vmaIvMarker.load(drawableDestination!!)
               else ->  binding.vmaIvMarker.load(drawableOrigin!!)

           }
        }else{
            binding.vmaIvMarker.load(drawableDestination)

        }
    }

    fun show(){
        visibility = VISIBLE
    }

}
