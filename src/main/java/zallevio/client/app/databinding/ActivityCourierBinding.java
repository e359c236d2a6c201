/*
 * Inflates or wraps the activity_courier layout and keeps references to 21 of its views. These are
 * an apply button, a description input, a toolbar, origin and destination icons and containers,
 * send and receive cards, and a text view for each of the send and receive names. For each of
 * origin and destination there are five text views, one plain and one each named Main, Name, Phone
 * and Secondary. Both inflate overloads funnel into bind, which resolves every view by id, throws
 * through missing on the first one not found, and only then builds the binding.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_courier that its callers read, looked up by id.
 */
public final class ActivityCourierBinding implements ViewBinding
{
   /**
    * Top-level view of the layout. bind casts the view it is given to RelativeLayout, so a root of
    * another type throws ClassCastException once all 21 lookups have passed.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton acBtnApply;

   /**
    * Like every field here, this is resolved once in bind and never reassigned, so it keeps
    * pointing at the view from that inflation even if the hierarchy is later changed.
    */
   @NonNull
   public final AppCompatImageView acIvDestination;

   @NonNull
   public final AppCompatImageView acIvOrigin;

   @NonNull
   public final TextInputLayout acTilDescription;

   @NonNull
   public final MaterialToolbar acToolbar;

   /**
    * Each side has five separate text view fields: the plain one plus Main, Name, Phone and
    * Secondary. Removing any of these ten ids from the layout makes bind fail for the whole
    * screen, not just that field.
    */
   @NonNull
   public final MaterialTextView acTxvDestination;

   @NonNull
   public final MaterialTextView acTxvDestinationMain;

   @NonNull
   public final MaterialTextView acTxvDestinationName;

   @NonNull
   public final MaterialTextView acTxvDestinationPhone;

   @NonNull
   public final MaterialTextView acTxvDestinationSecondary;

   @NonNull
   public final MaterialTextView acTxvOrigin;

   @NonNull
   public final MaterialTextView acTxvOriginMain;

   @NonNull
   public final MaterialTextView acTxvOriginName;

   @NonNull
   public final MaterialTextView acTxvOriginPhone;

   @NonNull
   public final MaterialTextView acTxvOriginSecondary;

   /**
    * The send and receive text views sit alongside the acViewSend and acViewReceive cards but are
    * bound as independent fields. bind does not check which card, if any, contains them.
    */
   @NonNull
   public final MaterialTextView acTxvReceive;

   @NonNull
   public final MaterialTextView acTxvSend;

   /**
    * The destination and origin containers are typed LinearLayout, while the receive and send
    * containers are MaterialCardView. The generic result of findChildViewById is cast on
    * assignment, so if the layout declares another class at that id, bind throws
    * ClassCastException there.
    */
   @NonNull
   public final LinearLayout acViewDestination;

   @NonNull
   public final LinearLayout acViewOrigin;

   @NonNull
   public final MaterialCardView acViewReceive;

   @NonNull
   public final MaterialCardView acViewSend;

