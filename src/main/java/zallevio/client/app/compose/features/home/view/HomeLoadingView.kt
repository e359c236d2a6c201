/*
 * Draws placeholder layouts for the home screen while its data is loading, built from Skeleton and
 * SkeletonCircle blocks. Every block uses the SkeletonContext.OnSurface palette and passes 0.dp as
 * its second argument. HomeLoadingSkeleton mimics a tab bar, a row of chips and three text rows
 * inside a rounded card. HomeHeaderSkeleton mimics a title area and three equal fields below the
 * status bar. HomeLoadingList fills the screen with a fixed column of bars. The three functions
 * are independent and share no state.
 */
package zallevio.client.app.compose.features.home.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.utils.palette.SkeletonContext
import zallevio.client.app.compose.designsystem.utils.placeholders.Skeleton
import zallevio.client.app.compose.designsystem.utils.placeholders.SkeletonCircle

// ---------------------------------------
// HomeLoadingSkeleton
// Skeleton que simula tabs, fila de chips, y 3 filas de tipo card
// ---------------------------------------
@Composable
fun HomeLoadingSkeleton(
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background, so the fallback colour follows the large rounded
    // corner even though the background itself is given RectangleShape. The final top padding sits
    // inside the coloured area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp)
            .clip(RoundedCornerShape(BrandShapes.largeCorner))
            .background(color = BrandColors.fallback, shape = RectangleShape)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Tabs skeleton
        Box(
            modifier = Modifier.padding(16.dp)
        ) {
            Skeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                0.dp,
                SkeletonContext.OnSurface
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Chips skeleton
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Five 160dp chips plus four 10dp gaps need 840dp, and the Row does not scroll. On a
            // narrower screen the trailing chips get only the width that is left, or none.
            repeat(5) {
                Skeleton(
                    modifier = Modifier
                        .size(width = 160.dp, height = 40.dp),
                    0.dp,
                    SkeletonContext.OnSurface
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Content rows skeleton (3 filas)
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row is 56dp, and the spacer after it adds 12dp, so the three rows take 3 × 68 =
            // 204dp, counting the last spacer.
            repeat(3) {
                Row(
                    modifier = Modifier
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 24dp circle is centred against the 56dp row, and so is the text pair
                    // beside it, which is 14 + 8 + 12 = 34dp tall.
                    SkeletonCircle(size = 24.dp, SkeletonContext.OnSurface)
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Skeleton(
                            modifier = Modifier
                                .size(width = 180.dp, height = 14.dp),
                            0.dp,
                            SkeletonContext.OnSurface
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Skeleton(
                            modifier = Modifier
                                .size(width = 120.dp, height = 12.dp),
                            0.dp,
                            SkeletonContext.OnSurface
                        )
                    }

                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}



@Composable
fun HomeHeaderSkeleton() {

    // statusBarsPadding pushes the content below the system status bar, so the placeholders are
    // not drawn under it.
    Box(modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
        ) {
            // Top row: title skeleton
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this column all the row width left after the 8dp spacer that
                // follows it.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Skeleton(
                        modifier = Modifier.size(width = 160.dp, height = 20.dp),
                        0.dp,
                        SkeletonContext.OnSurface
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Skeleton(
                        modifier = Modifier.size(width = 120.dp, height = 16.dp),
                        0.dp,
                        SkeletonContext.OnSurface
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
            }

            Spacer(modifier = Modifier.height(16.dp))

            // FIELDS Skeleton
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The three weighted blocks split the width left after two 12dp gaps. On a 360dp
                // screen that is 360 − 64 − 24 = 272dp, or about 90.7dp each.
                repeat(3) {
                    Skeleton(
                        modifier = Modifier
                            .weight(1f)
                            .height(72.dp),
                        0.dp,
                        SkeletonContext.OnSurface
                    )
                }
            }
        }

    }
}

@Composable
fun HomeLoadingList() {

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = BrandColors.placeholder)
    )
    {
        // The count is fixed at 18, whatever the real data size. The padding wraps the 64dp
        // height, so each bar occupies 88dp.
        items(18) {

            Skeleton(
                modifier = Modifier
                    .padding(12.dp)
                    .height(64.dp),
                0.dp,
                SkeletonContext.OnSurface
            )
            // A lazy item lays out its children in one overlapping slot rather than in a column.
            // This 12dp spacer therefore does not add to the item's 88dp height, and 18 items
            // total 1584dp.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

}
