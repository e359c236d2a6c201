/*
 * Declares an empty SoundPlayer class with no members or behavior.
 */
package com.zallevio.core.utils.sound

class SoundPlayer
