/*
 * Bundles ActRate's screen actions into one function object, selected by an integer kind, so that
 * each action can be passed around as a callback or factory. Kinds 0 to 5 cast target to ActRate.
 * In order, they launch showDialogError, build the presenter, parse the SERVICE intent extra into
 * a BeanOngoingResponse, build the option adapter, build a DialogError, or focus the comment
 * field. Any other kind invokes target as a plain callback when it is not null.
 */
package zallevio.client.app.activity.rate.view

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.rate.presenter.RatePresenterImpl
import zallevio.client.app.activity.rate.view.adapter.AdapterOption
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.launch

// Runs one of several ActRate actions, selected by kind.
class RateActionDispatcher(private val target: Any?, private val kind: Int) : () -> Any? {

    /**
     * The result is typed Any?, so callers of kinds 1 to 4 must cast it, while kinds 0, 5 and
     * others yield Unit.
     */
    override fun invoke(): Any? = when(kind) {
        0 -> (target as ActRate).run {
            // The coroutine is tied to the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch {
                showDialogError(this@run)
            }
            Unit
        }
        1 -> (target as ActRate).run {
            RatePresenterImpl(view = this, connection = this)
        }
        2 -> (target as ActRate).run {
            BeanMapper.fromJson(intent.getStringExtra("SERVICE"), BeanOngoingResponse::class.java)
        }
        3 -> (target as ActRate).run {
            AdapterOption(RateOptionsCallback(this))
        }
        4 -> (target as ActRate).run {
            // The dialog is given a kind 0 dispatcher for the same activity, which launches
            // showDialogError when invoked.
            DialogError(context, RateActionDispatcher(this, 0))
        }
        5 -> (target as ActRate).run {
            binding.commentInput.editText?.requestFocus()
            Unit
        }
        else -> {
            (target as (() -> Unit)?)?.invoke()
            Unit
        }
    }
}
