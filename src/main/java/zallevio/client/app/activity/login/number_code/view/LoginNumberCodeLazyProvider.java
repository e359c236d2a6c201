/*
 * Builds the members of the phone code screen on demand, chosen by caseIndex. Case 0 gives the
 * presenter, case 1 the extras parsed from a JSON intent extra, and case 2 a countdown timer
 * object bound to the activity. Any other value builds the resend-code dialog, whose choice goes
 * to a handler wrapping the same activity.
 */
package zallevio.client.app.activity.login.number_code.view;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode;
import zallevio.client.app.activity.login.number_code.presenter.LoginNumberCodePresenterImpl;
import zallevio.client.app.activity.login.number_code.view.dialog.DialogResendCode;

import kotlin.jvm.functions.Function0;

// Lazily created members of ActLoginNumberCode; caseIndex selects which one.
public final class LoginNumberCodeLazyProvider implements Function0 {
    public final int caseIndex;
    public final ActLoginNumberCode activity;

    public LoginNumberCodeLazyProvider(ActLoginNumberCode activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ActLoginNumberCode activity = this.activity;
        switch (caseIndex) {
            case 0:
                int DEFAULT_STATE = ActLoginNumberCode.DEFAULT_STATE;
                return new LoginNumberCodePresenterImpl(activity, activity, activity);
            case 1:
                int DEFAULT_STATE2 = ActLoginNumberCode.DEFAULT_STATE;
                // The extras come as a JSON string under the "ObjExtraLoginNumberCode" key and are
                // mapped into their object.
                return (ObjExtraLoginNumberCode) BeanMapper.INSTANCE.fromJson(activity.getExtras("ObjExtraLoginNumberCode", String.class), ObjExtraLoginNumberCode.class);
            case 2:
                int DEFAULT_STATE3 = ActLoginNumberCode.DEFAULT_STATE;
                return new ActLoginNumberCode$countDownTimer$2$1(activity);
            default:
                int DEFAULT_STATE4 = ActLoginNumberCode.DEFAULT_STATE;
                // The dialog uses the activity's context and a handler bound to the same activity,
                // so the choice made in the dialog is handled by this screen.
                return new DialogResendCode(activity.getContext(), new DialogChoiceHandler(activity));
        }
    }
}
