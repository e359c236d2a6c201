/*
 * Lays out a RatioImageView with a fixed 320-pixel width and open height in a Robolectric
 * activity, and reads the height it measures for itself. Each layout pass runs only when the test
 * idles the main looper, so every check follows an idle. The test reads the height once with the
 * starting ratio and once after setRatio on the already laid-out view.
 */
package zallevio.core

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zallevio.core.CoreApplication
import com.zallevio.core.views.container.RatioImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The ratio image on screen: its height follows its width at the ratio, also one set after it is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class RatioImageViewTest {

    @Test
    fun aRatioSetOnScreenResizesTheImage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val image = RatioImageView(activity, null)
        activity.setContentView(FrameLayout(activity).apply {
            // The height is WRAP_CONTENT, so the view's own measuring decides it while the width
            // stays 320.
            addView(image, FrameLayout.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        // Idling runs the pending layout pass; before it runs, height still reads 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // 320 * 9 / 16 = 180, so the starting ratio gives nine-sixteenths of the width.
        assertEquals(180, image.height)

        image.setRatio(4, 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // 320 * 3 / 4 = 240, so the first argument of setRatio is the width part.
        assertEquals(240, image.height)
    }
}
