/*
 * Application base that installs MultiDex as soon as the base context is attached.
 */
package com.zallevio.core

import android.content.Context

import androidx.multidex.MultiDex

open class BaseApplication : CoreApplication() {

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

}
