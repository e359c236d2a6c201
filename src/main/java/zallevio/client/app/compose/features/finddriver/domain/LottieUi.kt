package zallevio.client.app.compose.features.finddriver.domain

/** Lottie en la UI: asset, si se repite y si está visible. */
data class LottieUi(
    val asset: String,
    val loop: Boolean,
    val visible: Boolean
)
