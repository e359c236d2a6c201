package zallevio.client.app.compose.sharedui

import androidx.compose.animation.core.c_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
                text = c_2(value, 14),
                onClick = onAction,
            )
        }
    }
}
