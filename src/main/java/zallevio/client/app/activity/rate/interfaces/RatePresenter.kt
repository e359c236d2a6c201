/*
 * Empty marker interface for the rate screen's presenter, implemented by RatePresenterImpl.
 */
package zallevio.client.app.activity.rate.interfaces

interface RatePresenter
