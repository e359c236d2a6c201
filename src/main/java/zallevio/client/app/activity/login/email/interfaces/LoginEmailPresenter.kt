/*
 * Marker type for the email login presenter; it declares no members.
 */
package zallevio.client.app.activity.login.email.interfaces

interface LoginEmailPresenter
