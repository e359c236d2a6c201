/*
 * Refreshes the corporate contact list whenever a contact callback fires, ignoring the contact,
 * position and view it receives.
 */
package zallevio.client.app.activity.passenger.view.fragment

import android.view.View
import zallevio.client.logic.model.bean.profile.BeanProfileContact

class ContactRefreshCallback(private val fragment: FragPassengerCorporate) :
    Function3<BeanProfileContact, Int, View, Unit> {
    override fun invoke(contact: BeanProfileContact, position: Int, view: View) {
        // This does nothing while the fragment has no adapter.
        fragment.adapter?.notifyDataSetChanged()
    }
}
