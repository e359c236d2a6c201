/*
 * Declares an empty class with no members, state or behavior.
 */
package com.zallevio.common.gps.views

class Pulsation
