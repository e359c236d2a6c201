/*
 * Called by AdapterOption after each tap with the full current selection. It stores that selection
 * on the activity as options and shows the comment field only if at least one selected option has
 * isCommentEnabled set to true.
 */
package zallevio.client.app.activity.rate.view

import android.view.View
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse

class RateOptionsCallback(private val rate: ActRate) : (List<BeanHistoryRateOptionResponse>, Int, View) -> Unit {

    override fun invoke(options: List<BeanHistoryRateOptionResponse>, position: Int, view: View) {
        rate.apply {
            this.options = options
            // An empty selection makes firstOrNull return null, which hides the field.
            binding.arTilComment.visibility = if (options.firstOrNull {
                        it.isCommentEnabled == true
                    } != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
