/*
 * Declares a class implementing RideAPI with no members of its own.
 */
package zallevio.client.app.compose.api

class RideAPIAdapter : RideAPI {

}
