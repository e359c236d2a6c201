/*
 * Declares no members; it only types the presenter that OngoingPresenterImpl implements.
 */
package zallevio.client.app.service.ongoing.interfaces

interface OngoingPresenter
