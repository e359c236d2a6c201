/*
 * Handles two rate-screen clicks, chosen by kind. Kind 0 launches fnSetControls3, and any other
 * kind validates and then submits the rating. Submission reads the star rating and the comment,
 * turning an empty comment into null. A zero rating shows an error dialog instead of launching
 * fnSetControls4.
 */
package zallevio.client.app.activity.rate.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.logic.R
import kotlinx.coroutines.launch

class RateClickListener(private val rate: ActRate, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 0) {
            rate.run {
                lifecycleScope.launch {
                    fnSetControls3(this@run)
                }
            }
        } else {
            rate.run {
                val rating = binding.ratingBar.rating

                val comment = binding.commentInput.getTextOrEmpty().ifEmpty { null }

                // 0f means no star is chosen. The dialog's dispatcher has kind 6 and a null
                // target, so invoking it does nothing.
                if (rating == 0f) {
                    val message = context.getString(R.string.str_rate_select)
                    DialogError(context, RateActionDispatcher(null, 6)).show(message, true)
                    // This leaves only the run block, but that already ends onClick, so no
                    // submission is launched.
                    return@run
                }

                lifecycleScope.launch {
                    fnSetControls4(this@run, rating, comment)
                }
            }
        }
    }
}
