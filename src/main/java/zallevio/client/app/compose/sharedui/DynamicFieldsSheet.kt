/*
 * Shows a sheet of profile-defined fields and collects an answer for each, as a dropdown when the
 * field has options or as a single-line text input otherwise. DynamicFieldsSheet copies the
 * incoming answers into a local snapshot list. FieldAnyRow writes to that list through its
 * onValueChange callback, and findFieldValue reads each field's current text back from it. Edits
 * stay local until Continuar is pressed, which passes the list to onChange and then calls
 * onContinue, while Cancelar only calls onCancel. Continuar is enabled only while every required
 * field holds non-blank text.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue
import kotlinx.coroutines.launch

/**
 * The fields list decides which rows appear and in what order, while values supplies the starting
 * answers matched to fields by id. isLoading is passed straight through as PrimaryButton's second
 * argument.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DynamicFieldsSheet(
    fields: List<BeanProfileDynamicFieldResponse>,
    values: List<BeanBookingDynamicField>,
    isLoading: Boolean,
    onCancel: () -> Unit,
    onChange: (List<BeanBookingDynamicField>) -> Unit,
    onContinue: () -> Unit,
) {
    // Keyed on values, so each new values list from the caller throws away unsaved local edits and
    // re-seeds this list. Entries whose id matches no field are kept as they are and are handed
    // back in onChange.
    val local = remember(values) { mutableStateListOf<BeanBookingDynamicField>().apply { addAll(values) } }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()

    // Continue is enabled only when every required field has a value
    val allRequiredFilled = remember(fields, local) {
        // The check reads local inside derivedStateOf, so it recomputes as entries change. A null
        // isRequired counts as optional, and whitespace-only text counts as empty. For example, if
        // required field 5 holds " " the result is false, and with "A" it is true. An empty fields
        // list gives true.
        derivedStateOf { fields.all { !(it.isRequired ?: false) || findFieldValue(local, it.id).isNotBlank() } }
    }

    // The bottom inset padding comes before background, so the inset area stays unpainted.
    // imePadding comes after it, so the gap left for the keyboard is filled with the fallback
    // colour.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.fallback)
            .imePadding(),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "Notas Corporativas",
                style = BrandFont.primaryMedium(16f),
                color = BrandColors.neutral,
            )
        }
        HorizontalDivider()
        // weight(1f) gives the list whatever height is left between the header and the button row.
        // imeNestedScroll lets scrolling at the list edges show or hide the keyboard, and it is
        // why the experimental layout opt-in is needed.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .imeNestedScroll(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No item key is given, so each row's remembered state, such as dropdown expansion or
            // focus tracking, is tied to its position in fields.
            items(fields) { field ->
                val current = findFieldValue(local, field.id)
                FieldAnyRow(
                    field = field,
                    value = current,
                    onValueChange = { newValue ->
                        val id = field.id
                        val idx = local.indexOfFirst { it.id == id }
                        if (idx >= 0) local[idx] = local[idx].copy(value = newValue)
                        else local.add(BeanBookingDynamicField(id = id, value = newValue))
                    },
                    options = field.values?.takeIf { it.isNotEmpty() },
                    required = field.isRequired ?: false,
                    fieldName = field.name?.trim().orEmpty(),
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(modifier = Modifier.weight(1f)) {
                SecondaryButton(
                    "Cancelar",
                    false,
                    onCancel,
                )
            }
            Box(modifier = Modifier.weight(1f)) {
                PrimaryButton(
                    "Continuar",
                    isLoading,
                    {
                        // Focus is dropped and the keyboard hidden before handing off. onChange
                        // runs before onContinue, so the caller already holds the final answers
                        // when it continues. The list passed is local itself.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onChange(local)
                        onContinue()
                    },
                    allRequiredFilled.value,
                )
            }
        }
    }
}

/**
 * Returns the value of the first entry whose id equals fieldId, or an empty string when no entry
 * matches. A null fieldId matches entries whose id is null.
 */
fun findFieldValue(values: SnapshotStateList<BeanBookingDynamicField>, fieldId: Int?): String {
    return values.firstOrNull { it.id == fieldId }?.value ?: ""
}

/**
 * Renders one labelled row and holds no answer of its own. It shows the value it is given and
 * reports edits through onValueChange. The label gets a red asterisk when required is true.
 */
@Composable
fun FieldAnyRow(
    field: BeanProfileDynamicFieldResponse,
    value: String,
    onValueChange: (String) -> Unit,
    options: List<BeanProfileDynamicFieldValue>?,
    required: Boolean,
    fieldName: String,
) {
    // The requester sits on the whole column, so bringing it into view scrolls both the label and
    // the input into the visible part of the list.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxWidth().bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                fieldName,
                style = BrandFont.primaryMedium(14f),
                color = BrandColors.neutral,
            )
            if (required) {
                Text(" *", style = BrandFont.primaryMedium(14f), color = Color.Red)
            }
        }
        if (!options.isNullOrEmpty()) {
            // The expansion flag is remembered inside this branch, so it exists only while the
            // field renders as a dropdown.
            var expanded by remember { mutableStateOf(false) }
            // Empty text shows the placeholder in grey. An option whose value is empty would
            // therefore also appear unselected.
            val displayText = if (value.isEmpty()) "SELECCIONE" else value
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                    .background(BrandColors.fallback)
                    .border(
                        width = 1.dp,
                        color = Color(0xFFD1D1D6),
                        shape = RoundedCornerShape(BrandShapes.mediumCorner),
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            expanded = true
                            scope.launch { bringIntoViewRequester.bringIntoView() }
                        },
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        displayText,
                        style = BrandFont.secondaryMedium(12f),
                        color = if (value.isEmpty()) Color.Gray else BrandColors.neutral,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        tint = Color.Gray,
                    )
                }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Choosing an option reports its display value, not an id. A null value
                    // becomes an empty string, which still fails the required check.
                    options.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(option.value.orEmpty()) },
                            onClick = {
                                onValueChange(option.value.orEmpty())
                                expanded = false
                            },
                        )
                    }
                }
            }
        } else {
            // The flag keeps the previous focus state so the row scrolls into view only when focus
            // is gained, not on every focus callback.
            var isFocused by remember { mutableStateOf(false) }
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color(0xFFF2F2F7),
                        RoundedCornerShape(BrandShapes.mediumCorner),
                    )
                    .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused && !isFocused) {
                            scope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                        // The flag is updated after the comparison so the next callback compares
                        // against this one.
                        isFocused = focusState.isFocused
                    },
                textStyle = BrandFont.secondaryMedium(12f).copy(color = BrandColors.neutral),
                placeholder = { Text("Escriba aquí", style = BrandFont.secondaryMedium(12f)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                singleLine = true,
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color(0xFFF2F2F7),
                    unfocusedContainerColor = Color(0xFFF2F2F7),
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    errorBorderColor = Color.Transparent,
                ),
            )
        }
    }
}
