/*
 * Hides the Google, Facebook and email suggestion views while the soft keyboard is shown; when it
 * closes, each social button returns only if its config flag is set, and the email view only if
 * the suggestion list is non-empty.
 */
package zallevio.client.app.activity.login.email.view

import android.view.View

import zallevio.client.logic.locator.ServiceLocator

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class KeyboardVisibilityHandler(val activity: ActLoginEmail) : KeyboardVisibilityEventListener {
    override fun onVisibilityChanged(visible: Boolean) {
        // The config is read again on every keyboard change, not kept from an earlier call.
        activity.binding.aleBtnGoogle.visibility = if (visible) {
            View.GONE
        } else if (ServiceLocator.configRepository.getConfig().mobileLoginGoogle) {
            View.VISIBLE
        } else {
            View.GONE
        }
        activity.binding.aleBtnFacebook.visibility = if (visible) {
            View.GONE
        } else if (ServiceLocator.configRepository.getConfig().mobileLoginFacebook) {
            View.VISIBLE
        } else {
            View.GONE
        }

        activity.binding.aceViewEmail.visibility = if (visible) {
            View.GONE
        } else if (activity.adapter.currentList.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
