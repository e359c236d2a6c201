package pe.com.renlerel.listener;

/** An item of a list was chosen; the receiver casts it to its bean. */
public interface OnItemSelectedListener {
    void onItemSelected(Object item);
}
