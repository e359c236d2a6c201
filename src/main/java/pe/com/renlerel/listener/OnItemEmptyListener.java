package pe.com.renlerel.listener;

/** Told when a list has lost its last item. */
public interface OnItemEmptyListener {
    void isEmpty();
}
