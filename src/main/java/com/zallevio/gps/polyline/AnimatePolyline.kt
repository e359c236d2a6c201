/*
 * Declares AnimatePolyline as a class with no constructor parameters and no body.
 */
package com.zallevio.gps.polyline

class AnimatePolyline
