package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivitySearchPlace322Binding implements ViewBinding {

}
