package zallevio.client.app.compose.designsystem.components;

/**
 * Click action of a wheel picker item: sets the flag state to true and launches
 * the scroll coroutine for the item's index.
 */
public final class WheelPickerScrollAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState pickerVisible;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final int index;

    /**
     * index is fixed at construction, so each item needs its own instance.
     */
    public WheelPickerScrollAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState pickerVisible, androidx.compose.foundation.lazy.LazyListState listState, int index) {
        this.scope = scope;
        this.pickerVisible = pickerVisible;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // The flag is set synchronously on click, before the coroutine is started. The same state
        // object is also handed to the coroutine.
        pickerVisible.setValue(Boolean.TRUE);
        kotlinx.coroutines.BuildersKt.c(
                scope,
                null,
                null,
                new WheelPickerKt$WheelPicker$4$1$1$2$3$1$1(listState, index, pickerVisible, null),
                3);
        return kotlin.Unit.INSTANCE;
    }
}