   /**
    * Only bind calls this. All 21 arguments have been null-checked in the same order the fields
    * are declared.
    */
   private ActivityCourierBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton acBtnApply, @NonNull AppCompatImageView acIvDestination, @NonNull AppCompatImageView acIvOrigin, @NonNull TextInputLayout acTilDescription, @NonNull MaterialToolbar acToolbar, @NonNull MaterialTextView acTxvDestination, @NonNull MaterialTextView acTxvDestinationMain, @NonNull MaterialTextView acTxvDestinationName, @NonNull MaterialTextView acTxvDestinationPhone, @NonNull MaterialTextView acTxvDestinationSecondary, @NonNull MaterialTextView acTxvOrigin, @NonNull MaterialTextView acTxvOriginMain, @NonNull MaterialTextView acTxvOriginName, @NonNull MaterialTextView acTxvOriginPhone, @NonNull MaterialTextView acTxvOriginSecondary, @NonNull MaterialTextView acTxvReceive, @NonNull MaterialTextView acTxvSend, @NonNull LinearLayout acViewDestination, @NonNull LinearLayout acViewOrigin, @NonNull MaterialCardView acViewReceive, @NonNull MaterialCardView acViewSend)
   {
      this.rootView = rootView;
      this.acBtnApply = acBtnApply;
      this.acIvDestination = acIvDestination;
      this.acIvOrigin = acIvOrigin;
      this.acTilDescription = acTilDescription;
      this.acToolbar = acToolbar;
      this.acTxvDestination = acTxvDestination;
      this.acTxvDestinationMain = acTxvDestinationMain;
      this.acTxvDestinationName = acTxvDestinationName;
      this.acTxvDestinationPhone = acTxvDestinationPhone;
      this.acTxvDestinationSecondary = acTxvDestinationSecondary;
      this.acTxvOrigin = acTxvOrigin;
      this.acTxvOriginMain = acTxvOriginMain;
      this.acTxvOriginName = acTxvOriginName;
      this.acTxvOriginPhone = acTxvOriginPhone;
      this.acTxvOriginSecondary = acTxvOriginSecondary;
      this.acTxvReceive = acTxvReceive;
      this.acTxvSend = acTxvSend;
      this.acViewDestination = acViewDestination;
      this.acViewOrigin = acViewOrigin;
      this.acViewReceive = acViewReceive;
      this.acViewSend = acViewSend;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater)
   {
      // No parent is given, so the root gets no layout params until the caller adds it somewhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCourierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Inflating with attach set to false and then adding by hand means bind always receives the
      // layout's root, not parent. attachToParent true requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_courier, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityCourierBinding bind(@NonNull View rootView)
   {
      // One id variable is reused for every lookup, so missing reports exactly the id that failed.
      int id;
      // Lookups run in alphabetical order of field name. When several views are absent, the error
      // names the first in that order: ac_btnApply is reported before ac_toolbar, and destination
      // views before origin views.
      id = R.id.ac_btnApply;
      MaterialButton acBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (acBtnApply == null)
         throw missing(rootView, id);
      id = R.id.ac_ivDestination;
      AppCompatImageView acIvDestination = ViewBindings.findChildViewById(rootView, id);
      if (acIvDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_ivOrigin;
      AppCompatImageView acIvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acIvOrigin == null)
         throw missing(rootView, id);
      id = R.id.ac_tilDescription;
      TextInputLayout acTilDescription = ViewBindings.findChildViewById(rootView, id);
      if (acTilDescription == null)
         throw missing(rootView, id);
      id = R.id.ac_toolbar;
      MaterialToolbar acToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acToolbar == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestination;
      MaterialTextView acTxvDestination = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestinationMain;
      MaterialTextView acTxvDestinationMain = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestinationMain == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestinationName;
      MaterialTextView acTxvDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestinationName == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestinationPhone;
      MaterialTextView acTxvDestinationPhone = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestinationPhone == null)
         throw missing(rootView, id);
      id = R.id.ac_txvDestinationSecondary;
      MaterialTextView acTxvDestinationSecondary = ViewBindings.findChildViewById(rootView, id);
      if (acTxvDestinationSecondary == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOrigin;
      MaterialTextView acTxvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOrigin == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOriginMain;
      MaterialTextView acTxvOriginMain = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOriginMain == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOriginName;
      MaterialTextView acTxvOriginName = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOriginName == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOriginPhone;
      MaterialTextView acTxvOriginPhone = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOriginPhone == null)
         throw missing(rootView, id);
      id = R.id.ac_txvOriginSecondary;
      MaterialTextView acTxvOriginSecondary = ViewBindings.findChildViewById(rootView, id);
      if (acTxvOriginSecondary == null)
         throw missing(rootView, id);
      id = R.id.ac_txvReceive;
      MaterialTextView acTxvReceive = ViewBindings.findChildViewById(rootView, id);
      if (acTxvReceive == null)
         throw missing(rootView, id);
      id = R.id.ac_txvSend;
      MaterialTextView acTxvSend = ViewBindings.findChildViewById(rootView, id);
      if (acTxvSend == null)
         throw missing(rootView, id);
      id = R.id.ac_viewDestination;
      LinearLayout acViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (acViewDestination == null)
         throw missing(rootView, id);
      id = R.id.ac_viewOrigin;
      LinearLayout acViewOrigin = ViewBindings.findChildViewById(rootView, id);
      if (acViewOrigin == null)
         throw missing(rootView, id);
      id = R.id.ac_viewReceive;
      MaterialCardView acViewReceive = ViewBindings.findChildViewById(rootView, id);
      if (acViewReceive == null)
         throw missing(rootView, id);
      id = R.id.ac_viewSend;
      MaterialCardView acViewSend = ViewBindings.findChildViewById(rootView, id);
      if (acViewSend == null)
         throw missing(rootView, id);
      // Every reference is non-null at this point, so the root cast is the only step left that can
      // fail.
      return new ActivityCourierBinding((RelativeLayout) rootView, acBtnApply, acIvDestination, acIvOrigin, acTilDescription, acToolbar, acTxvDestination, acTxvDestinationMain, acTxvDestinationName, acTxvDestinationPhone, acTxvDestinationSecondary, acTxvOrigin, acTxvOriginMain, acTxvOriginName, acTxvOriginPhone, acTxvOriginSecondary, acTxvReceive, acTxvSend, acViewDestination, acViewOrigin, acViewReceive, acViewSend);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The resource name is the full package:type/entry form, so a message for the apply button
      // ends in id/ac_btnApply.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
