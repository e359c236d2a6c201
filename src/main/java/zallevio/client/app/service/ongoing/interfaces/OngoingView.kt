/*
 * Empty type that OngoingService implements so it can act as the presenter's view.
 */
package zallevio.client.app.service.ongoing.interfaces

interface OngoingView
