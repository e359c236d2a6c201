/*
 * Declares an empty view interface that the presenter takes as its view.
 */
package zallevio.client.app.activity.airport.interfaces

interface AirportView{

}
