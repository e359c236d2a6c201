/*
 * Wraps the card that ViewMainRecentBinding.bind finds under vmr_viewBottom. bind receives that
 * card already inflated and looks up eleven required children in a fixed order. Only when all
 * eleven are found does it build the binding around the card. There is no inflate method, so an
 * instance can only come from an existing view passed to bind.
 */
package com.belrofen.taxi.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;
import com.zyyoona7.wheel.WheelView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ViewMainRecentBottomBinding implements ViewBinding {
  /**
   * The same object bind received, cast to MaterialCardView. The eleven public fields below are
   * all looked up beneath it.
   */
  private final MaterialCardView rootView;

  public final MaterialTextView zoneText;

  public final WheelView placesWheel;

  public final MaterialProgressBar progressBar;

  public final RecyclerView frequentsList;

  public final MaterialTextView directionOriginText;

  public final MaterialTextView welcomeText;

  public final MaterialCardView vmrViewAirport;

  public final RelativeLayout bottomContainer;

  public final LinearLayout vmrViewDirectionOrigin;

  public final LinearLayout hereLayout;

  public final LinearLayout placesLayout;

  private ViewMainRecentBottomBinding(MaterialCardView rootView, MaterialTextView zoneText,
      WheelView placesWheel, MaterialProgressBar progressBar, RecyclerView frequentsList,
      MaterialTextView directionOriginText, MaterialTextView welcomeText,
      MaterialCardView vmrViewAirport, RelativeLayout bottomContainer,
      LinearLayout vmrViewDirectionOrigin, LinearLayout hereLayout, LinearLayout placesLayout) {
    this.rootView = rootView;
    this.zoneText = zoneText;
    this.placesWheel = placesWheel;
    this.progressBar = progressBar;
    this.frequentsList = frequentsList;
    this.directionOriginText = directionOriginText;
    this.welcomeText = welcomeText;
    this.vmrViewAirport = vmrViewAirport;
    this.bottomContainer = bottomContainer;
    this.vmrViewDirectionOrigin = vmrViewDirectionOrigin;
    this.hereLayout = hereLayout;
    this.placesLayout = placesLayout;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No binding is built until every lookup has passed, so a caller never gets a partly filled
   * binding. A view found under an id but of another class fails with ClassCastException at the
   * typed assignment, not with the NullPointerException below.
   */
  public static ViewMainRecentBottomBinding bind(View rootView) {
    // A missing view leaves the block with id naming it for the error below.
    int id;
    missingId: {
      // Order matters only for the error. If both vmp_txvZone and vmr_viewHere are absent, the
      // first check breaks out and the message names vmp_txvZone alone. vmr_viewHere is reported
      // only after vmp_txvZone exists again.
      id = R.id.vmp_txvZone;
      MaterialTextView zoneText = ViewBindings.findChildViewById(rootView, id);
      if (zoneText == null) {
        break missingId;
      }

      id = R.id.vmp_wvPlaces;
      WheelView placesWheel = ViewBindings.findChildViewById(rootView, id);
      if (placesWheel == null) {
        break missingId;
      }

      id = R.id.vmr_progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vmr_rvFrequents;
      RecyclerView frequentsList = ViewBindings.findChildViewById(rootView, id);
      if (frequentsList == null) {
        break missingId;
      }

      id = R.id.vmr_txvDirectionOrigin;
      MaterialTextView directionOriginText = ViewBindings.findChildViewById(rootView, id);
      if (directionOriginText == null) {
        break missingId;
      }

      id = R.id.vmr_txvWelcome;
      MaterialTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.vmr_viewAirport;
      MaterialCardView vmrViewAirport = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewAirport == null) {
        break missingId;
      }

      id = R.id.vmr_viewBottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.vmr_viewDirectionOrigin;
      LinearLayout vmrViewDirectionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (vmrViewDirectionOrigin == null) {
        break missingId;
      }

      id = R.id.vmr_viewHere;
      LinearLayout hereLayout = ViewBindings.findChildViewById(rootView, id);
      if (hereLayout == null) {
        break missingId;
      }

      id = R.id.vmr_viewPlaces;
      LinearLayout placesLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesLayout == null) {
        break missingId;
      }

      // Requires the root passed in to be a MaterialCardView. Any other root type throws
      // ClassCastException here, even after all eleven lookups have passed.
      return new ViewMainRecentBottomBinding((MaterialCardView) rootView, zoneText, placesWheel,
          progressBar, frequentsList, directionOriginText, welcomeText, vmrViewAirport,
          bottomContainer, vmrViewDirectionOrigin, hereLayout, placesLayout);
    }
    // Reached only through a break, because the one path that completes the block returns.
    // getResourceName turns the integer id into its resource name, so the message shows the name
    // used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
