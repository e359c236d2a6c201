package com.belrofen.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrofen.taxi3555555.R;

import pe.com.selnelia.activity.BaseActivity;
import pe.com.selnelia.annotation.BindView;
import pe.com.renlerel.util.ConfigHelper;

public class ActAyuda extends BaseActivity {

    @BindView(R.id.menu_btn_libro_reclamos)
    View btnLibroReclamos;
    @BindView(R.id.menu_btn_terminos_condiciones)
    View btnTerminosCondiciones;

    /**
     * The URL is parsed as given and handed to whatever app handles ACTION_VIEW, typically a
     * browser.
     */
    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }

    @Override
    protected void setupViews() {
        // The layout is set first so the toolbar id can be found in it.
        setContentView(R.layout.activity_ayuda);
        setupToolbar(R.id.aa_toolbar, true);
        setHomeEnabled(false);
        // Setup Click Listeners
        btnLibroReclamos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read at click time, so each tap uses the value ConfigHelper returns
                // then.
                String url = ConfigHelper.getLibroReclamosUrl(context);
                openUrl(url);
            }
        });
        btnTerminosCondiciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ConfigHelper.getTerminosCondicionesUrl(context);
                openUrl(url);
            }
        });
    }
}
