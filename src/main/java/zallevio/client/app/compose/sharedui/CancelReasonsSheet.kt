/*
 * Renders a full-width panel for choosing a trip cancellation reason, with an optional free-text
 * comment and close and confirm actions. CancelReasonsSheet adapts the reason bean to the generic
 * CancelReasonsSheetContent by supplying a title lambda and a comment rule lambda. The content
 * keeps no state of its own: selection, comment text, loading and overlay flags all come from the
 * caller, and each change goes back through a callback. The caller must therefore feed updated
 * values back in for the UI to change. Each row is a TextActionButton drawing a RadioIndicator,
 * and the selected row may show a CommentField beneath it.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons

/**
 * Maps a null description to a fixed placeholder character so a row always has a title. Because
 * isCommentEnabled is compared with true, a null flag counts as false and the comment field stays
 * hidden.
 */
@Composable
fun CancelReasonsSheet(
    reasons: List<BeanOngoingCancelReasons>,
    selectedReason: BeanOngoingCancelReasons?,
    subtitle: String?,
    onSelectedChange: (BeanOngoingCancelReasons?) -> Unit,
    comment: String,
    onCommentChange: (String) -> Unit,
    enabled: Boolean,
    loading: Boolean,
    onConfirm: (BeanOngoingCancelReasons, String) -> Unit,
    onClose: () -> Unit
) {
    // Invoca la versión genérica pasando las reglas como lambdas.
    CancelReasonsSheetContent(
        items = reasons,
        selectedReason = selectedReason,
        label = subtitle,
        onSelectedChange = { sel -> onSelectedChange(sel) },
        comment = comment,
        onCommentChange = { txt -> onCommentChange(txt) },
        enabled = enabled,
        loading = loading,
        titleFor = { it.description ?: "\u2014" },
        commentEnabledFor = { it.isCommentEnabled == true }, // <-- habilita comentario según la razón
        onConfirm = { sel, msg -> onConfirm(sel, msg) },
        onClose = onClose
    )
}

/**
 * Stateless and generic over the item type; rows are matched to the selection only through ==. If
 * two items are equal, both rows show as selected.
 */
@Composable
fun <T> CancelReasonsSheetContent(
    items: List<T>,
    selectedReason: T?,
    label: String?,
    onSelectedChange: (T) -> Unit,
    comment: String,
    onCommentChange: (String) -> Unit,
    enabled: Boolean,
    loading: Boolean,
    titleFor: (T) -> String,
    commentEnabledFor: (T) -> Boolean,   // <-- habilitar/deshabilitar input por ítem
    onConfirm: (T, String) -> Unit,
    onClose: () -> Unit
) {
    // The outer Box lets the optional overlay be stacked over the whole column with
    // matchParentSize.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = BrandColors.placeholder,
                shape = RectangleShape
            )
    ) {
        // The navigation bar and IME insets are applied to the column, so the footer buttons sit
        // above the system bar and the on-screen keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
        ) {
            androidx.compose.material3.Text(
                text = "Cancelar viaje",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                style = BrandFont.primaryMedium(16f),
                color = BrandColors.neutral
            )
            // The subtitle row is omitted entirely when label is null, rather than drawn empty.
            if (label != null) {
                androidx.compose.material3.Text(
                    text = label,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    style = BrandFont.primaryMedium(12f),
                    color = BrandColors.primary
                )
            }

            // weight(1f) makes the list take whatever height is left after the title, subtitle and
            // footer, so the footer stays visible and long lists scroll.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each item emits its button and, when it qualifies, a comment field inside the
                // same lazy item, so the field appears directly under its reason.
                items(items) { item ->
                    val isSelected = item == selectedReason
                    // The enabled argument carries the selection state only; every row stays
                    // clickable and simply reports its item through onSelectedChange.
                    TextActionButton(
                        text = titleFor(item),
                        enabled = isSelected,
                        onClick = { onSelectedChange(item) }
                    )
                    // Both conditions are needed: the field shows only for the selected row and
                    // only if commentEnabledFor allows it. For example, a selected reason whose
                    // rule returns false shows no field.
                    if (isSelected && commentEnabledFor(item)) {
                        CommentField(
                            value = comment,
                            onValueChange = onCommentChange
                        )
                    }
                }
            }

            // Footer (acciones)
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Close calls onClose directly and is never disabled, even while loading is true.
                Button(
                    onClick = onClose,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = RoundedCornerShape(BrandShapes.mediumCorner),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, Color.Gray)
                ) { Text("Cerrar") }

                // Confirm is enabled only when something is selected and loading is false. With
                // selectedReason null, or loading true, the button cannot fire.
                LoadingButton(
                    text = "Confirmar",
                    onClick = {
                        selectedReason?.let {
                            // The current comment string is passed as it is, including text typed
                            // earlier under another reason, whether or not this reason shows the
                            // field.
                            onConfirm(it, comment)
                        }
                    },
                    enabled = selectedReason != null && !loading,
                    loading = loading,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                )
            }
        }
        // When enabled is true, a translucent layer with a centered spinner is drawn over the
        // entire sheet, after the column, so it sits on top.
        if (enabled) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        color = Color.Black.copy(alpha = 0.08f),
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.Gray)
            }
        }
    }
}

/**
 * Draws a 22dp ring and, when selected, a 12dp filled dot centered inside it.
 */
@Composable
fun RadioIndicator(selected: Boolean) {
    val border = Color(0xFFD3D3D3)
    val fill = BrandColors.primary
    Box(
        Modifier.size(22.dp),
        contentAlignment = Alignment.Center
    ) {
        // The clip comes before the border so the ring is drawn on the circular outline.
        Box(
            Modifier
                .size(22.dp)
                .clip(CircleShape)
                .border(2.dp, border, CircleShape)
        )
        // The inner dot's rectangle background becomes round because the clip to CircleShape is
        // applied first.
        if (selected) {
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(fill, RectangleShape)
            )
        }
    }
}

/**
 * Fully controlled: the text shown is always value, and edits reach the caller only through
 * onValueChange.
 */
@Composable
fun CommentField(
    value: String,
    onValueChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(BrandShapes.mediumCorner))
            .background(Color(0xFFF2F2F7), RectangleShape)
            .border(
                1.dp,
                Color(0xFFD1D1D6),
                RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .padding(10.dp)
    ) {
        // heightIn(min = 100.dp) keeps the box at least 100dp tall even when empty, and lets it
        // grow with multi-line input.
        BasicTextField(
            value = value,
            onValueChange = { txt -> onValueChange(txt) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp),
            textStyle = BrandFont.primaryRegular(12f).copy(color = BrandColors.neutral),
            cursorBrush = SolidColor(BrandColors.primary)
        )
        // The hint is placed after the text field in the same Box, so it overlaps the field's
        // start and disappears as soon as any character is typed.
        if (value.isEmpty()) {
            Text(
                text = "Cuéntanos brevemente…",
                modifier = Modifier.padding(horizontal = 2.dp, vertical = 2.dp),
                style = BrandFont.primaryRegular(12f),
                color = Color.Gray
            )
        }
    }
}

/**
 * Despite its name, enabled only drives the radio indicator's selected state; the TextButton
 * itself has no enabled argument and stays clickable.
 */
@Composable
fun TextActionButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp)
                .padding(vertical = 0.dp),
            colors = ButtonDefaults.textButtonColors(
                contentColor = BrandColors.neutral
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Zero content padding and zero extra padding on the button keep the indicator
                // aligned with the list's 16dp horizontal inset.
                RadioIndicator(enabled)
                Spacer(Modifier.width(12.dp))
                Text(text)
            }
        }
}
