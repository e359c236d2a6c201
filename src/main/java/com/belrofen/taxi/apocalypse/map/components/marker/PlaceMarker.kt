/*
 * Places a circular pin on the map whose icon is a bitmap rendered from a layout view. The layout
 * holds two nested CircleViews. setIcon recolours them by a type code, re-renders the view and
 * applies the new bitmap, so it only changes the map once add has created the marker. When
 * activity is null no bitmap is rendered, and recolouring and icon updates do nothing.
 */
package com.belrofen.taxi.apocalypse.map.components.marker

import android.app.Activity
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.mikhaellopez.circleview.CircleView
import com.belrofen.taxi.R
import pe.com.dorravio.utils.captureView

data class PlaceMarker (
    var id: Int,
    private val activity: Activity?,
    private val googleMap: GoogleMap,
    var coordinateOnMap: LatLng,
    private val content: View,
    var remove: Boolean) {

    var marker: Marker? = null

    private val bgView: CircleView by lazy{
        content.findViewById(R.id.mp_bgColor)
    }

    private val cvView: CircleView by lazy {
        content.findViewById(R.id.mp_cvColor)
    }

    /**
     * Type 0 gives a white ring with a primary-coloured centre and type 1 swaps them; any other
     * value leaves the colours unchanged.
     */
    private fun changeType(type: Int){
        activity?.let {
            when(type){
                0 -> { // white background, primary inner circle
                    bgView.setCircleColor(it.resources.getColor(pe.com.dorravio.core.R.color.md_white_1000))
                    cvView.setCircleColor(it.resources.getColor(R.color.colorPrimary))
                }
                1 -> { // primary background, white inner circle
                    bgView.setCircleColor(it.resources.getColor(R.color.colorPrimary))
                    cvView.setCircleColor(it.resources.getColor(pe.com.dorravio.core.R.color.md_white_1000))
                }
            }
        }
    }

    /**
     * Without an activity no icon is set, so the map shows its default marker at this position.
     */
    fun add(){
        val options = MarkerOptions()
        options.position(LatLng(coordinateOnMap.latitude, coordinateOnMap.longitude))
        options.anchor(0.5f,0.5f)
        activity?.let {
            options.icon(BitmapDescriptorFactory.fromBitmap(content.captureView(it)))
        }
        marker = googleMap.addMarker(options)
        marker?.tag = 123

    }

    /**
     * Only the map marker is removed; the remove flag keeps its value.
     */
    fun remove(){
        marker?.remove()
    }

    fun setIcon(type: Int){
        // Any exception from recolouring or rendering is printed and swallowed, leaving the
        // previous icon in place.
        try{
            changeType(type)
            activity?.let{ currentActivity ->
                marker?.let {
                    it.setIcon( BitmapDescriptorFactory.fromBitmap(content.captureView((currentActivity))))
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
