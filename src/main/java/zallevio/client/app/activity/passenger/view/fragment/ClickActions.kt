/*
 * Turns a click into one of three passenger actions, chosen by the key given at construction. Key
 * 0 submits the visitor form, key 1 opens the contacts screen, and any other key submits the
 * contact picked in the corporate list. The key must match the fragment's real type, because each
 * branch casts the fragment and a mismatched cast throws a ClassCastException.
 */
package zallevio.client.app.activity.passenger.view.fragment

import android.content.Intent
import android.view.View
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.utils.getTextOrEmpty
import zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl
import zallevio.client.app.activity.passenger.view.contacts.view.ActTorriRio
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.profile.BeanProfileContact

class ClickActions(private val fragment: BaseFragment, private val key: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (key) {
            0 -> {
                // The cast also smart-casts the fragment, so its binding and presenter can be read
                // below.
                fragment as FragPassengerVisitor
                val name = fragment.binding.fpvTilName.getTextOrEmpty()
                val countryCode = fragment.binding.fpvCcpCountry.selectedCountryCode
                val number = fragment.binding.fpvCcpCountry.numberOnly
                (fragment.presenter.value as PassengerPresenterImpl).submitPassenger(name, countryCode, number, null, null, null, true)
            }
            1 -> run {
                fragment as FragPassengerVisitor
                val intent = Intent(fragment.context, ActTorriRio::class.java)
                // FORWARD_RESULT hands ActTorriRio's result to whoever started the host activity,
                // which is why the host can finish right after.
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                fragment.startActivity(intent)
                fragment.activity?.finish()
            }
            else -> run {
                fragment as FragPassengerCorporate
                // Reads the row at the adapter's selectedItemAbsPosition. A null adapter or a null
                // row leads to the error dialog instead.
                val contact = fragment.adapter?.let { it.getItemAt(it.selectedItemAbsPosition) } as BeanProfileContact?
                if (contact != null) {
                    (fragment.presenter.value as PassengerPresenterImpl).submitPassenger(
                            contact.firstName, contact.countryCodeMobilePhone,
                            contact.mobilePhone, contact.id, contact.firstLastName,
                            contact.secondLastName, contact.editable_cc
                    )
                } else {
                    // Reached when nothing usable is selected, so nothing is submitted.
                    fragment.showErrorDialog(fragment.getString(R.string.str_passenger_corporate_error))
                }

            }

        }

    }

}
