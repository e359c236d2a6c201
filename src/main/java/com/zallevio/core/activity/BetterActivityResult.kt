package com.zallevio.core.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

class BetterActivityResult<Input, Result>(
    activity: BaseActivity,
    contract: ActivityResultContract<Input, Result>
) {
    private val launcher: ActivityResultLauncher<Input>
    private var callback: OnActivityResult<Result>? = null

    /**
     * Launches launcher to start new activity
     *
     * @param intent   Intent to start new activity
     * @param callback Implementation of OnActivityForResult to handle result
     */
    fun launch(intent: Intent, callback: OnActivityResult<Result>?) {
        // Only the latest callback is kept. A second launch before the result arrives replaces the
        // first, and the callback is never cleared after use.
        this.callback = callback
        launcher.launch(intent as Input)
    }

    fun interface OnActivityResult<O> {
        fun onResult(result: O?)
    }

    init {
        // Registration happens in the constructor, so instances must be created before the
        // activity is STARTED. Null results never reach the callback.
        launcher = activity.registerForActivityResult(contract) { result: Result ->
            if (callback != null && result != null) callback!!.onResult(result)
        }
    }
}
