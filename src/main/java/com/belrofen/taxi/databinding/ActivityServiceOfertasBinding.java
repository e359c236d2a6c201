package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityServiceOfertasBinding implements ViewBinding {

}
