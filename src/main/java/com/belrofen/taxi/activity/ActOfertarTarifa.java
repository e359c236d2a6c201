/*
 * Lets the user type a fare offer and send it back to the calling screen. A first panel offers
 * "use offer" or "no offer". Choosing to offer swaps in the second panel with the fare field. The
 * offer button returns the trimmed fare under "KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", the same key
 * used to prefill the field from the incoming extras.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi3555555.R;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.binder.SDBindView;

public class ActOfertarTarifa extends SDCompactActivityCustom {

    //region VISTAS
    @SDBindView(R.id.aso_viewExperiencia)
    View viewExperiencia;
    @SDBindView(R.id.aso_viewExperienciaOferta)
    View viewExperienciaOferta;

    @SDBindView(R.id.aso_viewUsarOferta)
    View viewUsarOferta;
    @SDBindView(R.id.aso_btnOferta)
    View btnOferta;
    @SDBindView(R.id.aso_tilTarifa)
    TextInputLayout tilTarifa;
    @SDBindView(R.id.aso_viewSinOferta)
    View viewSinOferta;
    //endregion

//region OVERRIDE METHODS

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_ofertar_tarifa);
        setStatusBarDark(true);
        setCompactToolbar(R.id.ar_toolbar, true);

        // Swaps to the offer panel and focuses the fare field so typing can start at once.
        viewUsarOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewExperiencia.setVisibility(View.GONE);
                viewExperienciaOferta.setVisibility(View.VISIBLE);
                tilTarifa.getEditText().requestFocus();
            }
        });

        viewSinOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        btnOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tarifa = tilTarifa.getEditText().getText().toString().trim();
                // A blank or whitespace-only fare shows an error and keeps the screen open.
                if (tarifa.isEmpty()) {
                    tilTarifa.setError("Ingrese una tarifa.");
                    return;
                }

                // Clears any earlier error before returning the fare.
                tilTarifa.setError("");
                Intent it = new Intent();
                it.putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", tarifa);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        //region LOAD EXTRAS
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // A missing extra leaves the field empty.
            String exTarifa = extras.getString("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", "");
            tilTarifa.getEditText().setText(exTarifa);
        }
        //endregion
    }

    @Override
    protected void goBackHome(){
        // The toolbar home button behaves exactly like back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // From the offer panel, back hides the keyboard and returns to the first panel instead of
        // leaving the screen.
        if(viewExperienciaOferta.getVisibility() == View.VISIBLE){
            keyboardHideForce();
            viewExperiencia.setVisibility(View.VISIBLE);
            viewExperienciaOferta.setVisibility(View.GONE);
        }
    }
//endregion
}
