/*
 * Drives the phone-login presenter with two invalid forms and records what it reports. The
 * presenter gets the application context, errors::add as its error callback and a connection that
 * records every request or progress dialog it receives. The first call has the terms unchecked,
 * the second has them checked with an empty number. Each call must add exactly one message, in
 * that order, and neither may reach the connection.
 */
package com.belrofen.taxi.apocalypse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.belrofen.taxi.apocalypse.activity.login.number.presenter.LoginNumberPresenterImpl;

import nexus.client.logic.R;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.connection.IConnection;
import pe.com.dorravio.connection.NXConnectionObject;

/**
 * The phone-login form: terms not accepted, then an empty number, each stops the request with its
 * own message; nothing reaches the connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class LoginNumberPresenterTest {

    private final List<String> errors = new ArrayList<>();
    private final List<Object> requests = new ArrayList<>();

    /**
     * subHttpResponse and showProgressDialog both add to requests, so a request is counted whether
     * or not it opens a progress dialog first.
     */
    private final IConnection connection = new IConnection() {
        @Override public void subHttpResponse(NXConnectionObject o) { requests.add(o); }
        @Override public void showProgressDialog(Object process, String message) { requests.add(process); }
        @Override public void closeProgressDialog(Object process) { }
    };

    @Test
    public void invalidFormsAreRejectedInOrder() {
        Context context = ApplicationProvider.getApplicationContext();
        LoginNumberPresenterImpl presenter = new LoginNumberPresenterImpl(context, errors::add, connection);

        // The number is empty in this call too, so getting the terms message first shows the terms
        // are checked before the number.
        presenter.validateAndRequestCode(false, "51", "");
        presenter.validateAndRequestCode(true, "51", "");

        assertEquals(2, errors.size());
        assertEquals(context.getString(R.string.str_login_number_checked_v2), errors.get(0));
        assertEquals(context.getString(R.string.str_login_number_error_v2), errors.get(1));
        assertEquals(0, requests.size());
    }
}
