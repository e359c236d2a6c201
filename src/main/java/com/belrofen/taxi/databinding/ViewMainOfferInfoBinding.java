/*
 * Binds the view_main_offer_info layout and nests a second binding for its bottom section. inflate
 * creates the tree and hands the root to bind, which resolves the vmoi_ ids in a fixed order. At
 * vmoi_viewBottom it passes that view to ViewMainOfferInfoBottomBinding.bind, so the inner
 * children are checked in the middle of the outer sequence. Any id not found ends binding with a
 * NullPointerException naming it, thrown either here or by the nested bind. On success the
 * instance holds nineteen non-null references, one of them the nested binding, all in the tree
 * returned by getRoot.
 */
package com.belrofen.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.belrofen.taxi.R;

import pe.com.dorravio.views.NXStatusBar;

public final class ViewMainOfferInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton vmoiBtnConfirm;

  @NonNull
  public final FloatingActionButton vmoiFabBack;

  @NonNull
  public final FloatingActionButton vmoiFabPromo;

  @NonNull
  public final AppCompatImageView imvPaymentIcon;

  @NonNull
  public final TextView txvAiport;

  @NonNull
  public final MaterialTextView txvCostCenter;

  @NonNull
  public final MaterialTextView txvPaymentType;

  @NonNull
  public final MaterialCardView viewAiport;

  /**
   * Holds the nested binding, not a view. Its getRoot is the view found by vmoi_viewBottom, and
   * its own fields reach the children inside that view.
   */
  @NonNull
  public final ViewMainOfferInfoBottomBinding viewBottom;

  @NonNull
  public final LinearLayout viewCorporate;

  @NonNull
  public final MaterialCardView vmoiViewCostCenter;

  /**
   * Declared as plain View, so the layout may use any view class for vmoi_viewCustomBottom without
   * failing the type cast.
   */
  @NonNull
  public final View vmoiViewCustomBottom;

  @NonNull
  public final MaterialCardView vmoiViewDataRequired;

  @NonNull
  public final MaterialCardView viewFooter;

  @NonNull
  public final MaterialCardView vmoiViewOtherPerson;

  @NonNull
  public final MaterialCardView vmoiViewPayment;

  @NonNull
  public final MaterialCardView vmoiViewReference;

  @NonNull
  public final MaterialCardView vmoiViewSchedule;

  @NonNull
  public final NXStatusBar viewStatusBar;

  /**
   * Eight parameters are MaterialCardView, two are FloatingActionButton and two are
   * MaterialTextView, so the argument order must match bind exactly. A swap still compiles and
   * binds the wrong card or button.
   */
  private ViewMainOfferInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton vmoiBtnConfirm, @NonNull FloatingActionButton vmoiFabBack,
      @NonNull FloatingActionButton vmoiFabPromo, @NonNull AppCompatImageView imvPaymentIcon,
      @NonNull TextView txvAiport, @NonNull MaterialTextView txvCostCenter,
      @NonNull MaterialTextView txvPaymentType, @NonNull MaterialCardView viewAiport,
      @NonNull ViewMainOfferInfoBottomBinding viewBottom, @NonNull LinearLayout viewCorporate,
      @NonNull MaterialCardView vmoiViewCostCenter, @NonNull View vmoiViewCustomBottom,
      @NonNull MaterialCardView vmoiViewDataRequired, @NonNull MaterialCardView viewFooter,
      @NonNull MaterialCardView vmoiViewOtherPerson, @NonNull MaterialCardView vmoiViewPayment,
      @NonNull MaterialCardView vmoiViewReference, @NonNull MaterialCardView vmoiViewSchedule,
      @NonNull NXStatusBar viewStatusBar) {
    this.rootView = rootView;
    this.vmoiBtnConfirm = vmoiBtnConfirm;
    this.vmoiFabBack = vmoiFabBack;
    this.vmoiFabPromo = vmoiFabPromo;
    this.imvPaymentIcon = imvPaymentIcon;
    this.txvAiport = txvAiport;
    this.txvCostCenter = txvCostCenter;
    this.txvPaymentType = txvPaymentType;
    this.viewAiport = viewAiport;
    this.viewBottom = viewBottom;
    this.viewCorporate = viewCorporate;
    this.vmoiViewCostCenter = vmoiViewCostCenter;
    this.vmoiViewCustomBottom = vmoiViewCustomBottom;
    this.vmoiViewDataRequired = vmoiViewDataRequired;
    this.viewFooter = viewFooter;
    this.vmoiViewOtherPerson = vmoiViewOtherPerson;
    this.vmoiViewPayment = vmoiViewPayment;
    this.vmoiViewReference = vmoiViewReference;
    this.vmoiViewSchedule = vmoiViewSchedule;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainOfferInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_main_offer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainOfferInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current outer lookup. A failure inside the nested bind throws from
    // there, so this id is never used for it.
    int id;
    missingId: {
      id = R.id.vmoi_btnConfirm;
      MaterialButton vmoiBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vmoiBtnConfirm == null) {
        break missingId;
      }

      id = R.id.vmoi_fabBack;
      FloatingActionButton vmoiFabBack = ViewBindings.findChildViewById(rootView, id);
      if (vmoiFabBack == null) {
        break missingId;
      }

      id = R.id.vmoi_fabPromo;
      FloatingActionButton vmoiFabPromo = ViewBindings.findChildViewById(rootView, id);
      if (vmoiFabPromo == null) {
        break missingId;
      }

      id = R.id.vmoi_imvPaymentIcon;
      AppCompatImageView imvPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvPaymentIcon == null) {
        break missingId;
      }

      // The id and the field both spell Aiport; the id must stay as written to match the layout
      // resource.
      id = R.id.vmoi_txvAiport;
      TextView txvAiport = ViewBindings.findChildViewById(rootView, id);
      if (txvAiport == null) {
        break missingId;
      }

      id = R.id.vmoi_txvCostCenter;
      MaterialTextView txvCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (txvCostCenter == null) {
        break missingId;
      }

      id = R.id.vmoi_txvPaymentType;
      MaterialTextView txvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txvPaymentType == null) {
        break missingId;
      }

      id = R.id.vmoi_viewAiport;
      MaterialCardView viewAiport = ViewBindings.findChildViewById(rootView, id);
      if (viewAiport == null) {
        break missingId;
      }

      id = R.id.vmoi_viewBottom;
      // Found as a plain View because the nested binding below resolves its children.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // Runs before the remaining vmoi_ lookups, so a missing child of the bottom section is
      // reported even if later outer ids are also absent. The nested bind also requires this view
      // to be a MaterialCardView.
      ViewMainOfferInfoBottomBinding binding_viewBottom = ViewMainOfferInfoBottomBinding.bind(viewBottom);

      id = R.id.vmoi_viewCorporate;
      LinearLayout viewCorporate = ViewBindings.findChildViewById(rootView, id);
      if (viewCorporate == null) {
        break missingId;
      }

      id = R.id.vmoi_viewCostCenter;
      MaterialCardView vmoiViewCostCenter = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewCostCenter == null) {
        break missingId;
      }

      id = R.id.vmoi_viewCustomBottom;
      View vmoiViewCustomBottom = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewCustomBottom == null) {
        break missingId;
      }

      id = R.id.vmoi_viewDataRequired;
      MaterialCardView vmoiViewDataRequired = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewDataRequired == null) {
        break missingId;
      }

      id = R.id.vmoi_viewFooter;
      MaterialCardView viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.vmoi_viewOtherPerson;
      MaterialCardView vmoiViewOtherPerson = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewOtherPerson == null) {
        break missingId;
      }

      id = R.id.vmoi_viewPayment;
      MaterialCardView vmoiViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewPayment == null) {
        break missingId;
      }

      id = R.id.vmoi_viewReference;
      MaterialCardView vmoiViewReference = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewReference == null) {
        break missingId;
      }

      id = R.id.vmoi_viewSchedule;
      MaterialCardView vmoiViewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vmoiViewSchedule == null) {
        break missingId;
      }

      // The assignment checks that the view with this id is an NXStatusBar, otherwise
      // ClassCastException is thrown.
      id = R.id.vmoi_viewStatusBar;
      NXStatusBar viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Passes binding_viewBottom, the nested binding, to the constructor rather than the raw
      // viewBottom view.
      return new ViewMainOfferInfoBinding((RelativeLayout) rootView, vmoiBtnConfirm, vmoiFabBack, vmoiFabPromo,
          imvPaymentIcon, txvAiport, txvCostCenter, txvPaymentType, viewAiport, binding_viewBottom,
          viewCorporate, vmoiViewCostCenter, vmoiViewCustomBottom, vmoiViewDataRequired, viewFooter,
          vmoiViewOtherPerson, vmoiViewPayment, vmoiViewReference, vmoiViewSchedule, viewStatusBar);
    }
    // Only failed outer lookups reach this point, because the nested bind throws its own
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
