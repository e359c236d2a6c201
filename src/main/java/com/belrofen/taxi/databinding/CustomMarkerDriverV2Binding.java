package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class CustomMarkerDriverV2Binding implements ViewBinding {

}
