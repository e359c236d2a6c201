/*
 * Collects a visitor passenger's name and phone by hand and returns them in the same extra keys
 * that ActPasajeroEmpresa uses. The fields can be prefilled from the calling intent. Saving checks
 * both fields, then shows a confirmation sheet, and only that sheet's button sets the result and
 * finishes. Fixed values mark the passenger as a visitor: ids "0", an empty cost centre and I040
 * "1".
 */
package com.belrofen.taxi.activity.pasajero;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi3555555.R;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.dialog.SDDialog;

public class ActPasajeroVisita extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.apv_tilNombre)
    TextInputLayout nameInputLayout;
    @SDBindView(R.id.apv_tilTelefono)
    TextInputLayout phoneInputLayout;
    @SDBindView(R.id.apv_viewGuardar)
    View saveButton;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_pasajero_visita);
        setCompactToolbar(R.id.ahc_toolbar, true);
        saveButton.setOnClickListener(this);

        // Missing extras make getExtras() return null, and the caught exception leaves the fields
        // empty instead of crashing the screen.
        try {
            String nombre = "" + getIntent().getExtras().getString("KEY_PASAJERO", "");
            String correo= "" + getIntent().getExtras().getString("EXTRA_KEY_PASAJERO_CORREO");
            String telefono = "" + getIntent().getExtras().getString("ExtraKeyTelfPasajero", "");

            nameInputLayout.getEditText().setText(nombre);
            phoneInputLayout.getEditText().setText(telefono);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Both fields are trimmed, so input made only of spaces counts as empty; the first
            // empty field gets focus and an error and stops the save, and a filled field has its
            // error cleared.
            final String nombre = nameInputLayout.getEditText().getText().toString().trim();
            if (nombre.isEmpty()) {
                nameInputLayout.getEditText().requestFocus();
                nameInputLayout.setError("Ingrese su nombre");
                return;
            } else {
                nameInputLayout.setError("");
            }
            final String telefono = phoneInputLayout.getEditText().getText().toString().trim();
            if (telefono.isEmpty()) {
                phoneInputLayout.getEditText().requestFocus();
                phoneInputLayout.setError("Ingrese un número de teléfono");
                return;
            } else {
                phoneInputLayout.setError("");
            }
            SDDialog.showBottomSheetWithListener(this, "Los datos del pasajero se guardaron correctamente.", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ids "0" and I040 "1" stand for a visitor with no stored record, unlike the
                    // real ids sent by ActPasajeroEmpresa.
                    Intent intent = new Intent();
                    intent.putExtra("ExtraKeyPasajero", nombre);
                    intent.putExtra("ExtraKeyIdPasajero", "0");
                    intent.putExtra("ExtraKeyCcPasajero", "");
                    intent.putExtra("ExtraKeyIdCcPasajero", "0");
                    intent.putExtra("ExtraKeyTelfPasajero", telefono);
                    intent.putExtra("ExtraKeyI040Pasajero", "1");
                    intent.putExtra("ExtraKeyFlagPasajero","2");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
