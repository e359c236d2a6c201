package com.belrofen.taxi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.ActCloudSync;
import com.belrofen.taxi.apocalypse.activity.login.email.view.ActLoginEmail;
import com.belrofen.taxi.apocalypse.activity.login.email_code.view.ActLoginEmailCode;
import com.belrofen.taxi.apocalypse.activity.login.info.view.ActLoginInfo;
import com.belrofen.taxi.apocalypse.activity.login.number.view.ActLoginNumber;
import com.belrofen.taxi.apocalypse.activity.login.number_code.view.ActLoginNumberCode;
import com.belrofen.taxi.apocalypse.activity.login.password.view.ActLoginPassword;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.splash.view.ActSplash;
import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.databinding.ActivityLoginEmailBinding;
import com.belrofen.taxi.databinding.ActivityLoginEmailCodeBinding;
import com.belrofen.taxi.databinding.ActivityLoginInfoBinding;
import com.belrofen.taxi.databinding.ActivityLoginNumberBinding;
import com.belrofen.taxi.databinding.ActivityLoginNumberCodeBinding;
import com.belrofen.taxi.databinding.ActivityLoginPasswordBinding;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import nexus.client.logic.R;
import nexus.client.logic.model.bean.access.common.BeanClient;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.client.RoomClient;
import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.bean.BeanMapper;
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail;

/**
 * In the apocalypse flow (355 once ActCloudSync has set its flag): ActCloudSync,
 * ActLoginNumber, which it opens without a client, and the screens after it, against the stand-in's v1 API.
 */
public class ApocalypseSignInTest extends SignInHost {

    @Before
    public void apocalypse() {
        ClientPreferences.INSTANCE.setApocalypse(true);
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
    }

    @After
    public void signedOut() {
        NexusDao.INSTANCE.deleteDataMaster();
        ClientPreferences.INSTANCE.setApocalypse(false);
        ClientPreferences.INSTANCE.setAccessUrl("");
        ClientPreferences.INSTANCE.setClientUrl("");
    }

    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    private static <T> T binding(Object screen) {
        return ReflectionHelpers.getField(screen, "binding");
    }

    /** The e-mail step as ActLoginNumberCode opens it for a checked phone. */
    private ActLoginEmail emailStep(String phone) {
        ObjExtraLoginEmail extra = new ObjExtraLoginEmail();
        extra.setEmail("51");
        extra.setCode(phone);
        return open(ActLoginEmail.class, new Intent().putExtra("ObjExtraLoginEmail", BeanMapper.INSTANCE.toJson(extra, true)));
    }

    /** A client that signed up on another device: v1/client/login/register. */
    private void cloudClient(String email, String password, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/v1/client/login/register").openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"cellPhone\":\"" + phone + "\",\"countryCode\":\"51\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\",\"firstName\":\"Elena\",\"firstLastName\":\"Rios\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    /**
     * ActCloudSync, as the sign-out opens it, fetches the cloud switch and the stand-in's address from Remote Config
     * (the stand-in answers the fetch as the company's project), registers the device with its push token
     * (v1/client/device) and, with no client in the masters, asks for the number. With a client, the launcher's splash
     * hands on to the apocalypse splash, which opens the home.
     */
    @Test
    public void cloudSyncRegistersTheDeviceAndAsksForTheNumber() throws Exception {
        ClientPreferences.INSTANCE.setApocalypse(false);
        ClientPreferences.INSTANCE.setAccessUrl("");
        NexusDatabase.Companion.getDatabase().DaoDevice().deleteAll(); // from the 355 flow: no device of the cloud side yet
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        open(ActCloudSync.class, new Intent());
        assertEquals(ActLoginNumber.class.getName(), next().getComponent().getClassName());
        assertEquals(Boolean.TRUE, ClientPreferences.INSTANCE.getApocalypse());
        assertEquals(standIn.url() + "/", ClientPreferences.INSTANCE.getAccessUrl());
        assertNotNull(printed("POST /(v1/client/device) -> 200"));
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, NexusDao.INSTANCE.getDevice().getNotificationToken());

        // another version of the program: the stored device is updated and keeps its push token
        ClientPreferences.INSTANCE.setVersionCode(1);
        open(ActCloudSync.class, new Intent());
        assertEquals(ActLoginNumber.class.getName(), next().getComponent().getClassName());
        assertNotNull(printed("PUT /(v1/client/device) -> 200"));
        assertEquals(token, NexusDao.INSTANCE.getDevice().getNotificationToken());

        // signed in (the client that the sign-in stores), the program reopened from the launcher: no 355 user, so the
        // apocalypse splash, which opens the home
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson("{\"id\":\"c-355-9\",\"firstName\":\"Elena\"}", BeanClient.class));
        open(ActSplashDispatch.class, new Intent(Intent.ACTION_MAIN));
        Intent splash = next();
        assertEquals(ActSplash.class.getName(), splash.getComponent().getClassName());
        open(ActSplash.class, splash);
        assertEquals(ActMain.class.getName(), next().getComponent().getClassName());
    }

