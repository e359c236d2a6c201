package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.request.RideRequestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDeviceMessageQueue;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Rides;

/**
 * The dispatch drawer's screens: the signed-in client of RideRequestBase, rides of that
 * client in the stand-in, and lists laid out so their rows can be tapped. The program's modal
 * dialogs (a server message in SDAlertDialog's nested main loop) are read and accepted as a user
 * would, through the device host's message queue (stubs/device).
 */
@Config(shadows = ShadowDeviceMessageQueue.class)
public abstract class DrawerBase extends RideRequestBase {

    /** The messages of the modal dialogs accepted so far. */
    protected final List<String> modal = new CopyOnWriteArrayList<>();

    @Before
    public void acceptModalDialogs() {
        ShadowDeviceMessageQueue.START_STEP = () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            boolean nested = false;
            for (StackTraceElement e : Thread.currentThread().getStackTrace())
                nested |= e.getMethodName().equals("showDialog") && e.getClassName().startsWith("pe.com.selnelia.view.dialog.");
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; nested && i >= 0; i--) {
                Dialog d = shown.get(i);
                TextView message = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && d.isShowing() && message != null) {
                    modal.add(String.valueOf(message.getText()));
                    ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    return;
                }
            }
        };
    }

    /** A ride of the signed-in client from Miraflores to the centre, booked ahead or not, moved through steps. */
    protected Rides.Ride ride(boolean booked, String from, String... steps) {
        JsonObject request = new JsonObject();
        request.addProperty("idCliente", usuario.getIdCliente());
        request.addProperty("tipoServicio", 1);
        request.addProperty("idTipoPago", 1);
        request.addProperty("anticipada", booked);
        request.addProperty("dirOrigen", from);
        request.addProperty("dirDestino", "Jr. de la Unión, Cercado de Lima");
        Rides.Ride ride = standIn.rides.create("taxi", String.valueOf(usuario.getIdCliente()), request, 1, -12.1211, -77.0297, -12.0464, -77.0428);
        for (String step : steps) standIn.rides.step(ride.id, step, null);
        return ride;
    }

    /**
     * The main screen's menu button opens its drawer, a row is tapped and the drawer closes: the screen or
     * page that the row started, or null. Robolectric draws no frames: each step slides the drawer as a
     * frame's draw does (computeScroll).
     */
    protected static Intent fromDrawer(Activity main, int row) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.asbc_dlyMenu);
        View item = main.findViewById(row);
        main.findViewById(R.id.pre_serv_toolbar_imb_drawer).performClick();
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START) && item.isShown() && item.getWidth() > 0; }));
        item.performClick();
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.START); }));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The drawer's "Cerrar sesión", confirmed on the sheet that it opens. */
    protected static void confirmSignOut(Activity main) throws InterruptedException {
        main.findViewById(R.id.asbc_btnCerrarSesion).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_btnaccept).performClick();
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps a button of the dialog shown last, once its show has run (SDDialogBuilder sets the buttons' listeners then). */
    protected static void press(int button) throws InterruptedException {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The message of a shown dialog that holds one of the texts, or null. */
    protected static String shownMessage(String... texts) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (message != null) for (String text : texts) if (String.valueOf(message.getText()).contains(text)) return text;
        }
        return null;
    }
}
