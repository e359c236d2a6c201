/*
 * Declares RidePresenterImpl, a bodiless class implementing RidePresenter.
 */
package zallevio.client.app.broadcast.ride.presenter

import zallevio.client.app.broadcast.ride.interfaces.RidePresenter

class RidePresenterImpl : RidePresenter
