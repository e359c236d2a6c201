/*
 * Resets the option choice whenever the star rating changes. It clears the stored options, the
 * option comment text and the adapter's selection. It then lists only the options that match the
 * new rating, and hides the options section at zero stars.
 */
package zallevio.client.app.activity.rate.view

import android.view.View
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class RateRatingChangeListener(private val rate: ActRate) : MaterialRatingBar.OnRatingChangeListener {

    override fun a(rating: Float) {
        rate.apply {
            options = ArrayList()
            binding.optionCommentInput.editText?.setText("")

            binding.optionsLayout.visibility = if (rating == 0f) {
                View.GONE
            } else {
                View.VISIBLE
            }

            optionAdapter.run {
                val filtered = rateOptions.filter {
                    // For example, 3.0 lists only options flagged isDeficient, while 3.5 lists the
                    // rest, where a null flag counts as not flagged.
                    if (rating <= 3) {
                        it.isDeficient == true
                    } else {
                        it.isDeficient != true
                    }
                }
                // The selection is cleared before the new list is submitted, so every shown card
                // binds as unselected.
                selectedOptions.clear()
                submitItems(filtered.toList())
            }
        }
    }
}
