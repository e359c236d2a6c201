/*
 * Builds the Compose pieces of a detail screen: a card about active services with three actions, a
 * selectable row with a hand-drawn radio indicator, and a campaign banner. The composables keep no
 * state of their own. Each action and each selection state comes from the caller through
 * parameters and callbacks. CampaignBanner works out one content colour and passes it to
 * BannerInformationTexts and PriceBadge.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.logic.model.bean.offer.BeanOfferCampaignBanner
import zallevio.client.logic.model.bean.offer.BeanOfferCampaignBannerInformation

// Card telling the user how many immediate services and reservations are still active.
@Composable
fun ActiveServicesContent(
    immediateCount: Int,
    reservationCount: Int,
    onConfirm: () -> Unit,
    onGoHistory: () -> Unit,
    onDismiss: () -> Unit
) {
    // Modifier order matters here. The first padding sets the card in from its parent, and clip
    // and shadow share one rounded shape. The background then fills that shape, and the second
    // padding sets the content in. If background came after the inner padding, the inner margin
    // would show the parent instead of the card colour.
    Column(
        Modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(BrandShapes.mediumCorner))
            .shadow(10.dp, RoundedCornerShape(BrandShapes.mediumCorner))
            .background(BrandColors.fallback)
            .padding(16.dp)
    ) {
        Text("Tienes servicios activos", style = BrandFont.primaryMedium(16f), color = BrandColors.neutral)
        Spacer(Modifier.height(8.dp))
        // The counts are inserted as given, so zero prints "0 inmediato(s)". No singular or plural
        // form is chosen; the "(s)" suffix covers both.
        Text(
            "Actualmente tienes $immediateCount inmediato(s) y $reservationCount reserva(s).",
            style = BrandFont.primarySemiBold(14f), textAlign = TextAlign.Center, color = Color.DarkGray
        )
        Spacer(Modifier.height(16.dp))
        // spacedBy adds the 16dp only between the three actions, not before the first one or after
        // the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The main action is filled with BrandColors.primary and has fallback-coloured text.
            // The next button swaps those two colours, so the pair reads as main and secondary.
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary)
            ) {
                Text("Continuar solicitud inmediata", style = BrandFont.primarySemiBold(15f), color = BrandColors.fallback)
            }
            Button(
                onClick = onGoHistory,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.fallback)
            ) {
                Text("Ver historial y cancelar servicio", style = BrandFont.primarySemiBold(15f), color = BrandColors.primary)
            }
            // The dismiss action has no fill but keeps the same full width and 44dp height, so all
            // three actions line up.
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth().height(44.dp)) {
                Text("Cancelar", style = BrandFont.primarySemiBold(15f), color = BrandColors.accent)
            }
        }
    }
}

/**
 * This is a selectable row with a label and a drawn radio mark. Tapping anywhere on the row only
 * calls onClick. The look changes only when the caller passes a new selected value.
 */
@Composable
fun RadioOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // Clipping before clickable keeps the touch ripple inside the rounded shape. The border turns
    // BrandColors.primary only while selected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(BrandShapes.mediumCorner))
            .background(BrandColors.fallback)
            .border(1.dp, if (selected) BrandColors.primary else Color(0xFFDADADA), RoundedCornerShape(BrandShapes.mediumCorner))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label the width left over, so the 22dp indicator stays at the end
        // and a long label wraps instead of pushing it out.
        Text(label, modifier = Modifier.weight(1f), style = BrandFont.primaryMedium(16f), color = BrandColors.neutral)
        Box(Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            // Outer ring of the radio indicator
            Canvas(Modifier.matchParentSize()) {
                // The radius is half the smaller side, which is 11dp in the 22dp box. The stroke
                // is centred on that circle, so about half of its 2dp width lies outside the
                // canvas bounds.
                drawCircle(color = if (selected) Color(0xFF0B7A57) else Color(0xFF8F9BA0), radius = size.minDimension / 2f, style = Stroke(width = 2.dp.toPx()))
            }
            if (selected) {
                // Without an explicit radius, drawCircle uses half of the 10dp canvas, giving a
                // 5dp dot. The Box's center alignment places it inside the ring.
                Canvas(Modifier.size(10.dp)) { drawCircle(color = Color(0xFF0B7A57)) }
            }
        }
    }
}

// Shows the trimmed, non-empty descriptions of the two banner information entries.
@Composable
fun BannerInformationTexts(
    information1: BeanOfferCampaignBannerInformation?,
    information2: BeanOfferCampaignBannerInformation?,
    contentColor: Color
) {
    // When only one entry has text, the column has a single child and no 2dp gap appears.
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // The description is trimmed before the emptiness check, so whitespace-only text is
        // dropped. A null entry or null description gives null too, and then nothing is drawn for
        // this entry.
        val text1 = information1?.description?.trim()?.takeIf { information1 != null && it.isNotEmpty() }
        if (text1 == null) {
        } else {
            // A true bold flag picks Bold; false or null picks SemiBold. The explicit fontWeight
            // overrides the weight in the style.
            Text(
                text = text1,
                color = contentColor,
                style = BrandFont.primarySemiBold(14f),
                fontWeight = if (information1?.bold == true) FontWeight.Bold else FontWeight.SemiBold
            )
        }
        // The second entry follows the same rule on its own, so it can show while the first is
        // hidden.
        val text2 = information2?.description?.trim()?.takeIf { information2 != null && it.isNotEmpty() }
        if (text2 == null) {
        } else {
            Text(
                text = text2,
                color = contentColor,
                style = BrandFont.primarySemiBold(14f),
                fontWeight = if (information2?.bold == true) FontWeight.Bold else FontWeight.SemiBold
            )
        }
    }
}

/**
 * A malformed colorH, like a null banner or colorH, falls back to white. The parse is remembered
 * per colorH value, so it runs again only when
 * that string changes.
 */
@Composable
fun CampaignBanner(banner: BeanOfferCampaignBanner?, modifier: Modifier) {
    // The banner colour is used for its texts and its price badge
    val contentColor = remember(banner?.colorH) { runCatching { Color(android.graphics.Color.parseColor(banner?.colorH ?: "#FFFFFF")) }.getOrDefault(Color.White) }
    // The caller's modifier is applied first, so any size or position it sets sits outside the
    // fixed 18dp clip, shadow, background and padding.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.12f), 8.dp, 0.dp, 4.dp))
            .background(Color(0xFFF2F2F7))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null banner both entries are null, so the text column draws nothing and only the
        // badge remains.
        BannerInformationTexts(
            information1 = banner?.information1,
            information2 = banner?.information2,
            contentColor = contentColor
        )
        // This sets a 4dp gap between the text column and the badge.
        Spacer(Modifier.width(4.dp))
        // A null banner or null valor passes an empty string to the badge. The badge keeps its
        // fixed 44dp size either way.
        PriceBadge(
            text = banner?.valor.orEmpty(),
            color = contentColor,
            modifier = Modifier.size(44.dp)
        )
    }
}
