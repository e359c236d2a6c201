/*
 * Empty marker type shared by the Firebase and Huawei provider classes.
 */
package com.zallevio.core.analitycs

interface AnalyticsProvider
