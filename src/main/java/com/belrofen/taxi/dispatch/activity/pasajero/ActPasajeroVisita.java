/*
 * Collects a visitor passenger's name and phone, prefilled from the launching intent. It returns
 * them as result extras under the same keys the company passenger picker uses, with fixed id and
 * cost-centre values. Saving validates both fields and shows a bottom sheet; the result is set and
 * the activity finished only from that sheet's button handler.
 */
package com.belrofen.taxi.dispatch.activity.pasajero;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.dialog.SDDialog;

public class ActPasajeroVisita extends SDCompactActivity implements View.OnClickListener {

   @SDBindView(R.id.apv_viewGuardar)
   View apv_viewGuardar;

   @SDBindView(R.id.apv_tilNombre)
   TextInputLayout apv_tilNombre;

   @SDBindView(R.id.apv_tilTelefono)
   TextInputLayout apv_tilTelefono;

   @Override
   public void onClick(View view) {
      if (view == apv_viewGuardar) {
         // The name is checked before the phone. The first empty field gets focus and an error and
         // stops the save, and each field's error is cleared once it passes.
         final String nombre = apv_tilNombre.getEditText().getText().toString().trim();

         if (nombre.isEmpty()) {
            apv_tilNombre.getEditText().requestFocus();
            apv_tilNombre.setError("Ingrese su nombre");
            return;
         }

         apv_tilNombre.setError("");

         final String telefono = apv_tilTelefono.getEditText().getText().toString().trim();

         if (telefono.isEmpty()) {
            apv_tilTelefono.getEditText().requestFocus();
            apv_tilTelefono.setError("Ingrese un número de teléfono");
            return;
         }

         apv_tilTelefono.setError("");

         // The result is set only inside this click handler, so returning data depends on the user
         // pressing the sheet's button.
         SDDialog.showBottomSheetWithListener(this, "Los datos del pasajero se guardaron correctamente.", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent();
               intent.putExtra("ExtraKeyPasajero", nombre);
               // A visitor has no stored id or cost centre, so zeros and an empty string are sent,
               // while I040 is set to 1 here.
               intent.putExtra("ExtraKeyIdPasajero", "0");
               intent.putExtra("ExtraKeyCcPasajero", "");
               intent.putExtra("ExtraKeyIdCcPasajero","0");
               intent.putExtra("ExtraKeyTelfPasajero", telefono);
               intent.putExtra("ExtraKeyI040Pasajero", "1");
               intent.putExtra("ExtraKeyFlagPasajero", "2"); // flag = 2 pasajero guardado desde ventana pasajero visita

               setResult(Activity.RESULT_OK, intent);
               finish();
            }
         });
      }
   }

   @Override
   protected void subSetControles() {
      setContentView(R.layout.activity_pasajero_visita);
      setCompactToolbar(R.id.ahc_toolbar, true);

      apv_viewGuardar.setOnClickListener(this);

      try {
         // Missing extras throw and are caught, which leaves both fields empty.
         final String preNombrePasajero = getIntent().getExtras().getString("KEY_PASAJERO", "");
         getIntent().getExtras().getString("EXTRA_KEY_PASAJERO_CORREO");
         final String preTelefonoPasajero = getIntent().getExtras().getString("ExtraKeyTelfPasajero", "");

         apv_tilNombre.getEditText().setText(preNombrePasajero);

         apv_tilTelefono.getEditText().setText(preTelefonoPasajero);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }
}
