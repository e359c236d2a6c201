/*
 * Handles the send button: it copies the input text, sends it from a coroutine in the activity's
 * lifecycleScope, then clears the field.
 */
package zallevio.client.app.activity.chat.view

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class SendClickListener(private val activity: ActChat) : View.OnClickListener {

    override fun onClick(v: View?) {
        val message = activity.binding.messageInput.text.toString()
        activity.lifecycleScope.launch {
            activity.send(message)
        }
        // The text was already copied into message, so clearing the field does not change what
        // send receives.
        activity.binding.messageInput.setText("")
    }
}
