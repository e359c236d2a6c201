/*
 * Marker interface for the dynamic screen's presenter, with no declared methods.
 */
package zallevio.client.app.activity.dynamic.interfaces

interface DynamicPresenter
