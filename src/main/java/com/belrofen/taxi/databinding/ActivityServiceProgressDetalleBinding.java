package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityServiceProgressDetalleBinding implements ViewBinding {

}
