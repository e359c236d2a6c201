/*
 * Counts down 15 seconds in 1 second ticks and writes the remaining seconds to the count label. On
 * finish it hides the label and enables the resend button.
 */
package zallevio.client.app.activity.login.email_code.view

import android.os.CountDownTimer
import androidx.core.view.isVisible
import zallevio.client.logic.R

class ActLoginEmailCodeCountDownTimer(private val activity: ActLoginEmailCode) : CountDownTimer(15000L, 1000L) {

    override fun onFinish() {
        activity.binding.alecTxvCount.isVisible = false
        activity.binding.alecBtnResend.isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 14300 ms left shows 14.
        val secsRemaining = millisUntilFinished / 1000
        activity.binding.alecTxvCount.text =
            activity.getString(R.string.str_login_number_code_count_param, secsRemaining)
    }
}
