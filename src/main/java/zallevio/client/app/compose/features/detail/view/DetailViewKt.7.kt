package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.logic.model.bean.offer.BeanOffer

@Composable
fun OfferButton(
    offer: BeanOffer,
    selected: Boolean,
    onClick: () -> Unit
) {
    val isEnabled = offer.isEnabled()
    // Only the selected offer gets the brand border. Every other offer, enabled or not, gets the
    // same gray border.
    val borderColor = if (selected) BrandColors.primary else Color(0xFFBDBDBD)

    // The click is guarded by the enabled state as well as by the enabled flag, so onClick only
    // runs for an offer whose isEnabled() is true.
    Button(
        onClick = { if (isEnabled) onClick() },
        enabled = isEnabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .alpha(if (isEnabled) 1f else 0.5f)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            ),
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.j,
            disabledContainerColor = Color.j
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Only the first offer image is shown. With no images, no icon is drawn and the name
        // starts right after the 12dp spacer.
        offer.imgOffer.firstOrNull()?.let { img ->
            BulletBurstIcon(
                url = img.url,
                modifier = Modifier.padding(12.dp)
            )
        }

        Spacer(Modifier.width(12.dp))

        // The weight lets the name take all width left between the icon and the price column.
        // Names longer than two lines end in an ellipsis.
        Text(
            text = offer.name,
            style = BrandFont.primaryMedium(12f),
            color = BrandColors.primary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )

        Spacer(Modifier.width(8.dp))

        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.padding(end = 12.dp)
        ) {
            // This is an exact string match on the plain amount. Any other spelling or casing
            // takes the price branch instead of the localized free badge.
            if (offer.priceDetail.totalPlainAmount == "Gratis") {
                PriceBadge(
                    text = stringResource(R.string.txt_free),
                    color = BrandColors.primary,
                    modifier = Modifier
                )
            } else {
                StrikeText(
                    text = offer.priceDetail.totalPriceOriginalFormatted,
                    color = Color(0xFF696969),
                    fontStyle = BrandFont.primaryBold(12f)
                )

                // Formatted strings are compared, not amounts. The current price is added under
                // the original only when the two strings differ.
                if (offer.priceDetail.totalPriceFormatted != offer.priceDetail.totalPriceOriginalFormatted) {
                    Text(
                        text = offer.priceDetail.totalPriceFormatted,
                        style = BrandFont.primaryBold(14f),
                        color = BrandColors.primary
                    )
                }
            }
        }
    }
}

/**
 * The badge has no size of its own. It takes its bounds from the modifier passed in, and from the
 * text when that modifier is empty.
 */
@Composable
fun PriceBadge(
    text: String,
    color: Color,
    modifier: Modifier,
    segments: Int = 18,
    thickness: Float = 0.18f,
    scale: Float = 0.78f
) {
    // The ring fill uses the color at 90% alpha, and its border uses the full color, so the edge
    // stays visible against the fill.
    val fillColor = color.copy(alpha = 0.9f)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = drawBurstRing(
                scale = scale,
                thickness = thickness,
                color = fillColor,
                borderColor = color
            )
        )
        Text(
            text = text,
            style = BrandFont.primaryRegular(12f),
            color = Color.e
        )
    }
}

@Composable
fun InfoRow(iconRes: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(
                color = BrandColors.primary.copy(alpha = 0.08f),
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary)
        )
        Text(
            text = text,
            style = BrandFont.primaryBold(12f),
            color = BrandColors.neutral
        )
    }
}

@Composable
fun ActionRow(
    iconRes: Int,
    title: String,
    subtitle: String?,
    action: () -> Unit
) {
    // A row with a subtitle is 64dp tall, one without is 52dp, so the two-line layout fits.
    TextButton(
        onClick = action,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (subtitle != null) 64.dp else 52.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(BrandColors.primary)
                )
                Spacer(Modifier.width(16.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    // With a subtitle, the title is bold in the brand color above a regular
                    // subtitle. Without one, the title alone uses the regular neutral style.
                    if (subtitle != null) {
                        Text(
                            text = title,
                            style = BrandFont.primaryBold(12f),
                            color = BrandColors.primary
                        )
                        Text(
                            text = subtitle,
                            style = BrandFont.primaryRegular(12f),
                            color = BrandColors.neutral
                        )
                    } else {
                        Text(
                            text = title,
                            style = BrandFont.primaryRegular(12f),
                            color = BrandColors.neutral
                        )
                    }
                }
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }
    )
}

/**
 * Rows appear in a fixed order, each only when its flag is true. A null value for attributes,
 * costCenter, passenger or coupon gives that row the shorter single-line layout.
 */
@Composable
fun TripOptionsSheet(
    showAttributes: Boolean,
    showCostCenter: Boolean,
    showDynamicFields: Boolean,
    showPassenger: Boolean,
    showCoupon: Boolean,
    attributes: String?,
    costCenter: String?,
    passenger: String?,
    coupon: String?,
    onClose: () -> Unit,
    onOpenAttributes: () -> Unit,
    onOpenCostCenter: () -> Unit,
    onOpenDynamicFields: () -> Unit,
    onOpenPassenger: () -> Unit,
    onOpenCoupon: () -> Unit,
    onOpenComment: () -> Unit
) {
    // The bottom padding comes from rememberDynamicBottomInset, so the last row is kept clear of
    // whatever that inset covers.
    Column(
        modifier = Modifier
            .background(BrandColors.fallback, RectangleShape)
            .padding(bottom = rememberDynamicBottomInset()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The title is centered in the header while the close button is pinned to the end.
            // Both override the box's TopStart alignment.
            Text(
                text = "Ajustes del viaje",
                modifier = Modifier.align(Alignment.Center),
                style = BrandFont.primaryBold(16f),
                color = BrandColors.neutral
            )
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }

        HorizontalDivider()

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Opciones del viaje",
                style = BrandFont.secondaryMedium(14f),
                color = Color.c
            )

            Spacer(Modifier.height(16.dp))

            if (showAttributes)
                ActionRow(
                    iconRes = R.drawable.ui_my_travels,
                    title = "Preferencia del vehículo",
                    subtitle = attributes,
                    action = onOpenAttributes
                )

            if (showCostCenter)
                ActionRow(
                    iconRes = R.drawable.ui_building,
                    title = "Centro de costo",
                    subtitle = costCenter,
                    action = onOpenCostCenter
                )

            if (showDynamicFields)
                ActionRow(
                    iconRes = R.drawable.ui_doc,
                    title = "Notas corporativas",
                    subtitle = null,
                    action = onOpenDynamicFields
                )

            if (showPassenger)
                ActionRow(
                    iconRes = R.drawable.ui_passenger,
                    title = "Viaja otra persona",
                    subtitle = passenger,
                    action = onOpenPassenger
                )

            if (showCoupon)
                ActionRow(
                    iconRes = R.drawable.ui_coupon,
                    title = "Aplicar cupón de descuento",
                    subtitle = coupon,
                    action = onOpenCoupon
                )

            // The comment row shows exactly when the notes row is hidden. The two never appear
            // together, and one of them always does.
            if (!showDynamicFields)
                ActionRow(
                    iconRes = R.drawable.ui_comment,
                    title = "Ingresar un comentario",
                    subtitle = null,
                    action = onOpenComment
                )
        }
    }
}
