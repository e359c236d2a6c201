/*
 * Implements ViewBinding with no fields or factories; getRoot always returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPasajeroEmpresaBinding implements ViewBinding {

    public View getRoot() {
        return null;
    }

}
