/*
 * Adapts an untyped three-argument click callback into the typed onClick, casting each argument
 * according to kind. Promo items are passed on only when is_auto_selectionable is exactly false.
 * History rows are passed on, unwrapped to their data, only when they are BeanHistoryWrapper.Item;
 * other wrapper types are dropped.
 */
package app.adapter.click

import android.view.View
import zallevio.client.app.activity.history.history.view.adapter.BeanHistoryWrapper
import zallevio.client.logic.model.bean.promo.BeanPromo

// Meneruskan klik item ke onClick; promo hanya jika tidak dipilih otomatis,
// riwayat hanya untuk baris Item.
class ItemClickDispatcher(
    private val onClick: (Any, Int, View) -> Unit,
    private val kind: Int
) : (Any, Any, Any) -> Unit {

    /**
     * Each argument is cast to the type its kind expects, so a mismatched value throws
     * ClassCastException before onClick can run.
     */
    override fun invoke(value: Any, position: Any, view: Any) {
        when (kind) {
            KIND_PROMO -> {
                val bean = value as BeanPromo
                val index = position as Int
                val itemView = view as View
                // A flag that is null or true skips the click.
                if (bean.is_auto_selectionable == false) {
                    onClick.invoke(
                        bean,
                        index,
                        itemView
                    )
                }
            }

            KIND_BOOKING -> {
                val item = value as BeanHistoryWrapper
                val index = position as Int
                val itemView = view as View
                if (item is BeanHistoryWrapper.Item) {
                    onClick.invoke(
                        item.data,
                        index,
                        itemView
                    )
                }
            }

            else -> {
                // Any kind other than KIND_PROMO, not only KIND_BOOKING, takes this history path.
                val item = value as BeanHistoryWrapper
                val index = position as Int
                val itemView = view as View
                if (item is BeanHistoryWrapper.Item) {
                    onClick.invoke(
                        item.data,
                        index,
                        itemView
                    )
                }
            }
        }
    }

    companion object {
        const val KIND_PROMO = 0
        const val KIND_BOOKING = 1
    }
}
