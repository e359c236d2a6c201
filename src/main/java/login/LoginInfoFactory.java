/*
 * Lazily supplies one of two login-screen objects, chosen by type: 0 builds a
 * LoginInfoPresenterImpl that receives the same activity for all three constructor arguments, and
 * any other value deserializes an ObjExtraLoginInfo from the JSON string the activity holds under
 * the extras key "ObjExtraLoginInfo".
 */
package login;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.login.extras.ObjExtraLoginInfo;
import zallevio.client.app.activity.login.info.presenter.LoginInfoPresenterImpl;
import zallevio.client.app.activity.login.info.view.ActLoginInfo;

import kotlin.jvm.functions.Function0;

public final class LoginInfoFactory implements Function0 {
    public final int type;
    public final ActLoginInfo activity;
    public LoginInfoFactory(ActLoginInfo activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public Object invoke() {
        switch (type) {
            case 0 -> {
                int FLOW_NONE = ActLoginInfo.FLOW_NONE;
                return new LoginInfoPresenterImpl(activity, activity, activity);
            }
            default -> {
                int FLOW_NONE = ActLoginInfo.FLOW_NONE;
                // The result is returned as Object, so callers must cast it back to match the type
                // they constructed with.
                return (ObjExtraLoginInfo) BeanMapper.INSTANCE.fromJson(
                        activity.getExtras("ObjExtraLoginInfo", String.class),
                        ObjExtraLoginInfo.class
                );
            }
        }
    }
}
