/*
 * Wraps a Google Maps marker whose icon is a bitmap snapshot of the content view. add() builds the
 * marker options, captures content into a bitmap when an activity is available, and keeps the
 * returned Marker. remove() and move() act on that stored marker and do nothing before add() has
 * run. changeType() and splice() only alter the image view inside content, so the map shows those
 * changes only in a bitmap captured by a later add().
 */
package com.belrofen.taxi.apocalypse.map.components.marker

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belrofen.taxi.R
import pe.com.dorravio.utils.captureView

data class AddressMarker(
    var id: String,
    private val activity: Activity?,
    private val googleMap: GoogleMap,
    private var coordinateOnMap: LatLng,
    private val content: View,
    var remove: Boolean
) {

    private var marker: Marker? = null
    /**
     * Lazy lookup, so content is not searched until changeType() or splice() first needs the image
     * view.
     */
    private val markerView by lazy { content.findViewById<ImageView>(R.id.md_marker) }

    fun add() {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(coordinateOnMap.latitude, coordinateOnMap.longitude))
        // Centres the bitmap on the coordinate instead of using the default bottom-centre anchor.
        markerOptions.anchor(0.5f, 0.5f)
        // With a null activity no icon is set, and the map draws its default marker.
        activity?.run {
            markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                    content.captureView(
                        this
                    )
                )
            )
        }
        marker = googleMap.addMarker(markerOptions)
    }

    fun remove() {
        marker?.remove()
    }

    fun move(position: LatLng) {
        marker?.position = position
    }

    // Type 0 is the origin; any other type is a destination, red in flow 0 and black otherwise.
    fun changeType(type: Int, flow: Int = 0) {
        when (type) {
            0 -> markerView.setImageResource(nexus.client.logic.R.drawable.svg_marker_origin_red)
            // Type 1 and the else branch pick the same drawables.
            1 -> {
                if (flow == 0) {
                    markerView.setImageResource(nexus.client.logic.R.drawable.svg_marker_destination_red)
                } else {
                    markerView.setImageResource(nexus.client.logic.R.drawable.svg_marker_destination_black)
                }
            }
            else -> {
                if (flow == 0) {
                    markerView.setImageResource(nexus.client.logic.R.drawable.svg_marker_destination_red)
                } else {
                    markerView.setImageResource(nexus.client.logic.R.drawable.svg_marker_destination_black)
                }
            }
        }
    }

    fun splice() {
        val iconLayoutParams = markerView.layoutParams
        // Example: 18 dp at density 2.0 gives 36 px for both width and height.
        iconLayoutParams.width = dpToPx(content.context, 18)
        iconLayoutParams.height = dpToPx(content.context, 18)
        markerView.layoutParams = iconLayoutParams
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // toInt() truncates, so 18 dp at density 1.33 gives 23.94, which becomes 23 px.
        return (dp.toFloat() * density).toInt()
    }

}
