/*
 * Interface with no members, handed to ChatInteractor as its presenter.
 */
package zallevio.client.app.activity.chat.interfaces

interface ChatPresenter
