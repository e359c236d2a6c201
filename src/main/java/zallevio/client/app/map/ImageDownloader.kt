/*
 * Fetches a remote image as a Bitmap through Glide and hands it to a callback, turning Glide's
 * target lifecycle into a single nullable-result function. Glide's loading is bound to the
 * lifecycle of the given Context.
 */
package zallevio.client.app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageDownloader {

    /**
     * Loads the bitmap at [url] and passes it to [callback]; the callback gets
     * null when the load is cleared.
     */
    fun downloadImage(
        context: Context,
        url: String,
        callback: (Bitmap?) -> Unit
    ) {
        // The CustomTarget has no fixed size, so Glide loads the image at its original dimensions.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // This fires when Glide clears the request and also when it releases the
                    // bitmap, so a callback may run twice (once with the image, then with null).
                    callback.invoke(null)
                }
            })
    }
}
