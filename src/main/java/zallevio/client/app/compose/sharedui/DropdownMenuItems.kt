package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue

/**
 * Extension composable for DropdownMenu content that emits dropdown menu items.
 *
 * @param fieldValues Dynamic field values to render as dropdown menu items
 * @param onValueChange Callback when a field value is selected
 */
class DropdownMenuItems(
    private val fieldValues: List<BeanProfileDynamicFieldValue>,
    private val onValueChange: (BeanProfileDynamicFieldValue?) -> Unit,
    private val expanded: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Emits one menu item per field value, in list order. An empty list emits nothing.
        fieldValues.forEach { value ->
            val onAction = remember(onValueChange, value) {
                DynamicFieldActionCallback(
                    onValueChange = onValueChange,
                    value = value,
                    expanded = expanded,
                )
            }
            DropdownMenuItem(
                // A null field value shows as empty text, not as nothing.
                text = {
                    Text(value.value ?: "", color = BrandColors.neutral, style = BrandFont.primarySemiBold(14.0f))
                },
                onClick = onAction,
            )
        }
    }
}
