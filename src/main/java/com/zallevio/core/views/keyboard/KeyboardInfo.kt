/*
 * Declares an empty class with no members.
 */
package com.zallevio.core.views.keyboard

class KeyboardInfo
