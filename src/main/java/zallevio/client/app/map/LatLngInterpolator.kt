/*
 * Marker interface with no members; LinearLatLngInterpolator implements it.
 */
package zallevio.client.app.map

interface LatLngInterpolator
