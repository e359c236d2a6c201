package com.belrofen.taxi.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDeviceMessageQueue;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import standin.StandIn;
import start.Start;
import start.StartRun;

/**
 * The sign-in screens on the start's device, against the stand-in started here: the
 * program points at it through its company connection (key_ParameterConnection). What the
 * stand-in prints (the codes it "sends" by SMS or e-mail) is kept, as the user's phone would.
 */
@Config(application = StartRun.TaxiApplication.class)
public abstract class SignInHost extends Start {

    protected StandIn standIn;
    /** The texts of the modal alerts (SDAlertDialog's nested loop) that the user read and accepted. */
    protected final java.util.List<String> alerts = new java.util.ArrayList<>();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void startStandIn() throws Exception {
        standIn = StandIn.start(0, -1);
        // The phone has been on for a while: Robolectric's clock starts each test at 100 ms, and the
        // program's SafeClickListener (last tap at 0) drops every tap in that clock's first second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        device(-12.0464, -77.0428, standIn.port());
        // While a modal alert waits in its nested loop, time goes on and the user reads it and taps Aceptar.
        String accept = ApplicationProvider.<Context>getApplicationContext().getString(pe.com.selnelia.R.string.sd_button_text_accept);
        ShadowDeviceMessageQueue.START_STEP = () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            String text = dialogText();
            if (!text.isEmpty() && tapInDialog(accept)) alerts.add(text);
        };
        console = System.out;
        System.setOut(new PrintStream(new Tee(console, printed), true, StandardCharsets.UTF_8));
        Context context = ApplicationProvider.getApplicationContext();
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        for (String key : new String[] {"key_UrlName", "key_ServiceName", "key_Server"})
            SDPreference.putMultiProcessString(context, key, standIn.url());
    }

    @After
    public void stopStandIn() {
        System.setOut(console);
        standIn.stop();
        ConfiguracionLib.paramsFileName = "params.properties";
    }

    /** The program as client 322 or 388: it reads its settings from the test assets' params322/388.properties. */
    protected static void client(int code) {
        ConfiguracionLib.paramsFileName = "params" + code + ".properties";
    }

    /** The screen of an intent, created and shown as Android does. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(ApplicationProvider.getApplicationContext(), type)).setup().get();
    }

    /** Lets the main looper and the requests run until done() (at most 400 steps of 100 ms, some 10 s); gives done(). */
    protected boolean until(BooleanSupplier done) throws InterruptedException {
        for (int step = 0; step < 400; step++) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen that the program started (null when none came). */
    protected Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The last match of a regular expression's group 1 in what the stand-in printed. */
    protected String printed(String regex) {
        Matcher m = Pattern.compile(regex).matcher(printed.toString(StandardCharsets.UTF_8));
        String found = null;
        while (m.find()) found = m.group(1);
        return found;
    }

    /** A user registered on the stand-in beforehand (as another device would): wmRegistrarUsuario. */
    protected void registered(String email, String clave, String nombres, String celular) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.url() + "/api/usuario/wmRegistrarUsuario").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"clave\":\"" + clave + "\",\"nombres\":\"" + nombres
                + "\",\"paterno\":\"Prueba\",\"celular\":\"" + celular + "\",\"tipoCliente\":\"P\"}").getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IllegalStateException("register: " + c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    /** Taps the shown view of the latest dialog whose text is text; false when there is none. */
    protected static boolean tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
        if (button != null) button.performClick();
        return button != null;
    }

    /** The text of the latest dialog that shows, words of all its text views. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Writes to both streams. */
    private static final class Tee extends OutputStream {
        private final OutputStream a, b;
        Tee(OutputStream a, OutputStream b) { this.a = a; this.b = b; }
        @Override public synchronized void write(int x) { try { a.write(x); } catch (Exception ignored) { } ; try { b.write(x); } catch (Exception ignored) { } }
        @Override public synchronized void write(byte[] x, int off, int len) { try { a.write(x, off, len); } catch (Exception ignored) { } ; try { b.write(x, off, len); } catch (Exception ignored) { } }
    }
}
