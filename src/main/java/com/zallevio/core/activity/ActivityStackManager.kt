/*
 * Holds one process-wide stack of weak references to activities.
 */
package com.zallevio.core.activity

import java.lang.ref.WeakReference
import java.util.Stack

object ActivityStackManager {

    val activityStack = Stack<WeakReference<BaseActivity>>()

}
