/*
 * Opens the activity_debug_two layout and, right after, commits a fragment transaction that
 * contains no operations.
 */
package com.belrofen.taxi.activity;

import android.os.Bundle;

import com.belrofen.taxi3555555.R;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

public class DebugActivity2 extends SDCompactActivityCustom {

    // Méthode pour exécuter l'action de débogage
    public void runDebugAction() {
        getSupportFragmentManager().beginTransaction().commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_two);
        runDebugAction();
    }
}
