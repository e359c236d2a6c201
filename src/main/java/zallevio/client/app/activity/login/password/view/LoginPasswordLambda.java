/*
 * Packs several no-argument callbacks for ActLoginPassword into one class and picks the behaviour
 * by the id given at construction. Ids 0 to 2 build values from the activity: a presenter, the
 * parsed login extra and the password flow. Id 3 builds the back dialog, and any other id finishes
 * the activity. The dialog from id 3 gets a new instance with id 4 as its callback, so that
 * callback lands in the default branch and closes the screen.
 */
package zallevio.client.app.activity.login.password.view;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogBack;
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword;
import zallevio.client.app.activity.login.password.presenter.LoginPasswordPresenterImpl;
import zallevio.client.app.activity.login.password.view.flow.LoginPasswordFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginPasswordLambda implements Function0 {
    /**
     * Set once in the constructor and read on each invoke; every id outside 0 to 3 takes the
     * default branch.
     */
    public final int lambdaId;
    public final ActLoginPassword activity;

    public LoginPasswordLambda(ActLoginPassword actLoginPassword, int i) {
        this.lambdaId = i;
        this.activity = actLoginPassword;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActLoginPassword actLoginPassword = this.activity;
        switch (i) {
            case 0: {
                int initialFlowCode = ActLoginPassword.initialFlowCode;
                // The same activity is passed for all three constructor arguments.
                return new LoginPasswordPresenterImpl(actLoginPassword, actLoginPassword, actLoginPassword);
            }
            case 1: {
                int initialFlowCode = ActLoginPassword.initialFlowCode;
                // Reads the "ObjExtraLoginPassword" extra as a String and has BeanMapper.fromJson
                // turn it into an ObjExtraLoginPassword.
                return BeanMapper.INSTANCE.fromJson(actLoginPassword.getExtras("ObjExtraLoginPassword", String.class), ObjExtraLoginPassword.class);
            }
            case 2: {
                int initialFlowCode = ActLoginPassword.initialFlowCode;
                int intExtra = actLoginPassword.getIntent().getIntExtra("LoginPasswordFlow", 0);
                // Flow code 1 maps to CREATE_PASSWORD and 2 to NEW_PASSWORD. A missing extra or any other
                // value falls back to LOGIN.
                return intExtra != 1 ? intExtra != 2 ? LoginPasswordFlow.LOGIN : LoginPasswordFlow.NEW_PASSWORD : LoginPasswordFlow.CREATE_PASSWORD;
            }
            case 3: {
                int initialFlowCode = ActLoginPassword.initialFlowCode;
                return new DialogBack(actLoginPassword.getContext(), new LoginPasswordLambda(actLoginPassword, 4));
            }
            default: {
                int initialFlowCode = ActLoginPassword.initialFlowCode;
                // Reached by the id 4 callback that the back dialog holds; it returns Unit because
                // nothing is produced.
                actLoginPassword.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
