/*
 * Stores the created Application in a static lateinit field; getInstance throws if read before
 * onCreate has run.
 */
package com.zallevio.core

import android.app.Application

open class CoreApplication : Application() {
    var appName: String? = null

    override fun onCreate() {
        super.onCreate()
        instance = this

    }

    companion object {
        private lateinit var instance: CoreApplication

        @JvmStatic
        fun getInstance(): CoreApplication {
            return instance
        }
    }
}
