/*
 * Placeholder binding with no view fields whose only method, getRoot, throws
 * UnsupportedOperationException reporting viewBinding as disabled.
 */
package com.belrofen.taxi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityChatDispatchBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException("viewBinding is disabled!");
  }
}
