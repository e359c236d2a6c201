package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import zallevio.client.app.R
import zallevio.client.app.compose.core.ui.LottieView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.detail.domain.FooterBarProps

/**
 * Placeholder with a fixed 300dp height, shown in place of trip results.
 */
@Composable
fun EmptyTripsMessage() {
    // Modifier order matters here. The background uses RectangleShape, and the rounded top corners
    // come only from the clip earlier in the chain.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .clip(RoundedCornerShape(BrandShapes.mediumCorner, BrandShapes.mediumCorner, 0.dp, 0.dp))
            .applyShadow(
                ShadowStyle(
                    Color.Black.copy(alpha = 0.08f),
                    10.dp,
                    0.dp,
                    (-2).dp
                )
            )
            .background(BrandColors.fallback, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieView(
            assetName = "lottie_info",
            modifier = Modifier.size(80.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "No hay viajes disponibles",
            style = BrandFont.primaryRegular(16f),
            color = BrandColors.neutral
        )
    }
}

/**
 * Footer with a date and payment row above the main actions. Each callback is tied to one control,
 * and the caller owns all state.
 */
@Composable
fun FooterBar(
    props: FooterBarProps,
    onDateClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onIconClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Fila con fecha y método de pago
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When dateText is null the date cell and divider are dropped, and the payment entry
            // becomes one full-width button. The null check also lets dateText pass as a non-null
            // String below.
            if (props.dateText != null) {
                // Both halves take weight 1f, so they share the width left after the 1dp divider
                // equally.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    InfoRow(
                        label = "Fecha del viaje",
                        iconRes = R.drawable.ui_calendar,
                        value = props.dateText,
                        iconColor = BrandColors.primary,
                        onClick = onDateClick
                    )
                }

                VerticalDivider(
                    modifier = Modifier
                        .height(48.dp)
                        .width(1.dp)
                )

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The payment icon comes from props and keeps its own colors, while the
                    // calendar icon is tinted primary.
                    InfoRow(
                        label = "Método de pago",
                        iconRes  = props.paymentIcon,
                        value = props.paymentText,
                        iconColor = Color.Unspecified,
                        onClick = onPaymentClick
                    )
                }
            } else {
                // In this branch only onPaymentClick can fire; onDateClick is never reachable.
                Button(
                    onClick = onPaymentClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFAFAFA),
                        contentColor = Color.Unspecified
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                    content = {
                        Text(text = props.paymentText)
                    }
                )
            }
        }

        // Botones principales
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = onPrimaryClick,
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary)
            ) {
                Text(
                    text = "Reservar",
                    color = Color.White,
                    fontSize = 18.sp
                )
            }

            // At 48dp this button matches the 48dp height of the primary button beside it.
            OutlinedIconButton(
                onClick = onIconClick,
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = IconButtonDefaults.outlinedIconButtonColors(
                    contentColor = BrandColors.primary
                ),
                border = BorderStroke(1.dp, BrandColors.primary)
            ) {
                Icon(
                    imageVector = Icons.Default.Map,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }

        // This zero-size Spacer takes only the navigation-bar inset as padding, so the buttons
        // stay above the system bar. The column's 16dp spacing is added before it as well.
        Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
    }
}

/**
 * The icon and both texts sit inside the TextButton, so the whole block is one click target.
 */
@Composable
fun InfoRow(
    label: String,
    iconRes: Int,
    value: String,
    iconColor: Color,
    onClick: () -> Unit
) {
    TextButton(onClick = onClick) {
        // Color.Unspecified leaves the icon untinted
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = iconColor
        )
        Column {
            Text(text = label)
            Text(text = value)
        }
    }
}

/**
 * Small rounded badge; text is inserted into a fixed discount sentence.
 */
@Composable
fun CouponBadge(
    text: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(Color(0xFFFAFAFA), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ColorFilter.tint replaces the drawable's own colors with primary.
        Image(
            painter = painterResource(id = R.drawable.ui_coupon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary))

        // When text is null the message still renders, with nothing between "Dscto." and
        // "aplicado".
        Text(
            text = "Dscto. ${text ?: ""} aplicado",
            color = Color.Black,
            style = BrandFont.primaryMedium(12f),
        )
    }
}
