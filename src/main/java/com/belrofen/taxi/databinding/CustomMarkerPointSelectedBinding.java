package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class CustomMarkerPointSelectedBinding implements ViewBinding {

}
