/*
 * Callbacks that an implementer uses to react when the app resumes or pauses.
 */
package com.belrofen.taxi.apocalypse.activity.main.interfaces

interface AppLifecycleListener {
    fun onAppResumed()
    fun onAppPaused()
}
