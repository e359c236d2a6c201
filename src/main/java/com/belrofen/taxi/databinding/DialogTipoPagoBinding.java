/*
 * Implements ViewBinding without any views; getRoot just returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogTipoPagoBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
