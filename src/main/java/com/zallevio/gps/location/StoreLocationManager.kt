/*
 * Declares StoreLocationManager as a class with no constructor parameters and no body.
 */
package com.zallevio.gps.location

class StoreLocationManager