    /** The apocalypse splash's prompt allowed but for notifications: the token is fetched and the signed-in client goes home. */
    @Test
    public void aPartlyAllowedPromptStillOpensTheHome() throws Exception {
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson("{\"id\":\"c-355-9\",\"firstName\":\"Elena\"}", BeanClient.class));
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActSplash splash = open(ActSplash.class, new Intent());
        assertTrue(until(() -> shadowOf(splash).getLastRequestedPermission() != null));
        shadowOf(app).clearNextStartedActivities(); // the system's prompt
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length]; // location granted, notifications (the last) denied
        results[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(100, asked, results);
        assertEquals(ActMain.class.getName(), next().getComponent().getClassName());
    }

    /** The number gets an SMS code; a short code is refused on the screen, the sent one opens the e-mail step. */
    @Test
    public void theSmsCodeOfTheNumberOpensTheEmailStep() throws Exception {
        ActLoginNumber number = open(ActLoginNumber.class, new Intent());
        ActivityLoginNumberBinding view = binding(number);
        view.ccpCountry.setCountryForPhoneCode(51);
        view.tilNumber.getEditText().setText("987222444");
        view.chcTerm.setChecked(true);
        tap(view.alnBtnNext);
        Intent toCode = next();
        assertEquals(ActLoginNumberCode.class.getName(), toCode.getComponent().getClassName());

        ActLoginNumberCode code = open(ActLoginNumberCode.class, toCode);
        ActivityLoginNumberCodeBinding codeView = binding(code);
        assertEquals("+51 987222444", codeView.txvNumber.getText().toString());
        codeView.pinCode.setText("12");
        tap(codeView.alncBtnNext);
        assertTrue(dialogText().contains(code.getString(R.string.str_login_email_code_error_v2)));

        codeView.pinCode.setText(printed("SMS a \\+51 987222444: código (\\d{4})"));
        tap(codeView.alncBtnNext);
        Intent toEmail = next();
        assertEquals(ActLoginEmail.class.getName(), toEmail.getComponent().getClassName());
        ObjExtraLoginEmail extra = BeanMapper.INSTANCE.fromJson(toEmail.getStringExtra("ObjExtraLoginEmail"), ObjExtraLoginEmail.class);
        assertEquals("51", extra.getEmail());
        assertEquals("987222444", extra.getCode());
    }

    /**
     * A known e-mail asks for the password; a wrong one is refused by the server, the right one signs in. The account
     * is one that the 355 screens made (the old API's wmRegistrarUsuario): one store of accounts.
     */
    @Test
    public void aKnownEmailAndItsPasswordOpenTheHome() throws Exception {
        registered("elena.rios@example.com", "elena123", "Elena", "51987333555");
        ActLoginEmail email = emailStep("987333555");
        ActivityLoginEmailBinding view = binding(email);
        assertTrue(until(() -> view.viewEmail.getVisibility() == View.VISIBLE));

        view.aleTilEmail.getEditText().setText("elena.rios@");
        tap(view.aleBtnNext);
        assertTrue(dialogText().contains(email.getString(R.string.str_login_email_error_v2)));

        view.aleTilEmail.getEditText().setText("elena.rios@example.com");
        tap(view.aleBtnNext);
        Intent toPassword = next();
        assertEquals(ActLoginPassword.class.getName(), toPassword.getComponent().getClassName());

        ActLoginPassword password = open(ActLoginPassword.class, toPassword);
        ActivityLoginPasswordBinding passwordView = binding(password);
        passwordView.alpTilPassword.getEditText().setText("elena999");
        tap(passwordView.alpBtnNext);
        assertTrue(until(() -> dialogText().contains("La contraseña ingresada no es correcta")));

        passwordView.alpTilPassword.getEditText().setText("elena123");
        tap(passwordView.alpBtnNext);
        assertEquals(ActMain.class.getName(), next().getComponent().getClassName());
        assertEquals("elena.rios@example.com", NexusDao.INSTANCE.getClient().getEmail());
    }

    /** The password screen's "forgot" mails a code; with it a new password is set and signs in. */
    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        cloudClient("mario.vera@example.com", "mario123", "987444666");
        ActLoginEmail email = emailStep("987444666");
        ActivityLoginEmailBinding view = binding(email);
        view.aleTilEmail.getEditText().setText("mario.vera@example.com");
        tap(view.aleBtnNext);
        ActLoginPassword password = open(ActLoginPassword.class, next());
        tap(((ActivityLoginPasswordBinding) binding(password)).alpBtnForgot);

        Intent toCode = next();
        assertEquals(ActLoginEmailCode.class.getName(), toCode.getComponent().getClassName());
        ActLoginEmailCode code = open(ActLoginEmailCode.class, toCode);
        ActivityLoginEmailCodeBinding codeView = binding(code);
        assertEquals("mario.vera@example.com", codeView.txvEmail.getText().toString());
        codeView.pinCode.setText(printed("correo a mario.vera@example.com: código (\\d{4})"));
        tap(codeView.alecBtnNext);

        Intent toNew = next();
        assertEquals(2, toNew.getIntExtra("LoginPasswordFlow", -1));
        ActLoginPassword newPassword = open(ActLoginPassword.class, toNew);
        ActivityLoginPasswordBinding newView = binding(newPassword);
        newView.alpTilPassword.getEditText().setText("mario456");
        tap(newView.alpBtnNext);
        assertEquals(ActMain.class.getName(), next().getComponent().getClassName());
        assertEquals("mario.vera@example.com", NexusDao.INSTANCE.getClient().getEmail());
    }

    /** An e-mail that no account has, on a phone with none, signs up: names (a missing surname asked for), password. */
    @Test
    public void anUnknownEmailSignsUpWithNamesAndPassword() throws Exception {
        ActLoginEmail email = emailStep("987555777");
        ActivityLoginEmailBinding view = binding(email);
        view.aleTilEmail.getEditText().setText("sofia.luna@example.com");
        tap(view.aleBtnNext);
        Intent toInfo = next();
        assertEquals(ActLoginInfo.class.getName(), toInfo.getComponent().getClassName());

        ActLoginInfo info = open(ActLoginInfo.class, toInfo);
        ActivityLoginInfoBinding infoView = binding(info);
        infoView.aliTilName.getEditText().setText("Sofia");
        tap(infoView.aliBtnNext);
        assertTrue(dialogText().contains(info.getString(R.string.str_login_info_last_error_v2)));
        infoView.aliTilLastName.getEditText().setText("Luna");
        tap(infoView.aliBtnNext);

        Intent toPassword = next();
        assertEquals(1, toPassword.getIntExtra("LoginPasswordFlow", -1));
        ActLoginPassword password = open(ActLoginPassword.class, toPassword);
        ActivityLoginPasswordBinding passwordView = binding(password);
        passwordView.alpTilPassword.getEditText().setText("sofia789");
        tap(passwordView.alpBtnNext);
        assertEquals(ActMain.class.getName(), next().getComponent().getClassName());
        RoomClient client = NexusDao.INSTANCE.getClient();
        assertEquals("sofia.luna@example.com", client.getEmail());
        assertEquals("987555777", client.getCellPhone());
        assertEquals("51", client.getCountryCode());
        assertEquals("Luna", client.getFirstLastName());
    }
}
