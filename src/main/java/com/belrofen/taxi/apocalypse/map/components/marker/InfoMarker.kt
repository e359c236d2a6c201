/*
 * Shows a text bubble as a map marker drawn from a snapshot of the content view. add() places it
 * above lower-z markers and can tag it with id. changeType() fills the label, either from an entry
 * of locations or from the splice message, and sets its colours. adjustAnchor() picks anchor
 * corners from the marker's screen position and the measured sizes of content and the map view.
 * Those sizes are zero until the views have been measured.
 */
package com.belrofen.taxi.apocalypse.map.components.marker

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belrofen.taxi.R
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.util.Parameters
import pe.com.dorravio.utils.captureView

data class InfoMarker(
    var id: String,
    var locations: List<BeanCoordinate>,
    private val activity: Activity?,
    private val googleMap: GoogleMap,
    var coordinateOnMap: LatLng,
    private val content: View,
    var remove: Boolean
) {

    /**
     * Readable by callers but assigned only by add(), and null before that.
     */
    var marker: Marker? = null
        private set
    private val infoView by lazy { content.findViewById<TextView>(R.id.mf_txvInfo) }
    private val arrowView by lazy { content.findViewById<ImageView>(R.id.mf_ivArrow) }

    fun add(tag: Boolean) {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(coordinateOnMap.latitude, coordinateOnMap.longitude))
        markerOptions.anchor(0.5f, 0.5f)
        // A high z-index draws this bubble above markers that have a lower z-index.
        markerOptions.zIndex(9999.0f)
        activity?.run {
            markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(content.captureView(this))
            )
        }
        marker = googleMap.addMarker(markerOptions)

        // The id is attached as the marker's tag only when the caller asks, so code that reads a
        // marker's tag can tell which bubble it is.
        if (tag) {
            marker?.tag = id
        }
    }

    fun remove() {
        marker?.remove()
    }

    fun move(position: LatLng) {
        marker?.position = position
    }

    fun changeType(type: Int, flow: Int = 0) {
        if (flow == 0) {
            // type indexes into locations, so a value outside its bounds throws. A saved favourite
            // shows its alias instead of the main text.
            if (locations[type].favoriteAddressId != null) {
                infoView.text = locations[type].favoriteAlias
            } else {
                infoView.text = locations[type].mainText
            }
            // The text is set even when activity is null, but the colours change only when it is
            // present.
            activity?.run {
                if (type == 0) {
                    infoView.setTextColor(
                        ColorStateList.valueOf(
                            resources.getColor(R.color.colorPrimary)
                        )
                    )
                    arrowView.imageTintList = ColorStateList.valueOf(
                        resources.getColor(R.color.colorPrimary)
                    )
                } else {
                    infoView.setTextColor(
                        ColorStateList.valueOf(
                            resources.getColor(pe.com.dorravio.core.R.color.md_black_1000)
                        )
                    )
                    arrowView.imageTintList = ColorStateList.valueOf(
                        resources.getColor(pe.com.dorravio.core.R.color.md_black_1000)
                    )
                }
            }
        } else {
            // Any non-zero flow shows the splice message at 16 sp and hides the arrow. The arrow
            // is still tinted black.
            infoView.text = Parameters.getMobileSpliceMessage()
            infoView.textSize = 16.0f
            arrowView.visibility = View.GONE
            activity?.run {
                infoView.setTextColor(
                    ColorStateList.valueOf(
                        resources.getColor(pe.com.dorravio.core.R.color.md_black_1000)
                    )
                )
                arrowView.imageTintList = ColorStateList.valueOf(
                    resources.getColor(pe.com.dorravio.core.R.color.md_black_1000)
                )
            }
        }
    }

    // Flips the anchor so the info bubble stays inside the visible map area.
    fun adjustAnchor(map: SupportMapFragment?, bottomSize: Float = 0f) {
        // A local copy of the mutable property allows the smart cast from Marker? to Marker.
        val marker = this.marker
        if (marker != null) {
            val screenCoordinatesMarker: Point = googleMap.projection.toScreenLocation(
                marker.position
            )
            val infoWidthPx: Int = content.measuredWidth
            val infoHeightPx: Int = content.measuredHeight
            // A missing map fragment or view makes both window sizes 0.
            val windowWidthPx = map?.view?.measuredWidth ?: 0
            val windowHeightPx = map?.view?.measuredHeight ?: 0
            // Example: window 1000, bottomSize 200 and bubble height 100 give 1000 − 200 − 100 −
            // 100 − 44 = 556.
            val spareSpace = windowHeightPx - bottomSize - infoHeightPx - infoHeightPx - 44
            val markerY: Float = screenCoordinatesMarker.y.toFloat()
            // With the numbers above the threshold is 456. A marker at y 500 gets anchor 1, so the
            // bubble sits above the point. At y 300 it gets 0, and the bubble hangs below.
            val spareVerticalSpace = if (markerY > spareSpace - infoHeightPx) 1f else 0f
            // Example: window width 1080 and bubble width 300. A marker x above 780 anchors the
            // right edge so the bubble extends left; otherwise it extends right.
            val anchorX = if (screenCoordinatesMarker.x > windowWidthPx - infoWidthPx) 1f else 0f
            marker.setAnchor(anchorX, spareVerticalSpace)
        }
    }

}
