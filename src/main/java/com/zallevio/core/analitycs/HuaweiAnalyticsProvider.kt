/*
 * Provider type with no members beyond the marker interface.
 */
package com.zallevio.core.analitycs

class HuaweiAnalyticsProvider: AnalyticsProvider
