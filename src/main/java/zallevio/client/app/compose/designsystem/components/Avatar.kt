/*
 * Shows a circular remote avatar that loads the primary URL first and retries once with the
 * fallback URL on error. It shows a local placeholder drawable when neither URL exists or both
 * loads fail. Three remembered state values drive the choice: the URL in use, an error flag and a
 * loading flag. The image request's listener updates them, and each write recomposes the avatar
 * and rebuilds the request for the new URL.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * A composable that displays an avatar image with support for loading state and fallback.
 *
 **/
@Composable
fun Avatar(
    primaryUrl: String? = null,
    fallbackUrl: String?,
    width: Dp,
    height: Dp,
    @DrawableRes placeholder: Int
) {
    val context = LocalContext.current

    // Keyed on both URLs, so new URLs reset the chosen URL and both flags; with a null primary,
    // the fallback is used from the start.
    var currentUrl by remember(primaryUrl, fallbackUrl) { mutableStateOf(primaryUrl ?: fallbackUrl) }
    // Held as MutableState objects rather than delegated properties, so the listener callbacks
    // write them through value.
    var errorShown = remember(primaryUrl, fallbackUrl) { mutableStateOf(false) }
    var startProgress = remember(primaryUrl, fallbackUrl) { mutableStateOf(true) }

    val shape = CircleShape

    // If no URL is available, show placeholder
    if (currentUrl == null) {
        Image(
            painter = painterResource(placeholder),
            contentDescription = null,
            modifier = Modifier
                .size(width)
                .clip(shape = shape)
                .border(width = height, color = Color.White, shape = shape),
            contentScale = ContentScale.Crop
        )
        // Leaves before the loading branch, so no image request is built when both URLs are null.
        return
    }


    Box(
        modifier = Modifier.size(width),
        contentAlignment = Alignment.Center
    ) {
        if (errorShown.value) {
            // Show placeholder image when there's an error
            Image(
                painter = painterResource(placeholder),
                contentDescription = null,
                modifier = Modifier
                    .size(width)
                    .clip(shape = shape)
                    .border(width = height, color = Color.White, shape = shape),
                contentScale = ContentScale.Crop
            )
        } else {
            // Show progress indicator while the image is loading
            if (startProgress.value) {
                // The spinner is sized at 30 percent of the avatar, for example 12 dp for a 40 dp
                // avatar, and stays until a load succeeds or the final error is reached.
                CircularProgressIndicator(
                    modifier = Modifier.size(width * 0.3f),
                    strokeWidth = 3.dp
                )
            }

            val imageRequest = ImageRequest.Builder(context)
                .data(currentUrl)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        startProgress.value = true
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        startProgress.value = false
                    }

                    // Trace: primary A fails and fallback B is present, so currentUrl becomes B
                    // and recomposition issues a request for B; if B then fails, currentUrl no
                    // longer equals A and the error branch runs.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // Check if this error is from the primary URL
                        if (primaryUrl != null && currentUrl == primaryUrl && fallbackUrl != null) {
                            // Switch to fallback URL
                            currentUrl = fallbackUrl
                        } else {
                            // Both primary and fallback failed, show placeholder
                            errorShown.value = true
                            startProgress.value = false
                        }
                    }

                    override fun onCancel(request: ImageRequest) {
                    }
                })
                .build()

            // Declared after the indicator, so the Box draws it above the spinner at the full
            // avatar size.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .size(width)
                    .clip(shape = shape)
                    .border(width = height, color = Color.White, shape = shape)
            )
        }
    }
}
