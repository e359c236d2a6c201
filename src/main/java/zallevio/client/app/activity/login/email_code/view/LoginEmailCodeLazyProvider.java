/*
 * Builds the members of the email code screen on demand, chosen by caseIndex: the presenter, the
 * extras parsed from a JSON intent extra, the flow type, and by default a countdown timer object
 * bound to the activity.
 */
package zallevio.client.app.activity.login.email_code.view;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.login.email_code.presenter.LoginEmailCodePresenterImpl;
import zallevio.client.app.activity.login.email_code.view.flow.LoginEmailCodeFlow;
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmailCode;

import kotlin.jvm.functions.Function0;

// Lazily created members of ActLoginEmailCode; caseIndex selects which one.
public final class LoginEmailCodeLazyProvider implements Function0 {
    public final int caseIndex;
    public final ActLoginEmailCode activity;

    public LoginEmailCodeLazyProvider(ActLoginEmailCode activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ActLoginEmailCode activity = this.activity;
        switch (caseIndex) {
            case 0:
                int SEND_CODE_ACTION = ActLoginEmailCode.SEND_CODE_ACTION;
                return new LoginEmailCodePresenterImpl(activity, activity, activity);
            case 1:
                int SEND_CODE_ACTION2 = ActLoginEmailCode.SEND_CODE_ACTION;
                // The extras are read as a JSON string under the "ObjExtraLoginEmailCode" key and
                // then mapped into their object.
                return (ObjExtraLoginEmailCode) BeanMapper.INSTANCE.fromJson(activity.getExtras("ObjExtraLoginEmailCode", String.class), ObjExtraLoginEmailCode.class);
            case 2:
                int SEND_CODE_ACTION3 = ActLoginEmailCode.SEND_CODE_ACTION;
                // An int extra of 1 selects NEW_PASSWORD. An absent extra reads as 0 and, like any
                // other value such as 2, selects FORGOT_PASSWORD.
                return activity.getIntent().getIntExtra("LoginEmailCodeFlow", 0) == 1 ? LoginEmailCodeFlow.NEW_PASSWORD : LoginEmailCodeFlow.FORGOT_PASSWORD;
            default:
                int SEND_CODE_ACTION4 = ActLoginEmailCode.SEND_CODE_ACTION;
                // Any caseIndex other than 0 to 2 builds a new timer object bound to this
                // activity.
                return new ActLoginEmailCode$countDownTimer$2$1(activity);
        }
    }
}
