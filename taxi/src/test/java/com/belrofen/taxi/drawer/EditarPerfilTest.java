package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActVerifyPhone;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.com.renlerel.util.UtilError;

/**
 * The drawer photo's profile screen: a wrong current password is refused, the right one lets a new one in; an empty name
 * is refused, a new one saved; a picked photo and a verified phone are saved on the server (the PIN section stays hidden:
 * obtenerDatosCliente hides it on every load).
 */
public class EditarPerfilTest extends DrawerBase {

    @Test
    public void passwordAndNameAreChanged() throws Exception {
        ActEditarPerfil screen = Robolectric.buildActivity(ActEditarPerfil.class, new Intent(context, ActEditarPerfil.class)).setup().get();
        EditText clave = screen.findViewById(R.id.edtrp_edt_clave_nuevo);
        TextInputLayout error = screen.findViewById(R.id.aep_code_msg);

        clave.setText("olvidada");
        screen.findViewById(R.id.edtrp_btn_verificar_clave).performClick();
        assertTrue(idleUntil(() -> UtilError.getCurrentPasswordErrorMessage(1).equals(String.valueOf(error.getError()))));

        clave.setText("secreta1");
        screen.findViewById(R.id.edtrp_btn_verificar_clave).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.edtrp_btn_actualizar_clave).getVisibility() == View.VISIBLE));
        clave.setText("nueva123");
        screen.findViewById(R.id.edtrp_btn_actualizar_clave).performClick();
        assertTrue(idleUntil(() -> screen.findViewById(R.id.edtrp_btn_verificar_clave).getVisibility() == View.VISIBLE));
        assertTrue(post("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"nueva123\"}").contains("\"idCliente\":" + usuario.getIdCliente()));

        // An emptied name is caught before any request; a new one is saved on the server and here.
        EditText nombre = screen.findViewById(R.id.edtrp_edt_nombre);
        nombre.setText(" ");
        screen.findViewById(R.id.edtrp_btn_actualizar).performClick();
        String required = screen.getString(pe.com.renlerel.R.string.mg_datos_requeridos);
        assertEquals(required, shownMessage(required));
        birthday(screen);
        nombre.setText("Ana Maria Diaz");
        screen.findViewById(R.id.edtrp_btn_actualizar).performClick();
        assertTrue(idleUntil(() -> "Ana Maria Diaz".equals(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto())));
        assertTrue(post("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"nueva123\"}").contains("\"nombreCompleto\":\"Ana Maria Diaz\""));
    }

    @Test
    public void photoAndPhoneAreSaved() throws Exception {
        String foto = "{\"idCliente\":" + usuario.getIdCliente() + "}";
        ActEditarPerfil screen = Robolectric.buildActivity(ActEditarPerfil.class, new Intent(context, ActEditarPerfil.class)).setup().get();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(((ImageView) screen.findViewById(R.id.edtrp_imv_foto)).getDrawable() != null); // a frame before any photo
        // The picker closed without a photo sends nothing; the camera's picture is uploaded (wmActualizarFotoPerfil).
        screen.findViewById(R.id.edtrp_imb_camera).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.edtrp_imb_camera).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        assertTrue(post("api/service/wmDescargarFotoPerfil", foto).contains("\"idResultado\":1"));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(idleUntil(() -> answers("api/service/wmDescargarFotoPerfil", foto, "\"idResultado\":2")));

        // The phone row opens the phone check for its result; a cancelled check changes nothing, a verified number is saved.
        birthday(screen);
        screen.findViewById(R.id.edtrp_lyt_telefono).performClick();
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActVerifyPhone.class.getName(), check.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No se modificó el numero telefonico", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_KEY_NUMERO_TELEFONO", "987654321"));
        assertTrue(idleUntil(() -> answers("api/usuario/wmValidarUsuario", "{\"email\":\"ana@example.com\",\"clave\":\"secreta1\"}", "\"celular\":\"987654321\"")));
        assertEquals("987654321", ApplicationClass.getInstance2().refreshUsuario().getCelular());
    }

    /** The birthday picked as a finger does: the date's row, then the picker's date and its OK. */
    private static void birthday(ActEditarPerfil screen) throws InterruptedException {
        screen.findViewById(R.id.edtrp_edt_cumple).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 1, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView date = screen.findViewById(R.id.edtrp_edt_cumple);
        assertTrue(idleUntil(() -> "14/02/1990".equals(date.getText().toString())));
    }

    /** Whether the stand-in's answer to the request holds the text (the program's request runs on another thread). */
    private boolean answers(String path, String json, String text) {
        try {
            return post(path, json).contains(text);
        } catch (Exception e) {
            return false;
        }
    }
}
