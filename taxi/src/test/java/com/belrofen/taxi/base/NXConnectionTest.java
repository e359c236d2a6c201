/*
 * Runs an NXConnection subclass end to end under Robolectric and checks the order of the calls it
 * makes on its IConnection screen. The Task stub's onPreConnect answer decides whether its
 * onConnect runs, and onConnect sets the result from the first parameter. Because the screen
 * callbacks arrive through the main looper, each test polls with runUntilAnswered until the screen
 * holds a response. Both tests expect the same three calls, show, close and response, whether or
 * not the task connected.
 */
package com.belrofen.taxi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.com.dorravio.connection.IConnection;
import pe.com.dorravio.connection.NXConnection;
import pe.com.dorravio.connection.NXConnectionObject;
import pe.com.dorravio.connection.NXConnectionUtil;

/**
 * An HTTP task of the base library, run as the screens run it: progress shown, the work done in the
 * background, progress closed and the result handed to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NXConnectionTest {

    /** A screen that records what the task tells it. */
    static class Screen implements IConnection {
        /**
         * Each callback appends one entry, and the process id and message are folded into the text
         * so the whole sequence compares in one equality check.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Stays null until subHttpResponse runs; runUntilAnswered polls on exactly this.
         */
        NXConnectionObject response;

        @Override
        public void subHttpResponse(NXConnectionObject nxConnectionObject) {
            calls.add("response");
            response = nxConnectionObject;
        }

        @Override
        public void showProgressDialog(Object process, String message) {
            calls.add("show " + process + " " + message);
        }

        @Override
        public void closeProgressDialog(Object process) {
            calls.add("close " + process);
        }
    }

    /** A task whose work answers SERVER_OK with the first parameter, unless told to refuse. */
    static class Task extends NXConnection {
        private final boolean connect;

        Task(IConnection screen, boolean connect) {
            // Process id 7 and the message "Cargando" come back in the expected "show 7 Cargando"
            // and "close 7" entries and in getProcessID.
            super(screen, 7, "Cargando", true);
            this.connect = connect;
        }

        /**
         * Returning false skips onConnect. The second test still expects a response, with a null
         * result id and a null object.
         */
        @Override public boolean onPreConnect() { return connect; }
        /**
         * params[0] is the first value passed to execute, "payload" in both tests, and it comes
         * back as the response object.
         */
        @Override public void onConnect(Object... params) { setNXResultCore(NXConnectionUtil.SERVER_OK, params[0], ""); }
        @Override public void onPostConnect() { }
        @Override public boolean printResponse() { return false; }
        @Override public boolean printRequest() { return false; }
        @Override public boolean printURL() { return false; }
    }

    /**
     * Waits at most 500 rounds of 10 ms, about five seconds. Each round sleeps so the background
     * work can finish, then idles the main looper to deliver any queued callbacks. On timeout it
     * returns quietly, and the asserts that follow fail.
     */
    private static void runUntilAnswered(Screen screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.response == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskHandsItsResultToTheScreenBetweenShowAndCloseOfProgress() throws Exception {
        Screen screen = new Screen();
        // The value given to extra is expected back in the response's extras list, together with
        // process id 7.
        new Task(screen, true).extra("x").execute("payload");
        runUntilAnswered(screen);

        // The close entry comes before the response entry: progress is dismissed before the screen
        // receives the result.
        assertEquals(List.of("show 7 Cargando", "close 7", "response"), screen.calls);
        assertEquals(NXConnectionUtil.SERVER_OK, screen.response.getResultID());
        assertEquals("payload", screen.response.getObjectResponse());
        assertEquals(7, screen.response.getProcessID());
        assertEquals(List.of("x"), screen.response.getExtras());
    }

    @Test
    public void taskThatDeclinesToConnectStillAnswersWithAnEmptyResult() throws Exception {
        Screen screen = new Screen();
        new Task(screen, false).execute("payload");
        runUntilAnswered(screen);

        assertEquals(List.of("show 7 Cargando", "close 7", "response"), screen.calls);
        assertNull(screen.response.getResultID());
        assertNull(screen.response.getObjectResponse());
    }
}
