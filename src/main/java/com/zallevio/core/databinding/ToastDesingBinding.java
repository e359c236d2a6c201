package com.zallevio.core.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Stores only the card; the text view argument is not kept.
 */
public final class ToastDesingBinding implements ViewBinding {

  public final MaterialCardView card;

  public ToastDesingBinding(final MaterialCardView card, final MaterialTextView text) {
    this.card = card;
  }
}
