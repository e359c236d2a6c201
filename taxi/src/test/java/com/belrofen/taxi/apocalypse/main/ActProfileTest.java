package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrofen.taxi.ActCloudSync;
import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.profile.info.view.ActProfile;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import nexus.client.logic.model.bean.access.BeanDeviceResponse;
import nexus.client.logic.model.bean.access.common.BeanClient;
import nexus.client.logic.model.room.NexusDao;
import pe.com.dorravio.bean.BeanMapper;
import standin.StandIn;
import start.StartRun;

/** The home menu's profile edits the name (an empty one refused) and changes the password on the stand-in; it signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActProfileTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /**
     * Clicks the button, takes the intent the click recorded, and builds and sets up an activity
     * of the class named by its component. It fails if the click started nothing.
     */
    private static Activity next(Activity screen, int button) {
        MainScreen.click(screen.findViewById(button));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    /**
     * Class.forName gives Class<?>, so the cast is unchecked; a component that is not an Activity
     * is not caught by it.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure, so callers need not declare a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int field, String text) {
        ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void editsNameAndPassword() throws Exception {
        // the fixture's client, registered on the stand-in (its profile paths know registered clients)
        JsonObject client = MainScreen.post(standIn, "v1/client/login/register", "{\"cellPhone\":\"987111222\",\"countryCode\":\"51\","
                + "\"email\":\"lucia@correo.pe\",\"password\":\"clave123\",\"firstName\":\"Lucia\",\"firstLastName\":\"Quispe\"}");
        String id = client.get("id").getAsString();
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson(client.toString(), BeanClient.class));

        ActMain home = MainScreen.open(null);
        MainScreen.click(home.findViewById(R.id.amm_btnProfile));
        ActivityController<ActProfile> profile = Robolectric.buildActivity(ActProfile.class,
                shadowOf(home).getNextStartedActivity()).setup();

        Activity edit = next(profile.get(), R.id.ap_btnEdit);
        // A lone space counts as no name: saving is refused with the first-name error.
        type(edit, R.id.aep_tilFirstName, " ");
        MainScreen.click(edit.findViewById(R.id.aep_btnSave));
        // There is no wait: the refusal dialog is already showing when the click returns.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(edit.getString(nexus.client.logic.R.string.str_edit_profile_first_name_error),
                ((TextView) refused.findViewById(R.id.de_txvMessage)).getText().toString());
        // The refusal is accepted before the fields are retyped and saved again.
        refused.findViewById(R.id.de_btnAccept).performClick();

        type(edit, R.id.aep_tilFirstName, "Lucia Elena");
        type(edit, R.id.aep_tilLastName, "Quispe Rojas");
        MainScreen.click(edit.findViewById(R.id.aep_btnSave));
        assertTrue(MainScreen.await(edit::isFinishing));
        JsonObject held = MainScreen.post(standIn, "v1/client/customize/masterdownload", "{\"client_id\":\"" + id + "\"}")
                .getAsJsonObject("client");
        // The first-name field maps to firstName and the last-name field to firstLastName, so
        // "Lucia Elena" plus a space plus "Quispe Rojas" gives the expected full name.
        assertEquals("Lucia Elena Quispe Rojas", held.get("firstName").getAsString() + " " + held.get("firstLastName").getAsString());
        assertEquals("Lucia Elena", NexusDao.INSTANCE.getClient().getFirstName());
        // The profile's full-name text is checked only after this pause and resume of the profile
        // screen.
        profile.pause().resume();
        assertEquals("Lucia Elena Quispe Rojas", ((TextView) profile.get().findViewById(R.id.ap_txvFullName)).getText().toString());

        Activity password = next(profile.get(), R.id.ap_btnPassword);
        type(password, R.id.aep_tilOldPassword, "clave123");
        type(password, R.id.aep_tilNewPassword, "nueva456");
        MainScreen.click(password.findViewById(R.id.aep_btnSave));
        // the success dialog (DialogPassword); accepting it closes the screen
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dc_btnAccept) != null));
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dc_btnAccept));
        assertTrue(password.isFinishing());
        assertTrue(MainScreen.post(standIn, "v1/client/login/session/password",
                "{\"clientId\":\"" + id + "\",\"password\":\"nueva456\"}").has("id"));
    }

    /** On the profile: "Cerrar sesión", confirmed, ends the device's session on the stand-in (devices/{d}/logout), forgets the client and hands over to ActCloudSync. */
    @Test
    public void signOutHandsOverToCloudSync() throws Exception {
        NexusDao.INSTANCE.setDevice(BeanMapper.INSTANCE.fromJson(MainScreen.post(standIn, "v1/client/device",
                "{\"brand\":\"Robolectric\",\"os\":\"android\"}").toString(), BeanDeviceResponse.class));
        ActMain home = MainScreen.open(null);
        MainScreen.click(home.findViewById(R.id.amm_btnProfile));
        ActProfile profile = Robolectric.buildActivity(ActProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();

        MainScreen.click(profile.findViewById(R.id.ap_btnLogout));
        // Sign-out acts only after its confirmation dialog is accepted.
        MainScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.dl_btnAccept));
        Intent[] next = new Intent[1];
        // The logout request is asynchronous, so the test polls until the profile starts its next
        // screen.
        assertTrue(MainScreen.await(() -> (next[0] = shadowOf(profile).getNextStartedActivity()) != null));
        assertEquals(ActCloudSync.class.getName(), next[0].getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertNull(NexusDao.INSTANCE.getClient());
    }
}
