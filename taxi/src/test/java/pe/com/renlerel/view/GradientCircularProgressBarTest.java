/*
 * Draws the progress bar into an off-screen bitmap and checks that one pixel near its bottom edge
 * was painted. The view is measured and laid out at exactly 100 by 100 before drawing. Native
 * graphics mode makes Robolectric rasterize real pixels, so getPixel reads what draw produced.
 */
package pe.com.renlerel.view;

import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The spinning bar laid out at its size draws its ring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientCircularProgressBarTest {

    @Test
    public void laidOutBarDrawsItsRing() {
        GradientCircularProgressBar bar = new GradientCircularProgressBar(ApplicationProvider.getApplicationContext());
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        bar.measure(size, size);
        bar.layout(0, 0, 100, 100);
        // A new ARGB_8888 bitmap starts with every pixel zero, which is Color.TRANSPARENT, so only
        // pixels the draw touched differ from it.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // the ring's bottom, a quarter of the way along its gradient
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 96));
    }
}
