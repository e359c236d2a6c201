package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityServiceDetail355Binding implements ViewBinding {

}
