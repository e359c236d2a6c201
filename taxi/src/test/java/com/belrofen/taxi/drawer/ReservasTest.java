/*
 * Seeds two reservations and one other ride, opens the reservations screen, and cancels the Lince
 * reservation through its detail dialog and a confirmation. The list must hold the two
 * reservations, then one after the cancel, while the other reservation stays active.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActReservas;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Rides;

/** The drawer's "Reservas" lists the client's reservations (SOAP wmListarReservas) and cancels one (wmCancelarServicio). */
public class ReservasTest extends DrawerBase {

    @Test
    public void reservationsAreListedAndOneIsCancelled() throws Exception {
        // The two rides made with true are the ones the list must show; the third, made with
        // false, must not appear.
        Rides.Ride kept = ride(true, "Av. José Larco, Miraflores");
        Rides.Ride cancelled = ride(true, "Av. Arequipa, Lince");
        ride(false, "Av. Brasil, Jesús María");

        ActReservas screen = Robolectric.buildActivity(ActReservas.class, new Intent(context, ActReservas.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ar_listReserva);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        laidOut(list);
        assertEquals(2, list.getAdapter().getItemCount());

        // the Lince row, its detail's "cancel", then "yes"
        for (int i = 0; i < 2; i++) {
            // Row text is shown in upper case, so the match is on "LINCE", and the row order is
            // not assumed.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.item_reservas_origen)).getText().toString().contains("LINCE")) row.performClick();
        }
        // Negative on the detail dialog is its cancel action, and the positive press after it
        // answers yes.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> !cancelled.active()));
        // A further positive press is needed once the ride is inactive before the list drops to
        // one row.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(kept.active());
    }
}
