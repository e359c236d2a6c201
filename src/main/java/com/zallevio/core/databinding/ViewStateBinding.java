package com.zallevio.core.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields; it only marks the type as a ViewBinding.
 */
public final class ViewStateBinding implements ViewBinding {
}
