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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.bean.BeanMapper;

/** J05 (apocalypse): Google sign-in on ActLoginEmail (the sign-in service is not rebuilt: the test answers as Play services would). */
public class SocialSignInTest extends SignInHost {

    @After
    public void apocalypseOff() {
        ClientPreferences.INSTANCE.setApocalypse(false);
    }

    @Test
    public void aGoogleAccountNotLinkedOffersTheSignUp() throws Exception {
        ClientPreferences.INSTANCE.setApocalypse(true);
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
        // the masters that the splash downloaded offer Google
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("MOBILE_LOGIN_GOOGLE", "1")));
        ObjExtraLoginEmail number = new ObjExtraLoginEmail();
        number.setEmail("51");
        number.setCode("944333222");
        ActLoginEmail screen = open(ActLoginEmail.class, new Intent().putExtra("ObjExtraLoginEmail", BeanMapper.INSTANCE.toJson(number, true)));
        View google = screen.findViewById(R.id.ale_btnGoogle);
        assertTrue(google.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        google.performClick();

        // Google's account chooser opens; it answers with the account the user picked.
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        assertTrue(until(() -> (chooser[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("pedro.salas@gmail.com", "com.google"));
        shadowOf(screen).receiveResult(chooser[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        // validategoogle knows no client of that account (5001): the sign-up offer shows the account and the number.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("pedro.salas@gmail.com", ((TextView) offer.findViewById(R.id.ds_txvEmail)).getText().toString());
        assertEquals("+51 944333222", ((TextView) offer.findViewById(R.id.ds_txvPhone)).getText().toString());
    }
}
