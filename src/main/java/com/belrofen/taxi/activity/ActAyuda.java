/*
 * Help screen with two buttons, one opening the complaints book page and one the terms and
 * conditions page, each through a view intent handled by whatever app on the device takes that
 * URL.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrofen.taxi3555555.R;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.binder.SDBindView;
import pe.com.renlerel.util.Parameters;

public class ActAyuda extends SDCompactActivityCustom {

    @SDBindView(R.id.menu_btn_libro_reclamos)
    View btnLibroReclamos;
    @SDBindView(R.id.menu_btn_terminos_condiciones)
    View btnTerminosCondiciones;

    private void openUrl(String url) {
        // If no installed app can handle the parsed URL, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }

    @Override
    protected void subSetControles() {
        // The layout is set before the toolbar and the bound buttons are touched, since both come
        // from activity_ayuda.
        setContentView(R.layout.activity_ayuda);
        setCompactToolbar(R.id.aa_toolbar, true);
        setStatusBarDark(false);
        // Setup Click Listeners
        btnLibroReclamos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read at click time, so each tap uses the value Parameters returns
                // then.
                String url = Parameters.getComplaintsBookUrl(context);
                openUrl(url);
            }
        });
        btnTerminosCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Parameters.getTermsAndConditionsUrl(context);
                openUrl(url);
            }
        });
    }
}
