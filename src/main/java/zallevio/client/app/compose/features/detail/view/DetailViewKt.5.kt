package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

// A radio option row and the card shown after a reservation is created.
@Composable
fun RadioOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // The row is a fixed 46dp high, whatever the label size.
    Row(
        Modifier
            .fillMaxWidth()
            .height(46.dp), horizontalArrangement = Arrangement.a, verticalAlignment = Alignment.k
    ) {
        // Only the small box around the radio button reacts to clicks, without a ripple.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick ),
            contentAlignment = Alignment.e ) {
            // The radio button is display-only: with a null onClick it takes no input, so the
            // enclosing Box must handle the tap and call onClick.
            RadioButton(
                selected = selected,
                onClick = null,
                enabled = false,
                modifier = Modifier.size(16.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = BrandColors.primary,
                    unselectedColor = Color.c
                )
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = label,
            style = BrandFont.primaryMedium(fontSize = 14f),
        )
    }
}

/**
 * dateTime and serviceId are shown as given, with no formatting; each callback runs only on its
 * own button's tap.
 */
@Composable
fun ReservationCreatedCard(
    serviceId: String,
    dateTime: String,
    onViewReservation: () -> Unit,
    onClose: () -> Unit
) {
    // Card, inner box and both buttons share this shape so all corners match.
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)

    // The first padding is a 16dp margin outside the card; the last one keeps content 16dp inside
    // it, so the card ends up 32dp narrower than its parent on each axis.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(shape)
            .shadow(16.dp, shape)
            .background(BrandColors.fallback , RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.m
    ) {
        Text(
            text = "Reserva creada",
            color = BrandColors.neutral,
            style = BrandFont.primaryMedium(fontSize = 16f),
        )

        Spacer(Modifier.height(16.dp))

        // Clipping before the background makes the fill follow the rounded corners; the border
        // uses the same shape so its outline lines up with the clipped edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(BrandColors.fallback, RectangleShape)
                .border(1.dp, Color(0xFFDADADA), shape)
                .padding(16.dp),
            verticalArrangement = Arrangement.c,
            horizontalAlignment = Alignment.m
        ) {
            Row(
                horizontalArrangement = Arrangement.a,
                verticalAlignment = Alignment.l
            ) {
                Text(
                    text = "Fecha y hora:",
                    color = Color.c,
                    style = BrandFont.primaryMedium(fontSize = 14f),
                )
                Spacer(Modifier.width(8.dp))
                // Only one line is shown and no overflow is set, so a long value is cut off
                // without an ellipsis.
                Text(
                    text = dateTime,
                    color = BrandColors.neutral,
                    style = BrandFont.primarySemiBold(fontSize = 14f),
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.a,
                verticalAlignment = Alignment.l
            ) {
                Text(
                    text = "ID:",
                    color = Color.c,
                    style = BrandFont.primaryMedium(fontSize = 14f),
                )
                Spacer(Modifier.width(8.dp))
                // Long IDs are cut to one line with an ellipsis, so the full ID is never shown
                // here.
                Text(
                    text = serviceId,
                    color = BrandColors.neutral,
                    style = BrandFont.primarySemiBold(fontSize = 14f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Spacer(Modifier.height(16.dp))


        // The 16dp gap applies only between the two buttons, not above or below them.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.h(16.dp),
            horizontalAlignment = Alignment.m
        ) {
            // Both buttons fill the width at a fixed 44dp height, so long labels do not make them
            // taller.
            Button(
                onClick = onViewReservation,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = shape,
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary),
                content = {
                    Text(
                        "Ver reservas",
                        style = BrandFont.primaryMedium(fontSize = 14f, color = BrandColors.fallback)

                    )
                }
            )

            OutlinedButton(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = shape,
                border = BorderStroke(1.dp, BrandColors.primary),
                content = {
                    Text(
                        "Cerrar",
                        style = BrandFont.primaryMedium(fontSize = 14f, color = BrandColors.primary)
                    )
                }
            )

        }
    }
}
