/*
 * A FrameLayout with only a Context constructor, so it is built in code rather than inflated from
 * XML.
 */
package zallevio.client.app.map.compose.markers

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
internal class MarkerInfoView: FrameLayout {
    constructor(context: Context) : super(context)
}
