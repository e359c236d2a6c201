/*
 * Save-button handler for the favorite screen. It validates the typed name, then sends the post on
 * the IO dispatcher.
 */
package zallevio.client.app.activity.favorite.view

import android.view.View

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty

import zallevio.client.app.activity.favorite.interactor.SubHttpPostAddressFavoriteIo
import zallevio.client.logic.model.bean.common.BeanCoordinate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteClickListener(
    private val activity: ActFavorite,
    private val coordinate: BeanCoordinate,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Read on the main thread at click time, untrimmed, so later edits to the field do not
        // change this request.
        val alias: String = activity.binding.afTilName.getTextOrEmpty()

        // The coroutine belongs to the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            val presenter = activity.presenterLazy.value

            when {
                // Only an empty name is rejected here. A name of just spaces passes this check,
                // although the success handler later trims it.
                alias.isEmpty() -> presenter.view.showError(
                    presenter.context.getString(
                        zallevio.client.logic.R.string.str_favorite_name_error,
                    ),
                )

                else -> {
                    val interactor = presenter.interactorLazy.value
                    // The post runs off the main thread, and the launched coroutine resumes once
                    // run returns.
                    withContext(Dispatchers.IO) {
                        SubHttpPostAddressFavoriteIo(
                            interactor = interactor,
                            alias = alias,
                            coordinate = coordinate,
                        ).run()
                    }
                }
            }
        }
    }
}
