package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.util.UtilError;
import pe.com.selnelia.bean.BeanMapper;

/** The promotions screen as the 355 detail opens it (for a result): add a code, then pick it for the ride. */
public class PromocionesTest extends RideRequestBase {

    private static void register(String code) {
        // Idling lets the dialog opened by the add button get shown; if none is found, the setText
        // call throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = codeDialog();
        ((EditText) dialog.findViewById(R.id.dp_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The code dialog among the shown dialogs (the requests show their progress dialogs too). */
    private static AlertDialog codeDialog() {
        // A dialog is the code dialog when it holds the dp_code field; null comes back when none
        // does.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.findViewById(R.id.dp_code) != null) return (AlertDialog) d;
        return null;
    }

    @Test
    public void anAddedCodeIsListedAndGoesBackToTheRide() throws Exception {
        // The extra opens the mode in which tapping a row finishes the screen with that promotion
        // as its result.
        Intent intent = new Intent(context, ActPromociones.class).putExtra("ExtraKeyIsServicioDetail", true);
        ActPromociones screen = Robolectric.buildActivity(ActPromociones.class, intent).setup().get();
        // The newly registered user has no codes yet, so the empty panel is what loading ends on.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.ap_layout_empty).getVisibility() == View.VISIBLE));

        screen.findViewById(R.id.ap_addProcmocion).performClick();
        register("NOEXISTE");
        TextInputLayout error = codeDialog().findViewById(R.id.dp_code_msg);
        // String.valueOf turns a still-unset error into "null", so the poll keeps waiting instead
        // of throwing; the text must equal the program's message for error 3.
        assertTrue(idleUntil(() -> UtilError.getPromotionErrorMessage(3).equals(String.valueOf(error.getError()))));

        // Surrounding spaces and lower case still register the code, which later reads back as
        // VERANO5.
        register(" verano5 ");
        assertTrue(idleUntil(() -> screen.findViewById(R.id.ap_layout_main).getVisibility() == View.VISIBLE));
        RecyclerView list = screen.findViewById(R.id.ap_listPromociones);
        // One row only: the refused code added nothing to the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // The code's row, as the list lays it out, is tapped; the empty panel is gone.
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals(View.GONE, screen.findViewById(R.id.ap_layout_empty).getVisibility());
        // VERANO5 takes S/ 5 off (modality 1, an amount), not 5%.
        assertEquals("S/ 5", ((TextView) list.getChildAt(0).findViewById(R.id.item_promociones_valor)).getText().toString());
        // BIENVENIDA takes 10% off (modality 2, a percent).
        screen.findViewById(R.id.ap_addProcmocion).performClick();
        register("BIENVENIDA");
        // Child count, not adapter count, is awaited, since the rows' views must exist before
        // their text is read.
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertEquals("10%", ((TextView) list.getChildAt(1).findViewById(R.id.item_promociones_valor)).getText().toString());
        // Tapping the first row, VERANO5, is what ends the screen.
        list.getChildAt(0).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the promotion as JSON under ExtraKeyPromocionBean, read back into a
        // BeanPromocion.
        BeanPromocion chosen = BeanMapper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("ExtraKeyPromocionBean"), BeanPromocion.class);
        assertEquals("VERANO5", chosen.getCodigo());
        // A positive activation id shows that the code came back registered rather than only
        // typed.
        assertTrue(chosen.getIdPromoActivacion() > 0);
    }

    @Test
    public void anEmptyCodeIsRefusedOnTheDialog() throws Exception {
        Intent intent = new Intent(context, ActPromociones.class).putExtra("ExtraKeyIsServicioDetail", true);
        ActPromociones screen = Robolectric.buildActivity(ActPromociones.class, intent).setup().get();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.ap_layout_empty).getVisibility() == View.VISIBLE));

        screen.findViewById(R.id.ap_addProcmocion).performClick();
        // Two spaces count as empty.
        register("  ");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = codeDialog();
        assertEquals("Ingrese el código de promoción", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.dp_code_msg)).getError()));
        // Nothing is sent: no request's progress shows over the dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
