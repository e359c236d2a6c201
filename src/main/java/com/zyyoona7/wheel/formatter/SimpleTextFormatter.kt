/*
 * Formats any value as its "%s" text in the default locale, and null as "".
 */
package com.zyyoona7.wheel.formatter

import java.util.Locale

open class SimpleTextFormatter<T> : TextFormatter {
    final override fun format(value: Any?): String {
        return value?.let { java.lang.String.format(Locale.getDefault(), "%s", it) } ?: ""
    }
}
