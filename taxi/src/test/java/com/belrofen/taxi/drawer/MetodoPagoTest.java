/*
 * Exercises the payment method screen and its card form. With no card stored, the empty layout
 * shows and the list has no rows, and the add button starts the form activity, which is then built
 * from the started intent. One test is stopped by a CVV that is too short, fixes it, and reaches
 * the gateway's refusal while the form stays open. The other checks how the card number and expiry
 * fields format text as it is typed over and erased.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActRegistrarTarjeta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's "Método de pago": no card yet, "+" opens the card form, a short CVV is caught, the gateway's refusal shows. */
public class MetodoPagoTest extends DrawerBase {

    @Test
    public void theGatewayRefusalShows() throws Exception {
        // The empty state is polled with idleUntil rather than asserted at once, so it may appear
        // only after pending work has run.
        ActMetodoPago screen = Robolectric.buildActivity(ActMetodoPago.class, new Intent(context, ActMetodoPago.class)).setup().get();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.ap_layout_empty).getVisibility() == View.VISIBLE));
        RecyclerView list = screen.findViewById(R.id.metodo_pago_list);
        // The list counts as empty both when no adapter is set and when the adapter has zero
        // items.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);

        screen.findViewById(R.id.metodo_pago_add).performClick();
        // Robolectric records the started intent instead of launching it, so the form is built
        // from that intent by hand on the next line.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActRegistrarTarjeta.class.getName(), form.getComponent().getClassName());
        ActRegistrarTarjeta card = Robolectric.buildActivity(ActRegistrarTarjeta.class, form).setup().get();
        ((EditText) card.findViewById(R.id.registrar_tarjeta_card_number)).setText("4111 1111 1111 1111");
        ((EditText) card.findViewById(R.id.registrar_tarjeta_card_mm)).setText("12/30");
        ((EditText) card.findViewById(R.id.registrar_tarjeta_card_name)).setText("ANA DIAZ");
        EditText cvv = card.findViewById(R.id.registrar_tarjeta_card_cvv);
        // Two digits, one short of three, so saving must show the invalid CVV string, and that
        // alert is dismissed with its positive button before the retry.
        cvv.setText("12");
        card.findViewById(R.id.registrar_tarjeta_btn_guardar).performClick();
        String cvvInvalid = card.getString(pe.com.renlerel.R.string.mp_metodo_pago_card_cvv_invalid);
        assertEquals(cvvInvalid, shownMessage(cvvInvalid));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With three digits the CVV passes and the save goes out. The gateway's refusal text must
        // then appear in the modal text.
        cvv.setText("123");
        card.findViewById(R.id.registrar_tarjeta_btn_guardar).performClick();
        assertTrue(idleUntil(() -> modal.contains("La pasarela de pago no aceptó la tarjeta")));
        // The refusal does not close the form.
        assertTrue(!card.isFinishing());
    }

    /** A digit typed over another keeps the card number's spaces; erasing the expiry from its end goes on past the slash. */
    @Test
    public void aDigitTypedOverAnotherKeepsTheSpaces() {
        ActRegistrarTarjeta card = Robolectric.buildActivity(ActRegistrarTarjeta.class, new Intent(context, ActRegistrarTarjeta.class)).setup().get();
        EditText number = card.findViewById(R.id.registrar_tarjeta_card_number);
        number.setText("4111 1111 1111 1111");
        // Replacing index 5, the first digit of the second group, with '2' must leave the spaces
        // at indexes 4, 9 and 14 where they were.
        number.getText().replace(5, 6, "2");
        assertEquals("4111 2111 1111 1111", number.getText().toString());

        EditText expiry = card.findViewById(R.id.registrar_tarjeta_card_mm);
        // Typing '1' and then '2' must make the field add the slash itself, giving "12/".
        expiry.getText().append("1");
        expiry.getText().append("2");
        assertEquals("12/", expiry.getText().toString());
        // Two one-character deletions from the end of "12/" must leave "1", so the slash does not
        // stop the erasing.
        for (int backspace = 0; backspace < 2; backspace++)
            expiry.getText().delete(expiry.length() - 1, expiry.length());
        assertEquals("1", expiry.getText().toString());
    }
}
