/*
 * Drives the Google and Facebook sign-in buttons and answers in place of the account chooser and
 * Facebook's login activity by handing results back with receiveResult. For Facebook, the Graph
 * API profile comes from the static ShadowGraphRequest.me, which a test sets before the token is
 * delivered. The @After hook clears it, along with the current access token and the apocalypse
 * flag, so nothing carries into the next test. Each test ends once the server reports an unknown
 * account and a sign-up or registration offer shows, whose fields are then checked.
 */
package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.login.email.view.ActLoginEmail;
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail;
import com.belrofen.taxi.dispatch.activity.ActChoose;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActRegistroParticular;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.bean.BeanMapper;

/**
 * In the apocalypse flow: Google and Facebook sign-in on ActLoginEmail (the sign-in services are not rebuilt: the test
 * answers as Play services and Facebook would; the Graph API's shadow is this class's own).
 */
@Config(shadows = ShadowGraphRequest.class)
public class SocialSignInTest extends SignInHost {

    @After
    public void apocalypseOff() {
        ClientPreferences.INSTANCE.setApocalypse(false);
        ShadowGraphRequest.me = null;
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void aGoogleAccountNotLinkedOffersTheSignUp() throws Exception {
        // The apocalypse flow takes its server from the access URL, so it is pointed at the test
        // server.
        ClientPreferences.INSTANCE.setApocalypse(true);
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
        // the masters that the splash downloaded offer Google
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("MOBILE_LOGIN_GOOGLE", "1")));
        // The extra carries the phone as an earlier step would. The email field holds the country
        // prefix 51 and the code field holds the number; the offer later shows them joined as "+51
        // 944333222".
        ObjExtraLoginEmail number = new ObjExtraLoginEmail();
        number.setEmail("51");
        number.setCode("944333222");
        ActLoginEmail screen = open(ActLoginEmail.class, new Intent().putExtra("ObjExtraLoginEmail", BeanMapper.INSTANCE.toJson(number, true)));
        View google = screen.findViewById(R.id.ale_btnGoogle);
        assertTrue(google.isShown());
        // Runs the work queued while the screen started and moves the clock on two seconds before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        google.performClick();

        // Google's account chooser opens; it answers with the account the user picked.
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda hand out the intent it polled. until() retries
        // because the chooser may be started only after queued work runs.
        assertTrue(until(() -> (chooser[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        // The result carries the extras of Play services' sign-in result (googleSignInAccount and
        // googleSignInStatus), so the screen reads it as a successful pick of this account.
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("pedro.salas@gmail.com", "com.google"));
        shadowOf(screen).receiveResult(chooser[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        // validategoogle knows no client of that account (5001): the sign-up offer shows the account and the number.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("pedro.salas@gmail.com", ((TextView) offer.findViewById(R.id.ds_txvEmail)).getText().toString());
        assertEquals("+51 944333222", ((TextView) offer.findViewById(R.id.ds_txvPhone)).getText().toString());
    }

    /**
     * The SDK's LoginManager has opened Facebook's login screen from [screen]: it grants what was asked for the
     * account [id], and the Graph API gives that account's profile.
     */
    private void facebookGrants(Activity screen, String id, String firstName, String lastName, String email) throws Exception {
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        assertTrue(until(() -> (login[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        // The login activity's intent holds the request the SDK built. Taking its application id
        // and permissions makes the token match exactly what the SDK asked for.
        LoginClient.Request asked = login[0].intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // The token string is built from the id, so 10225566 gives "EAA10225566". The expiry and
        // refresh dates are left null.
        AccessToken token = new AccessToken("EAA" + id, asked.getApplicationId(), id, asked.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The profile is set before the result is delivered, because delivering it can lead
        // straight to the me-request, which the shadow answers from this static.
        ShadowGraphRequest.me = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
                .put("email", email);
        // createTokenResult wraps the token under RESULT_KEY the way LoginFragment's result is
        // read, so the SDK's callback reports a successful login.
        shadowOf(screen).receiveResult(login[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(asked, token)));
    }

    @Test
    public void aFacebookAccountNotLinkedOffersTheSignUp() throws Exception {
        ClientPreferences.INSTANCE.setApocalypse(true);
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("MOBILE_LOGIN_FACEBOOK", "1")));
        ObjExtraLoginEmail number = new ObjExtraLoginEmail();
        number.setEmail("51");
        number.setCode("955111444");
        ActLoginEmail screen = open(ActLoginEmail.class, new Intent().putExtra("ObjExtraLoginEmail", BeanMapper.INSTANCE.toJson(number, true)));
        View facebook = screen.findViewById(R.id.ale_btnFacebook);
        assertTrue(facebook.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        facebook.performClick();

        facebookGrants(screen, "10225566", "Lucía", "Campos", "lucia.campos@example.com");

        // validatefacebook knows no client of that account (5001): the sign-up offer shows the profile and the number.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("lucia.campos@example.com", ((TextView) offer.findViewById(R.id.ds_txvEmail)).getText().toString());
        // The assertion expects the first and last names joined by one space.
        assertEquals("Lucía Campos", ((TextView) offer.findViewById(R.id.ds_txvFullName)).getText().toString());
        assertEquals("+51 955111444", ((TextView) offer.findViewById(R.id.ds_txvPhone)).getText().toString());
    }

    /** 322/388 ActLogin: its own LoginManager call and me-request; wmValidarAccesoEmailApiFB knows no such user, so the registration is offered. */
    @Test
    public void client322FacebookAccountNotLinkedOffersTheRegistration() throws Exception {
        client(322);
        // Robolectric records started activities without creating them. So the intent from
        // ActChoose's login button is read with next() and then used to open ActLogin itself.
        open(ActChoose.class, new Intent()).findViewById(R.id.btnLogin).performClick();
        Intent login = next();
        assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
        ActLogin screen = open(ActLogin.class, login);
        screen.findViewById(R.id.btn_login_with_facebook).performClick();
        facebookGrants(screen, "10337788", "Raúl", "Medina", "raul.medina@example.com");

        // The registration offer is recognised by its text from the string resource.
        String offer = screen.getString(pe.com.renlerel.R.string.mp_login_facebook);
        assertTrue(until(() -> dialogText().contains(offer)));
        // An unknown account is still answered with status 200, which shows the offer comes from
        // the response body and not from an HTTP error.
        assertEquals("200", printed("POST /api/usuario/wmValidarAccesoEmailApiFB -> (\\d+)"));
        // Accepting the offer opens the registration, which receives the Facebook profile's email
        // and last name as extras.
        assertTrue(tapInDialog(screen.getString(pe.com.selnelia.R.string.sd_button_text_accept)));
        Intent registration = next();
        assertEquals(ActRegistroParticular.class.getName(), registration.getComponent().getClassName());
        assertEquals("raul.medina@example.com", registration.getStringExtra("email"));
        assertEquals("Medina", registration.getStringExtra("last_name"));
    }
}
