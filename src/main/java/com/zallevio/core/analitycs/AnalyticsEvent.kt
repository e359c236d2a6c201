/*
 * Describes an event: its category, name and the property keys it requires.
 */
package com.zallevio.core.analitycs

interface AnalyticsEvent {
    val category: String
    val eventName: String
    val requiredKeys: List<String>
}
