/*
 * Marks the presenter type that the email code interactor receives.
 */
package zallevio.client.app.activity.login.email_code.interfaces

interface LoginEmailCodePresenter
