package com.belrofen.taxi.activity;

import android.os.Bundle;

import com.belrofen.taxi3555555.R;

import pe.com.selnelia.base.BaseActivity;

public class DebugActivity2 extends BaseActivity {

    // Méthode pour exécuter l'action de débogage
    public void runDebugAction() {
        getComponent().getDebugger().run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_two);
        // Runs on every creation, right after the layout is set.
        runDebugAction();
    }
}
