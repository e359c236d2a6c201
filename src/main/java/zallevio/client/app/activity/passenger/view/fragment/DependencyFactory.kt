/*
 * Builds, on demand, the objects the two passenger fragments need. The key chosen at construction
 * picks the object, and the result comes back as Any, so callers must cast it.
 */
package zallevio.client.app.activity.passenger.view.fragment

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseFragment
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl
import kotlinx.coroutines.launch

class DependencyFactory(private val fragment: BaseFragment, private val key: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (key) {
            // This case launches dialogErrorRoutine in the fragment's lifecycleScope and returns
            // Unit, which ties the coroutine to the fragment's lifecycle.
            0 -> {
                (fragment as FragPassengerCorporate).lifecycleScope.launch {
                    dialogErrorRoutine(fragment)
                }
                Unit
            }
            1 -> PassengerPresenterImpl(
                (fragment as FragPassengerCorporate).requireContext(), fragment, fragment
            )
            // The error dialog gets a key-0 factory as its callback, so calling that callback
            // launches dialogErrorRoutine.
            2 -> DialogError(
                (fragment as FragPassengerCorporate).requireContext(),
                DependencyFactory(fragment, 0)
            )
            else -> PassengerPresenterImpl(
                (fragment as FragPassengerVisitor).requireContext(),fragment,fragment
            )
        }

    }

}
