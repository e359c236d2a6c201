/*
 * Shows a Lottie animation read from the app's assets, either looping forever or playing once
 * depending on repeat.
 */
package zallevio.client.app.compose.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieView(
    name: String,
    repeat : Boolean = true,
    modifier: Modifier
){
    // Callers pass the bare name, so "loading" resolves to the asset file loading.json.
    val fileName = "$name.json"
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(fileName))

    // Repete a animação indefinidamente quando [repeat] for true.
    val progress by animateLottieCompositionAsState(composition, isPlaying = true, restartOnPlay = true, iterations = if(repeat)LottieConstants.IterateForever else 1)

    // Progress goes in as a lambda, so each frame's value is read at draw time rather than by
    // recomposing this function.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}
