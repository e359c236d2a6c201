/*
 * Declares the class AnimationUtils, which has no members.
 */
package com.zallevio.core.utils

class AnimationUtils {
}
