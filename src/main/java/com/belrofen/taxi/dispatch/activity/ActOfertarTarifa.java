/*
 * Collects an optional fare offer and returns it to the caller. The screen opens on a choice view:
 * "use offer" switches to the fare entry panel, and "no offer" closes without setting a result.
 * Submitting a non-empty, trimmed fare returns it with RESULT_OK under
 * "KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", and the same key in the launch extras pre-fills the
 * field.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;

public class ActOfertarTarifa extends SDCompactActivityCustom {

    @SDBindView(R.id.aso_viewSinOferta)
    View viewSinOferta;
    @SDBindView(R.id.aso_btnOferta)
    View btnOferta;
    @SDBindView(R.id.aso_viewUsarOferta)
    View viewUsarOferta;

    @SDBindView(R.id.aso_tilTarifa)
    TextInputLayout tilTarifa;
    @SDBindView(R.id.aso_viewExperienciaOferta)
    View viewExperienciaOferta;
    @SDBindView(R.id.aso_viewExperiencia)
    View viewExperiencia;

    /**
     * The toolbar home button goes through the same back logic below.
     */
    @Override
    protected void goBackHome() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only steps from the entry panel to the choice view and hides the keyboard. super is
        // never called, so back does nothing on the choice view.
        if (viewExperienciaOferta.getVisibility() == View.VISIBLE) {
            keyboardHideForce();
            viewExperiencia.setVisibility(View.VISIBLE);
            viewExperienciaOferta.setVisibility(View.GONE);
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_ofertar_tarifa);
        setStatusBarDark(true);
        setCompactToolbar(R.id.ar_toolbar, true);

        viewUsarOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewExperiencia.setVisibility(View.GONE);
                viewExperienciaOferta.setVisibility(View.VISIBLE);
                tilTarifa.getEditText().requestFocus();
            }
        });

        viewSinOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

        btnOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the error.
                String tarifa = tilTarifa.getEditText().getText().toString().trim();
                if (tarifa.isEmpty()) {
                    tilTarifa.setError("Ingrese una tarifa.");
                } else {
                    tilTarifa.setError("");
                    Intent intent = new Intent();
                    intent.putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", tarifa);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Leer datos por intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to an empty field when the extras lack the key.
            String extraTarifa = bundle.getString("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", "");
            tilTarifa.getEditText().setText(extraTarifa);
        }
    }
}
