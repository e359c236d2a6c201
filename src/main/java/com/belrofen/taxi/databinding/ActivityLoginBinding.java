/*
 * Implements ViewBinding without any fields or factories, and getRoot returns null.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
