/*
 * Implements ViewBinding with no bound views; getRoot returns null every time.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityOfertarTarifaBinding implements ViewBinding {

    public View getRoot() {
        return null;
    }

}
