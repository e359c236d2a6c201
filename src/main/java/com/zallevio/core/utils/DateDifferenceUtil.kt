/*
 * Declares the class DateDifferenceUtil, which has no members.
 */
package com.zallevio.core.utils

class DateDifferenceUtil {
}
