/*
 * A Function0 that builds a new login-number presenter on each call, passing the activity for all
 * three constructor arguments.
 */
package zallevio.client.app.activity.login.number.view;

import zallevio.client.app.activity.login.number.presenter.LoginNumberPresenterImpl;

import kotlin.jvm.functions.Function0;

public final class LoginNumberPresenterProvider implements Function0 {
    public final ActLoginNumber activity;

    public LoginNumberPresenterProvider(ActLoginNumber activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int defaultValue = ActLoginNumber.defaultValue;
        ActLoginNumber activity = this.activity;
        return new LoginNumberPresenterImpl(activity, activity, activity);
    }
}
