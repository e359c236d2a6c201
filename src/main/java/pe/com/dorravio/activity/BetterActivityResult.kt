/*
 * Wraps an ActivityResultLauncher so that each launch can carry its own result callback. The
 * constructor registers the contract with the caller and sends every result through dispatchResult
 * to whichever callback is stored at that moment. launch replaces that callback only when a
 * non-null one is given, then starts the launcher. Because registration happens in the
 * constructor, instances must be created before the caller is started, as the activity result API
 * requires.
 */
package pe.com.dorravio.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent

class BetterActivityResult<Input, Result> {

    private val launcher: ActivityResultLauncher<Input>
    private var callback: OnActivityResult<*>?

    constructor(
        caller: ActivityResultCaller,
        contract: ActivityResultContract<Input, Result>,
        onActivityResult: OnActivityResult<*>?
    ) {
        this.callback = onActivityResult
        launcher = caller.registerForActivityResult(contract) { result ->
            dispatchResult(result)
        }
    }

    /**
     * A result that arrives while no callback is stored is silently dropped.
     */
    private fun dispatchResult(result: Any?) {
        if (callback != null) {
            callback!!.onResult(result)
        }
    }

    /**
     * A null callback keeps the previous one, so an earlier callback can receive the result of a
     * later launch.
     */
    fun launch(input: Input, callback: OnActivityResult<*>?) {
        if (callback != null) {
            this.callback = callback
        }
        launcher.launch(input)
    }


    companion object {


        /**
         * Builds an instance that launches Intents; it has no callback until launch supplies one.
         */
        fun registerStartActivity(caller: ActivityResultCaller): BetterActivityResult<Intent, ActivityResult> {
            return register(caller, ActivityResultContracts.StartActivityForResult())
        }

        private fun <I, R> register(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<I, R>
        ): BetterActivityResult<I, R> {
            return create(caller, contract, null)
        }

        private fun <I, R> create(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<I, R>,
            onActivityResult: OnActivityResult<*>?
        ): BetterActivityResult<I, R> {
            return BetterActivityResult(caller, contract, onActivityResult)
        }
    }

    interface OnActivityResult<O> {
        fun onResult(of: Any?)
    }
}
