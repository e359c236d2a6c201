/*
 * Gives callers typed, final references to twelve views of activity_booking_detail plus its root.
 * inflate builds the layout and passes the root to bind, which looks each view up by id and throws
 * on the first one absent. bind then passes everything to the private constructor, which assigns
 * each field exactly once. getRoot hands back that same root on every call, so the binding always
 * describes one view tree.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_booking_detail that its callers read, looked up by id.
 */
public final class ActivityBookingDetailBinding implements ViewBinding
{
   /**
    * Returned by getRoot. It comes from a cast in bind, so the layout's root must be a
    * CoordinatorLayout.
    */
   @NonNull
   private final CoordinatorLayout rootView;

   /**
    * Unlike the other fields, this one uses the acd_ id prefix. bind looks it up last, although
    * the constructor takes it first.
    */
   @NonNull
   public final MaterialToolbar acdToolbar;

   @NonNull
   public final MaterialButton abdBtnCancel;

   @NonNull
   public final RecyclerView abdRvDestinations;

   @NonNull
   public final RecyclerView abdRvPassenger;

   @NonNull
   public final MaterialTextView abdTxvDateDay;

   @NonNull
   public final MaterialTextView abdTxvDateHour;

   @NonNull
   public final MaterialTextView abdTxvDateMonth;

   @NonNull
   public final MaterialTextView abdTxvTravelId;

   @NonNull
   public final MaterialTextView abdTxvTravelOrigin;

   @NonNull
   public final MaterialTextView abdTxvTravelPayment;

   @NonNull
   public final MaterialTextView abdTxvTravelPrice;

   @NonNull
   public final MaterialTextView abdTxvTravelType;

   /**
    * Parameters are positional and their order differs from bind's lookup order. The final new
    * call must keep this exact order when a view is added.
    */
   private ActivityBookingDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar acdToolbar, @NonNull MaterialButton abdBtnCancel, @NonNull RecyclerView abdRvDestinations, @NonNull RecyclerView abdRvPassenger, @NonNull MaterialTextView abdTxvDateDay, @NonNull MaterialTextView abdTxvDateHour, @NonNull MaterialTextView abdTxvDateMonth, @NonNull MaterialTextView abdTxvTravelId, @NonNull MaterialTextView abdTxvTravelOrigin, @NonNull MaterialTextView abdTxvTravelPayment, @NonNull MaterialTextView abdTxvTravelPrice, @NonNull MaterialTextView abdTxvTravelType)
   {
      this.rootView = rootView;
      this.acdToolbar = acdToolbar;
      this.abdBtnCancel = abdBtnCancel;
      this.abdRvDestinations = abdRvDestinations;
      this.abdRvPassenger = abdRvPassenger;
      this.abdTxvDateDay = abdTxvDateDay;
      this.abdTxvDateHour = abdTxvDateHour;
      this.abdTxvDateMonth = abdTxvDateMonth;
      this.abdTxvTravelId = abdTxvTravelId;
      this.abdTxvTravelOrigin = abdTxvTravelOrigin;
      this.abdTxvTravelPayment = abdTxvTravelPayment;
      this.abdTxvTravelPrice = abdTxvTravelPrice;
      this.abdTxvTravelType = abdTxvTravelType;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Without a parent, the root's layout_ attributes are not turned into layout params, and the
      // view stays detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // false makes the inflater use parent only for layout params and return the layout root,
      // which bind needs, rather than parent.
      View root = inflater.inflate(R.layout.activity_booking_detail, parent, false);
      // Dereferences parent, so attachToParent true requires a non-null parent.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityBookingDetailBinding bind(@NonNull View rootView)
   {
      // Reusing a single id variable means missing always receives the id of the lookup that just
      // came back null. Lookups follow alphabetical order of the id names.
      int id;
      id = R.id.abd_btnCancel;
      // The generic result is cast to MaterialButton on assignment, so a view with this id but
      // another class throws ClassCastException rather than being returned.
      MaterialButton abdBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (abdBtnCancel == null)
         throw missing(rootView, id);
      id = R.id.abd_rvDestinations;
      RecyclerView abdRvDestinations = ViewBindings.findChildViewById(rootView, id);
      if (abdRvDestinations == null)
         throw missing(rootView, id);
      id = R.id.abd_rvPassenger;
      RecyclerView abdRvPassenger = ViewBindings.findChildViewById(rootView, id);
      if (abdRvPassenger == null)
         throw missing(rootView, id);
      id = R.id.abd_txvDateDay;
      MaterialTextView abdTxvDateDay = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvDateDay == null)
         throw missing(rootView, id);
      id = R.id.abd_txvDateHour;
      MaterialTextView abdTxvDateHour = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvDateHour == null)
         throw missing(rootView, id);
      id = R.id.abd_txvDateMonth;
      MaterialTextView abdTxvDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvDateMonth == null)
         throw missing(rootView, id);
      id = R.id.abd_txvTravelId;
      MaterialTextView abdTxvTravelId = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvTravelId == null)
         throw missing(rootView, id);
      id = R.id.abd_txvTravelOrigin;
      MaterialTextView abdTxvTravelOrigin = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvTravelOrigin == null)
         throw missing(rootView, id);
      id = R.id.abd_txvTravelPayment;
      MaterialTextView abdTxvTravelPayment = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvTravelPayment == null)
         throw missing(rootView, id);
      id = R.id.abd_txvTravelPrice;
      MaterialTextView abdTxvTravelPrice = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvTravelPrice == null)
         throw missing(rootView, id);
      id = R.id.abd_txvTravelType;
      MaterialTextView abdTxvTravelType = ViewBindings.findChildViewById(rootView, id);
      if (abdTxvTravelType == null)
         throw missing(rootView, id);
      // Checked last because abd_ names sort before acd_. A layout missing both abd_btnCancel and
      // acd_toolbar therefore reports abd_btnCancel.
      id = R.id.acd_toolbar;
      MaterialToolbar acdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acdToolbar == null)
         throw missing(rootView, id);
      // The root cast happens only after every lookup has passed. A layout with a
      // non-CoordinatorLayout root fails here with ClassCastException instead of the missing-view
      // message.
      return new ActivityBookingDetailBinding((CoordinatorLayout) rootView, acdToolbar, abdBtnCancel, abdRvDestinations, abdRvPassenger, abdTxvDateDay, abdTxvDateHour, abdTxvDateMonth, abdTxvTravelId, abdTxvTravelOrigin, abdTxvTravelPayment, abdTxvTravelPrice, abdTxvTravelType);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName resolves the numeric id to its full resource name, so the message names
      // the view instead of showing an integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
