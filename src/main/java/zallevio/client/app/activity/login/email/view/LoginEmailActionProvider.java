/*
 * Gives the email login screen a callback or a lazily built object, chosen by caseIndex. Cases 0
 * to 2 perform actions and return Unit, while cases 3 to 7 and the default build a presenter,
 * dialogs, a social manager or the parsed extras. Each dialog gets its button action as a new
 * instance of this class: case 4 closes the screen through case 1, case 5 opens the help mail
 * through case 2, and the default dialog runs case 0.
 */
package zallevio.client.app.activity.login.email.view;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;
import com.zallevio.social.SocialManager;

import zallevio.client.app.activity.base.dialog.DialogBack;
import zallevio.client.app.activity.login.email.presenter.LoginEmailPresenterImpl;
import zallevio.client.app.activity.login.email.view.dialog.DialogEmail;
import zallevio.client.app.activity.login.email.view.dialog.DialogSocial;
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail;
import zallevio.client.logic.locator.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

// Callbacks and lazily created members of ActLoginEmail; caseIndex selects which one.
public final class LoginEmailActionProvider implements Function0 {
    public final int caseIndex;
    public final ActLoginEmail activity;

    public LoginEmailActionProvider(ActLoginEmail activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every action case returns this, so the class still meets the Function0 return type.
        Unit unit = Unit.INSTANCE;
        ActLoginEmail activity = this.activity;
        switch (caseIndex) {
            case 0:
                int defaultFlag = ActLoginEmail.defaultFlag;
                // The coroutine is bound to the activity's lifecycle scope and is cancelled when
                // the activity is destroyed.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ActLoginEmail$dialog$2$1$1(activity, null), 3);
                return unit;
            case 1:
                int defaultFlag2 = ActLoginEmail.defaultFlag;
                activity.finish();
                return unit;
            case 2:
                int defaultFlag3 = ActLoginEmail.defaultFlag;
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                boolean initialized = ServiceLocator.initialized;
                // Builds a mailto URI from the configured help address, with a URL-encoded subject
                // so that spaces and the accented letter stay valid in the query part.
                intent.setData(Uri.parse("mailto:" + ServiceLocator.INSTANCE.getConfigRepository().getConfig().getMailHelp() + "?subject=" + Uri.encode("Solicitud de actualizaci\u00f3n de email")));
                // The chooser lets the user pick which mail app handles the SENDTO intent.
                activity.startActivity(Intent.createChooser(intent, "Enviar email"));
                return unit;
            case 3:
                int defaultFlag4 = ActLoginEmail.defaultFlag;
                // The activity is passed for all three constructor arguments, one for each role
                // the presenter needs.
                return new LoginEmailPresenterImpl(activity, activity, activity);
            case 4:
                int defaultFlag5 = ActLoginEmail.defaultFlag;
                return new DialogBack(activity.getContext(), new LoginEmailActionProvider(activity, 1));
            case 5:
                int defaultFlag6 = ActLoginEmail.defaultFlag;
                return new DialogEmail(activity.getContext(), new LoginEmailActionProvider(activity, 2));
            case 6:
                int defaultFlag7 = ActLoginEmail.defaultFlag;
                return new SocialManager(activity, new SocialResultCallback(activity));
            case 7:
                int defaultFlag8 = ActLoginEmail.defaultFlag;
                // The extras arrive as a JSON string under the "ObjExtraLoginEmail" key and are
                // mapped into the extras object here.
                return (ObjExtraLoginEmail) BeanMapper.INSTANCE.fromJson(activity.getExtras("ObjExtraLoginEmail", String.class), ObjExtraLoginEmail.class);
            default:
                int defaultFlag9 = ActLoginEmail.defaultFlag;
                // Any caseIndex not matched above, for example 8 or -1, builds the social dialog.
                return new DialogSocial(activity.getContext(), new LoginEmailActionProvider(activity, 0));
        }
    }
}
