/*
 * Empty marker interface for the splash presenter; it declares no members.
 */
package zallevio.client.app.activity.splash.interfaces

interface SplashPresenter
