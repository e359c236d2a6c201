package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityVuelosBinding implements ViewBinding {

}
