/*
 * Declares an empty presenter interface that the airport presenter class implements.
 */
package zallevio.client.app.activity.airport.interfaces

interface AirportPresenter
