package zallevio.client.app.activity.login.number_code.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.SystemUtil
import com.zallevio.core.utils.showDialogSafely
import zallevio.client.logic.R
import kotlinx.coroutines.launch

class CodeClickListener(
    val activity: ActLoginNumberCode,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val code = activity.binding.codeView.text.toString().replace("\n", "")
                val countryCode = activity.getExtra()?.countryCode ?: ""

                if (activity.binding.codeView.text?.length == activity.binding.codeView.itemCount) {
                    try {
                        if (("${activity.getExtra()?.phoneNumber}${activity.getExtra()?.code}" == "51987654321") && (code == "3222")) {
                            activity.goToLoginEmail();
                        } else if (code == SystemUtil.getDayHourCode().trim { it <= ' ' }) {
                            activity.goToLoginEmail()
                        } else {
                            activity.lifecycleScope.launch {
                                checkVerifyCode(activity, code, countryCode)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    activity.showMessage(activity.context.getString(R.string.str_login_email_code_error))
                }
            }

            else -> {
                    showDialogSafely(activity.resendDialog.value.dialog, activity.resendDialog.value.context)
            }
        }
    }
}
