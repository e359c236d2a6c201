/*
 * View binding for a progress dialog holding a card, its text view and a frame layout. The frame
 * layout container, not the card, is reported as the root. All three views come from the caller.
 */
package com.zallevio.core.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class DialogProgressBinding implements ViewBinding {

  public final MaterialCardView card;

  public final MaterialTextView text;

  public final FrameLayout container;

  public DialogProgressBinding(final MaterialCardView card,
      final MaterialTextView text, final FrameLayout container) {
    this.card = card;
    this.text = text;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return container;
  }
}
