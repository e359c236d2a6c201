/*
 * Activity that shows the activity_debug_two layout, then from onCreate calls setReference, which
 * begins a fragment transaction and commits it without adding any fragment.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Bundle;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

public class DebugActivity2 extends SDCompactActivityCustom {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.belrofen.taxi.R.layout.activity_debug_two);

        setReference();
    }
    public void setReference() {
        getSupportFragmentManager()
                .beginTransaction()
                .commit();
    }
}
