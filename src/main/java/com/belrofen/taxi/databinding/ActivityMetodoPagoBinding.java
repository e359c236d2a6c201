/*
 * Implements ViewBinding without any view fields; getRoot always returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityMetodoPagoBinding implements ViewBinding {

    public View getRoot() {
        return null;
    }

}
