package pe.com.renlerel.listener;

/** A place was marked or unmarked as favourite, as a new favourite or as a change of a stored one. */
public interface OnItemFavoritoListener {
    void onItemFavsNew(Object item, boolean isFav);

    void onItemFavsUpdate(Object item, boolean isFav, int position, boolean isNew);
}
