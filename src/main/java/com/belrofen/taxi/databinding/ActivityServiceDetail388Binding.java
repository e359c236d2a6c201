package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityServiceDetail388Binding implements ViewBinding {

}
