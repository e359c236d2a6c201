/*
 * Empty interface naming the history screen's presenter, implemented by HistoryPresenterImpl.
 */
package zallevio.client.app.activity.history.history.interfaces

interface HistoryPresenter
