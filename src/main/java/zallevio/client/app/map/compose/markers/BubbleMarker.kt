/*
 * Keeps at most one marker per bubble, with an icon rendered once from a view that holds the
 * label. updatePlacement is the normal entry point. It stores the map, adds the marker on the
 * first call and only moves it on later calls, then sets visibility from the point's screen y.
 * remove() drops the marker, and the next placement adds a new one with the same cached icon.
 */
package zallevio.client.app.map.compose.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * A label bubble drawn above a point of the map (a marker whose icon is a [MarkerInfoView] with
 * the label). It is hidden while its point lies under the bottom padding of the map.
 */
class BubbleMarker(context: Context, label: String, val position: LatLng) {

    /**
     * Set by updatePlacement. While it is null and no marker exists, placeAt adds nothing.
     */
    var map: GoogleMap? = null
    var marker: Marker? = null
        private set

    /**
     * Lazy, so the view is built and drawn only when the first marker is added. Later markers
     * reuse the same descriptor.
     */
    private val icon by lazy {
        val view = MarkerInfoView(context)
        val density = context.resources.displayMetrics.density
        // 8 dp becomes the side padding and half of it the top and bottom padding. At density 3.0
        // that is 24 px and 12 px.
        val pad = (8 * density).toInt()
        view.addView(TextView(context).apply {
            text = label
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad / 2, pad, pad / 2)
        })
        // UNSPECIFIED lets the label take its natural size. The layout call is needed before draw
        // renders anything.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Keeps both sides at least 1 px, because createBitmap throws for a zero width or height.
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun placeAt(point: LatLng) {
        val current = marker
        // An existing marker is moved rather than added again, so repeated calls keep a single
        // marker.
        if (current != null) {
            current.position = point
            return
        }
        // Anchor y 1.6 puts the point 0.6 icon heights below the image's bottom edge, so the
        // bubble floats above it. zIndex 40 draws it over lower markers.
        marker = map?.addMarker(MarkerOptions().position(point).icon(icon).anchor(0.5f, 1.6f).zIndex(40f))
    }

    fun remove() {
        marker?.remove()
        marker = null
    }

    fun updatePlacement(map: GoogleMap, view: View, bottomPadding: Int) {
        this.map = map
        // Always places at the constructor's position.
        placeAt(position)
        val y = map.projection.toScreenLocation(position).y
        // Stays visible while the view has no height yet. Otherwise, with height 1000 and
        // bottomPadding 300, it shows only for y below 700.
        marker?.isVisible = view.height <= 0 || y < view.height - bottomPadding
    }
}
