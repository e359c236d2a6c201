/*
 * Moves a shared selected-index state to the number passed in, but only when that number is a
 * valid position in the given list. The kind value is stored and switched on, but both of its
 * branches do the same thing.
 */
package zallevio.client.app.compose.features.place;

import androidx.compose.runtime.MutableIntState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceIndexSelectAction implements Function1 {
    public final int kind;
    public final List items;
    public final MutableIntState selectedIndex;

    public PlaceIndexSelectAction(List items, MutableIntState selectedIndex, int kind) {
        this.kind = kind;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
        int index = ((Integer) value).intValue();
        // Out-of-range input is ignored and the state keeps its old value. For example, with 3
        // items, 2 is applied while 3 or -1 leave it unchanged. A null or non-Integer argument
        // fails in the cast or unboxing above.
        if (index >= 0 && index < this.items.size()) {
            this.selectedIndex.setIntValue(index);
        }
        return Unit.INSTANCE;
    }
}
