package pe.com.renlerel.listener;

/** The list reached its end and asks for the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
