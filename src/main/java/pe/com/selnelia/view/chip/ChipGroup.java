package pe.com.selnelia.view.chip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import pe.com.selnelia.R;

/**
 * Wrapping flex container that builds one checkable Chip per text and reports check changes by the
 * chip's index.
 */
public class ChipGroup extends FlexboxLayout {
    private ChipListener listener;

    /**
     * Contructor de la clase.
     *
     * @param context Contexto de la aplicacion.
     * @param attrs   Atributos predefinidos del layout.
     */
    @SuppressLint("RestrictedApi")
    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    /**
     * Establece las opciones por defecto
     */
    private void applyDefaults() {
        // Rows wrap and are centered in both directions, so a short last row of chips stays
        // centered.
        setAlignContent(AlignContent.CENTER);
        setAlignItems(AlignItems.CENTER);
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.CENTER);
    }

    /**
     * Agrega una chip al ChipGroup
     *
     * @param texto    Texto del Chip a agregar.
     * @param position Posicion del Chip en la vista.
     */
    private void addChip(String texto, final int position) {
        LayoutInflater inflaterService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chipLayoutView = inflaterService.inflate(R.layout.item_sie_chip, null);
        final Chip chip = chipLayoutView.findViewById(R.id.itemChip);
        // The tag holds the index in the list given to setChips. The callback casts it back to
        // int, so it must stay an Integer.
        chip.setTag(position);
        chip.setText(texto);
        chip.setCheckable(true);
        chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is read when the event fires, so chips added before setListener
                // still report once one is set. With none set, changes are ignored.
                if (listener != null) {
                    int tag = (int) buttonView.getTag();
                    if (isChecked)
                        listener.chipSelected(tag);
                    else
                        listener.chipDeselected(tag);
                }
            }
        });
        addView(chipLayoutView);
    }

    /**
     * Establece un array de Chips
     *
     * @param lstText Listado de Chips.
     * @return Instancia de esta clase.
     */
    public ChipGroup setChips(ArrayList lstText) {
        // Chips are appended after any existing ones, and a second call numbers its chips from 0
        // again, so positions repeat. Each element's toString is the label, so a null element
        // throws.
        for (int cont = 0; cont < lstText.size(); cont++) {
            addChip(lstText.get(cont).toString(), cont);
        }
        return this;
    }

    /**
     * Establece el Listener.
     *
     * @param listener Instancia del Listener.
     * @return Instancia de esta clase.
     */
    public ChipGroup setListener(ChipListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ChipListener {
        /**
         * Se dispara al seleccionar un Chip.
         *
         * @param position Posicion del Chip.
         */
        void chipSelected(int position);

        /**
         * Se dispara al des-seleccionar un Chip.
         *
         * @param position Posicion del Chip.
         */
        void chipDeselected(int position);
    }
}
