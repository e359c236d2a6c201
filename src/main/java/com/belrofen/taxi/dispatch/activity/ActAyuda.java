/*
 * Builds the help screen. subSetControles sets the layout and a compact toolbar with a light
 * status bar. It then gives the complaints-book button and the terms-and-conditions button click
 * listeners. Each listener fetches its URL from Parameters and passes it to openUrl. The
 * @SDBindView fields are used only after setContentView.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;
import pe.com.renlerel.util.Parameters;

public class ActAyuda extends SDCompactActivityCustom {

    @SDBindView(R.id.menu_btn_libro_reclamos)
    View btnLibroReclamaciones;

    @SDBindView(R.id.menu_btn_terminos_condiciones)
    View btnTerminosCondiciones;

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it. If no app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    private void openUrl( String url ) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    protected void subSetControles() {
        setContentView( R.layout.activity_ayuda );

        setCompactToolbar( R.id.aa_toolbar, true );
        setStatusBarDark( false );

        btnLibroReclamaciones.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Parameters.getComplaintsBookUrl(context);
                openUrl(url);
            }
        } );

        btnTerminosCondiciones.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Parameters.getTermsAndConditionsUrl(context);
                openUrl(url);
            }
        } );

    }

}
