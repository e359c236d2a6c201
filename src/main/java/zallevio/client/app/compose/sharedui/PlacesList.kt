/*
 * Renders tappable place rows for favorite addresses and for coordinate lists, both through one
 * private row with an icon, a one-line title and an optional one-line subtitle. Favorites always
 * use the origin marker icon and show the alias when it is present, otherwise the main text. A tap
 * hands the original item back to the caller.
 */
package zallevio.client.app.compose.sharedui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

/** Lugares favoritos: alias (o texto principal) y dirección; un toque elige el favorito. */
@Composable
fun FavoritePlacesList(favorites: List<BeanProfileAddressResponse>, onSelected: (BeanProfileAddressResponse) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // Rows appear in list order, with no keys and no deduplication. An empty list leaves an
        // empty column.
        favorites.forEach { favorite ->
            PlaceRow(R.drawable.ui_marker_origin, favorite.alias ?: favorite.mainText, favorite.secondaryText) {
                // Each row captures its own favorite, so the callback receives the exact item that
                // was tapped.
                onSelected(favorite)
            }
        }
    }
}

/** Lugares con el ícono [iconRes]; un toque elige la coordenada. */
@Composable
fun PlacesList(places: List<BeanCoordinate>, @DrawableRes iconRes: Int, onSelected: (BeanCoordinate) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        places.forEach { place ->
            PlaceRow(iconRes, place.mainText, place.secondaryText) { onSelected(place) }
        }
    }
}

/**
 * Shared row used by both lists. Its title and subtitle are nullable, so callers can pass bean
 * fields without checking them first.
 */
@Composable
private fun PlaceRow(@DrawableRes iconRes: Int, title: String?, subtitle: String?, onClick: () -> Unit) {
    // Because clickable comes before padding, the padded area also takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With a null contentDescription, accessibility services skip the icon and only the texts
        // are read.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp), tint = BrandColors.primary)
        // weight(1f) gives the texts whatever width the icon and the 12 dp gap leave. Long text is
        // then ellipsized instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            // A null title shows as an empty line, so the row keeps its height.
            Text(title.orEmpty(), style = BrandFont.primarySemiBold(14f), color = BrandColors.neutral,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A null or empty subtitle is left out, and the row shrinks to the title alone.
            if (!subtitle.isNullOrEmpty()) {
                Text(subtitle, style = BrandFont.primaryRegular(12f), color = BrandColors.neutral.copy(alpha = 0.6f),
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
