/*
 * Implements ViewBinding holding no views; its getRoot always returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPasajeroVisitaBinding implements ViewBinding {

    public View getRoot() {
        return null;
    }

}
