/*
 * Marker type for the profile presenter; it declares no members.
 */
package zallevio.client.app.activity.profile.info.interfaces

interface ProfilePresenter
