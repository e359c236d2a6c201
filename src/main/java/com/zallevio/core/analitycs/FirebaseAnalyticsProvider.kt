/*
 * Holds an optional FirebaseAnalytics instance; setUserId does nothing until that instance is
 * assigned.
 */
package com.zallevio.core.analitycs

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsProvider : AnalyticsProvider {

    var analytics: FirebaseAnalytics? = null

    fun setUserId(id: String?) {
        analytics?.setUserId(id)
    }


}
