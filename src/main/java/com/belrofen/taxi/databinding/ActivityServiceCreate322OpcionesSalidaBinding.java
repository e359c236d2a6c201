package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityServiceCreate322OpcionesSalidaBinding implements ViewBinding {

}
