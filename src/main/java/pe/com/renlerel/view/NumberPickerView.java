/*
 * Wraps a platform NumberPicker whose values run from 0 to n-1 and map by index to a list of
 * items, whose text the wheel shows. The picker's own change callback goes through avisar to both
 * kinds of listener, the in-scrolling one first. setDisplayedContents replaces the list, rebuilds
 * the displayed strings and range, puts the wheel back on index 0 and can fire the listeners
 * itself. getContentByCurrValue maps the wheel's index back to its item.
 */
package pe.com.renlerel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one of a list of items (shown by their text) on the platform's NumberPicker;
 * it tells its listeners each value it turns to.
 */
public class NumberPickerView extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker picker;
    private final List<Object> contents = new ArrayList<>();
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // Keeps focus off the picker's inner text field, so the wheel is turned rather than typed
        // into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> avisar(oldVal, newVal));
    }

    /**
     * Both listeners get the same old and new index; either may be null and is then skipped.
     */
    private void avisar(int oldVal, int newVal) {
        if (onValueChangeListenerInScrolling != null) {
            onValueChangeListenerInScrolling.onValueChangeInScrolling(this, oldVal, newVal);
        }
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldVal, newVal);
        }
    }

    /**
     * Shows these items in place of those shown, from the first; with notificar the listeners hear
     * the item now under the wheel.
     */
    public void setDisplayedContents(List<?> items, boolean notificar) {
        int anterior = picker.getValue();
        contents.clear();
        contents.addAll(items);
        // The array always has at least one slot, because the range runs from 0 to length-1 and
        // cannot be empty; with an empty list the wheel shows a single blank entry, and with 3
        // items the length is 3 and the max is 2.
        String[] textos = new String[Math.max(1, contents.size())];
        textos[0] = "";
        for (int i = 0; i < contents.size(); i++) {
            textos[i] = String.valueOf(contents.get(i));
        }
        // The displayed values are cleared before the range changes, so the new range is never
        // paired with the old, possibly shorter, text array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(textos.length - 1);
        picker.setDisplayedValues(textos);
        // The wheel always restarts on the first item; anterior was read before the change, and
        // that is the index reported as old.
        picker.setValue(0);
        // Nothing is reported for an empty list, because index 0 is then only the blank entry.
        if (notificar && !contents.isEmpty()) avisar(anterior, 0);
    }

    public void updateContents(List<?> items, boolean notificar) {
        setDisplayedContents(items, notificar);
    }

    public void setItems(List<?> items, boolean notificar) {
        setDisplayedContents(items, notificar);
    }

    /** The items shown. */
    public List<Object> getDisplayedValues() {
        // This is the live list itself; changing it does not rebuild the wheel's texts.
        return contents;
    }

    /** The item under the wheel, or null when there is none. */
    public Object getContentByCurrValue() {
        int valor = picker.getValue();
        // The index check covers the blank entry of an empty list, where value 0 has no item.
        return valor < contents.size() ? contents.get(valor) : null;
    }

    public void setMaxValue(int maxValue) {
        // A negative maximum becomes 0.
        picker.setMaxValue(Math.max(0, maxValue));
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        picker.setWrapSelectorWheel(wrap);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        onValueChangeListenerInScrolling = listener;
    }
}
