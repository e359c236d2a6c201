/*
 * Empty interface naming the history screen's view, held by HistoryPresenterImpl.
 */
package zallevio.client.app.activity.history.history.interfaces

interface HistoryView
