/*
 * Shows the terms and policies screen, whose single privacy-policy button opens
 * ActWebViewPoliticas with a title and a toolbar flag passed as extras under fixed keys.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.view.View;

import com.belrofen.taxi.dispatch.activity.custom.SDMapActivityCustom;

import pe.com.selnelia.binder.SDBindView;
import pe.com.renlerel.util.UtilClient;

public class ActTerminosPoliticas extends SDMapActivityCustom implements View.OnClickListener {

    @SDBindView(com.belrofen.taxi.R.id.pre_serv_dmenu_btn_politicas_privacidad)
    View dMenuButtonPoliticasDePrivacidad;

    @Override
    protected void subSetControles() {
        setContentView(com.belrofen.taxi.R.layout.activity_terminos_politicas);
        setStatusBarDark(UtilClient.isSupportedClient(this));
        setCompactToolbar(com.belrofen.taxi.R.id.av_toolbar, true);
        dMenuButtonPoliticasDePrivacidad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Only the privacy-policy button builds an Intent; its title comes from a string resource,
        // and the toolbar extra is the literal "with_toolbar".
        if (v == dMenuButtonPoliticasDePrivacidad) {
            intent = new Intent(this, ActWebViewPoliticas.class);
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE",
                    getString(pe.com.renlerel.R.string.mp_Politicas_title));
            intent.putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR", "with_toolbar");
        }

        startActivity(intent);
    }
}
