/*
 * Runs the code validation request against a local HTTP server on a free port and checks both
 * sides: the path and JSON body the server received, and the result the request hands to its
 * IConnection callback. The answer arrives through the main looper, which the wait loop idles
 * between sleeps. The request and answer fields carry data from the server handler and from the
 * callback back to the assertions.
 */
package com.belrofen.taxi.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import nexus.client.logic.model.bean.access.BeanValidateNumberRequest;
import nexus.client.logic.model.bean.access.BeanValidateNumberResponse;
import nexus.client.logic.net.http.access.HttpValidateCode;
import pe.com.dorravio.NexApplication;
import pe.com.dorravio.connection.IConnection;
import pe.com.dorravio.connection.NXConnectionObject;
import pe.com.dorravio.connection.NXConnectionUtil;

/** The login's code check: the code sent to the access server and its answer handed to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NexApplication.class)
public class ValidateCodeTest {

    /**
     * Set on the server's handler thread to the request path, a space, then the request body.
     */
    private String request;
    /**
     * Set by the callback, and the wait loop ends once it is non-null.
     */
    private NXConnectionObject answer;

    @Test
    public void codeIsSentAndTheAnswerReachesTheScreen() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request = exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply carries only the client's cell phone, which must reach the response bean.
            byte[] out = "{\"client\":{\"cellPhone\":\"987654321\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            exchange.close();
        });
        server.start();
        IConnection screen = new IConnection() {
            // Only subHttpResponse records anything; the progress dialog calls do nothing.
            @Override public void subHttpResponse(NXConnectionObject o) { answer = o; }
            @Override public void showProgressDialog(Object process, String message) { }
            @Override public void closeProgressDialog(Object process) { }
        };
        try {
            // The third constructor argument, 5, must come back as the process id of the answer.
            new HttpValidateCode("http://127.0.0.1:" + server.getAddress().getPort() + "/", screen, 5)
                    .execute(new BeanValidateNumberRequest("1234", "d1", false, "v1", false));
            // At most 500 rounds of 10 ms, about five seconds, each idling the main looper so the
            // answer can be delivered. If nothing arrives, answer stays null and the assertions
            // below fail.
            for (int i = 0; i < 500 && answer == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped in finally, so the server is shut down even when the wait throws.
            server.stop(0);
        }

        // The request must go to the validate code path with a JSON body that carries the code
        // "1234".
        assertTrue(request, request.startsWith("/v1/client/customize/validatecode {"));
        assertTrue(request, request.contains("\"code\":\"1234\""));
        assertEquals(NXConnectionUtil.SERVER_OK, answer.getResultID());
        assertEquals(5, answer.getProcessID());
        assertEquals("987654321", ((BeanValidateNumberResponse) answer.getObjectResponse()).getClient().getCellPhone());
    }
}
