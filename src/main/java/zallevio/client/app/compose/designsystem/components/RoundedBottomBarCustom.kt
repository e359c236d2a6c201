/*
 * Draws a bottom navigation bar with one equal-width column per BottomItem, each holding an
 * animated indicator line, a tinted icon and a label. Each item compares its route to
 * selectedRoute to pick its colour and indicator width. A tap only reports the item through
 * onSelect, so the highlight moves only when the caller passes a new selectedRoute.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.core.ui.BottomItem
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow

@Composable
fun RoundedBottomBarCustom(
    items: List<BottomItem>,
    selectedRoute: String,
    onSelect: (BottomItem) -> Unit,
    modifier: Modifier,
) {
    // The background is drawn before navigationBarsPadding, so the card colour extends under the
    // system navigation bar while the content is inset above it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {}
            .applyShadow(ShadowStyle(
                Color.Black.copy(0.12f),
                8.dp,
                0.dp,
                (-2).dp,
            ))
            .background(
                BrandColors.CardBg,
                RoundedCornerShape(
                    topStart = BrandShapes.largeCorner,
                    topEnd   = BrandShapes.largeCorner,
                )
            )
            .navigationBarsPadding()
    ) {
        // The caller's modifier lands here, not on the outer shadowed box, and it is chained ahead
        // of height(80.dp). Because earlier size modifiers constrain later ones, a height the
        // caller sets wins over the 80 dp.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    BrandColors.CardBg,
                    RoundedCornerShape(topStart = BrandShapes.largeCorner, topEnd = BrandShapes.largeCorner)
                ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp)
                    .padding(top = 10.dp),
            ) {
                // Selection is plain string equality: if no route matches, nothing is highlighted,
                // and if two items share the route, both are.
                items.forEach { item ->
                    val selected = item.route == selectedRoute
                    // One tint serves both the icon and the label: accent blue when selected,
                    // otherwise the muted text colour at 60% alpha.
                    val tint = if (selected) BrandColors.AccentBlue
                               else BrandColors.MutedText.copy(0.6f)

                    // Animates the indicator between 0 dp and 56 dp over 200 ms. The state is held
                    // by position in the loop, so reordering items pairs each animation with a
                    // different item.
                    val indicatorW by animateDpAsState(
                        targetValue   = if (selected) 56.dp else 0.dp,
                        animationSpec = tween(durationMillis = 200),
                        label         = "indicatorW",
                    )

                    // weight(1f) splits the row evenly: four items in a 360 dp bar each get (360 −
                    // 16) / 4 = 86 dp. The null indication removes the ripple, so feedback comes
                    // only from the tint and indicator. The trailing padding falls inside the
                    // clickable area.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .minimumInteractiveComponentSize()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                indication        = null,
                                interactionSource = remember { MutableInteractionSource() },
                            ) { onSelect(item) }
                            .padding(top = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // At 0 dp width the indicator takes no horizontal space, but its 3 dp
                        // height still pushes the icon down by the same amount in every column.
                        Box(
                            modifier = Modifier
                                .width(indicatorW)
                                .height(3.dp)
                                .background(BrandColors.AccentBlue, RoundedCornerShape(2.dp)),
                        )

                        // Icon
                        Image(
                            painter            = painterResource(id = item.iconName),
                            contentDescription = item.label,
                            modifier           = Modifier.padding(top = 6.dp),
                            colorFilter        = ColorFilter.tint(tint),
                        )

                        // Label
                        Text(
                            text     = item.label,
                            modifier = Modifier.padding(top = 6.dp),
                            color    = tint,
                            style    = BrandFont.primaryRegular(10f),
                        )
                    }
                }
            }
        }
    }
}
