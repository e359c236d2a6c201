/*
 * Empty marker interface for the rate screen's view, which RatePresenterImpl receives as its view.
 */
package zallevio.client.app.activity.rate.interfaces

interface RateView
