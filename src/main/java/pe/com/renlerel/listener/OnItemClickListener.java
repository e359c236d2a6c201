package pe.com.renlerel.listener;

/**
 * A row of a list was touched. The older screens take it as onItemClick, the passenger and a355
 * screens as onPasajeroSelected; each receiver overrides the one its adapter calls.
 */
public interface OnItemClickListener {
    default void onItemClick(Object item) {
    }

    default void onPasajeroSelected(Object item) {
    }
}
