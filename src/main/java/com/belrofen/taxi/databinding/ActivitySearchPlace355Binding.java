package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivitySearchPlace355Binding implements ViewBinding {

}
