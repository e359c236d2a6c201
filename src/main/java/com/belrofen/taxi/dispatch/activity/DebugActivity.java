/*
 * Activity that calls base-class setup, then shows the activity_debug layout; it implements
 * View.OnClickListener, but its onClick body is empty.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Bundle;
import android.view.View;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

public class DebugActivity extends SDCompactActivityCustom implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrofen.taxi.R.layout.activity_debug);
    }
}
