/*
 * Panel where the user picks how many whole currency units to redeem from a points balance, at a
 * fixed number of points per unit. The amount lives in local Compose state and changes only
 * through the minus and plus boxes. Every other figure is recomputed from that amount and the
 * parameters on each recomposition: the cap, redeemed and remaining points, and the enabled flags.
 * Confirming passes the redeemed points and the amount to onRedeem, and the close icon calls
 * onClose. PointsRow lays out each label and value line of the summary.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.background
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.map.compose.rememberDynamicBottomInset

@Composable
fun RedeemPointsSheet(
    points: Int,
    requiredPoints: Int,
    label: String = "S/",
    onRedeem: (redeemedPoints: Int, amount: Int) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A zero or negative rate switches the whole stepper off. The cap, redeemed points and both
    // enabled flags drop to 0 or false, and the division below never runs with a zero divisor.
    val hasRate = requiredPoints > 0
    // Starts at 0 and survives recomposition, but it is not keyed on points or requiredPoints, so
    // a new balance or rate does not reset it.
    var amount by remember { mutableIntStateOf(0) }

    // Largest amount the available points can cover at the current rate
    val maxAmount = remember(points, requiredPoints) {
        // Integer division rounds down: 250 points at 100 per unit gives 2. The coerce only
        // changes the result when the balance is negative.
        if (!hasRate) 0
        else (points / requiredPoints).coerceAtLeast(0)
    }

    val redeemedPoints = if (!hasRate) 0 else amount * requiredPoints
    // With 250 points, a rate of 100 and an amount of 2, redeemedPoints is 200 and 50 remain. If
    // points drops after the amount was raised, amount is not lowered, and the clamp holds the
    // remainder at 0 instead of going negative.
    val remainingPoints = (points - redeemedPoints).coerceAtLeast(0)

    val canMinus = hasRate && amount > 0
    // Plus stops at the cap: with maxAmount 2 it is enabled only while amount is 0 or 1.
    val canPlus = hasRate && amount < maxAmount
    val primary = BrandColors.primary
    val muted = Color.DarkGray


    // No keys are needed because the lambda reads amount through its state delegate when it runs.
    // The guard repeats the check already made by canMinus.
    val onMinusClick = remember {
        { if (amount > 0) amount -= 1 }
    }

    // Keyed on maxAmount because the lambda captures that plain value. Without the key, a stale
    // cap would stay after points or the rate change.
    val onPlusClick = remember(maxAmount) {
        { if (amount < maxAmount) amount += 1 }
    }

    // Rebuilt whenever redeemedPoints changes, which happens on each amount change while a rate
    // exists. This keeps the captured redeemedPoints matched to the amount read at call time.
    val confirmAmount = remember(redeemedPoints, onRedeem) {
        { onRedeem(redeemedPoints, amount) }
    }

    Column(
        modifier = modifier.padding(bottom = rememberDynamicBottomInset().dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "Mi beneficio Satelifans",
                style = BrandFont.secondaryBold(16f),
                color = Color.Black,
                modifier = Modifier.align(Alignment.Center)
            )

            // Close goes straight to onClose and reports no amount.
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ui_close),
                    contentDescription = "Cerrar",
                    modifier = Modifier.size(20.dp),
                    tint = BrandColors.neutral
                )
            }
        }

        HorizontalDivider()

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = "Ingresa cuánto dinero quieres canjear",
                style = BrandFont.secondarySemiBold(14f),
                color = muted
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .alpha(if (canMinus) 1f else 0.6f)
                        .clickable(enabled = canMinus, onClick = onMinusClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ui_minus),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = if (canMinus) primary else muted.copy(alpha = 0.35f)
                    )
                }

                // The fixed 132 dp width keeps the two stepper boxes in place as the number of
                // digits in amount changes, as long as the text fits.
                Row(
                    modifier = Modifier
                        .width(132.dp)
                        .padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "S/",
                        style = BrandFont.primarySemiBold(32f),
                        color = muted
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = amount.toString(),
                        style = BrandFont.primaryMedium(32f),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .alpha(if (canPlus) 1f else 0.6f)
                        .clickable(enabled = canPlus, onClick = onPlusClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ui_plus),
                        contentDescription = "Sumar",
                        modifier = Modifier.size(24.dp),
                        tint = if (canPlus) primary else muted.copy(alpha = 0.35f)
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Uses the same test as hasRate, so the hint names a rate only when the stepper can
            // move.
            Text(
                text = if (requiredPoints > 0)
                    "Recuerda que cada $requiredPoints puntos equivale a S/ 1"
                else
                    "No hay tasa de canje disponible",
                style = BrandFont.secondaryMedium(14f),
                color = muted,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                PointsRow(label = "Puntos disponibles:", value = points.toString())
                // Shows the deduction with a leading minus sign, for example "- 200".
                PointsRow(label = "Puntos a canjear:", value = "- $redeemedPoints")
                HorizontalDivider()
                PointsRow(label = "Puntos restantes:", value = remainingPoints.toString())
            }

            Spacer(modifier = Modifier.height(16.dp))


            // Faded to half opacity while amount is 0. PrimaryButton gets loading = false and
            // confirmAmount as its click handler.
            Box(modifier = Modifier.padding(bottom = 16.dp).alpha(if(amount==0)0.5f else 1f), contentAlignment = Alignment.TopStart){ PrimaryButton(text = "Confirmar", loading = false, onClick = confirmAmount) }

            Spacer(modifier = Modifier.height(8.dp))

        }
    }
}

/**
 * One summary line: the label at the start, and the value text with a gift icon at the end.
 */
@Composable
private fun PointsRow(
    label: String,
    value: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = label,
            style = BrandFont.primarySemiBold(14f),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // The weighted spacer takes the leftover width and pushes the value and icon to the
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = value,
                style = BrandFont.primarySemiBold(14f),
                color = MaterialTheme.colorScheme.onSurface
            )
            Icon(
                painter = painterResource(R.drawable.ui_gift),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = BrandColors.primary
            )
        }
    }
}
