/*
 * Gives callers typed, final references to the views of the activity_airline layout. Either
 * inflate overload builds the layout and passes its root to bind. bind finds each required view
 * under that root by id, throws at the first one absent, and hands all six views plus the root to
 * the private constructor. Every field is assigned once there, so a binding keeps pointing at the
 * single view tree it was built from.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of activity_airline that its callers read, looked up by id.
 */
public final class ActivityAirlineBinding implements ViewBinding
{
   /**
    * The layout root, which getRoot returns. bind casts the view it receives to CoordinatorLayout,
    * so a different root type throws ClassCastException.
    */
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final FloatingActionButton aaFabCalendar;

   @NonNull
   public final RecyclerView aaRecyclerView;

   @NonNull
   public final TextInputLayout aaTilName;

   @NonNull
   public final MaterialToolbar aaToolbar;

   @NonNull
   public final MaterialTextView aaTxvDate;

   @NonNull
   public final LinearLayout aaViewLoading;

   private ActivityAirlineBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton aaFabCalendar, @NonNull RecyclerView aaRecyclerView, @NonNull TextInputLayout aaTilName, @NonNull MaterialToolbar aaToolbar, @NonNull MaterialTextView aaTxvDate, @NonNull LinearLayout aaViewLoading)
   {
      this.rootView = rootView;
      this.aaFabCalendar = aaFabCalendar;
      this.aaRecyclerView = aaRecyclerView;
      this.aaTilName = aaTilName;
      this.aaToolbar = aaToolbar;
      this.aaTxvDate = aaTxvDate;
      this.aaViewLoading = aaViewLoading;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityAirlineBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
    * view.
    */
   @NonNull
   public static ActivityAirlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Passing parent with false lets the inflater build the root's layout params from parent
      // while returning the layout root itself instead of parent.
      View root = inflater.inflate(R.layout.activity_airline, parent, false);
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityAirlineBinding bind(@NonNull View rootView)
   {
      // One id variable is reused for every lookup, so missing always reports the lookup that just
      // failed. Checks run in alphabetical order of the id names, so the first absent one in that
      // order is reported.
      int id;
      id = R.id.aa_fabCalendar;
      // The result is cast to the local's type, so a view with this id but a different class
      // throws ClassCastException here.
      FloatingActionButton aaFabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (aaFabCalendar == null)
         throw missing(rootView, id);
      id = R.id.aa_recyclerView;
      RecyclerView aaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aaRecyclerView == null)
         throw missing(rootView, id);
      id = R.id.aa_tilName;
      TextInputLayout aaTilName = ViewBindings.findChildViewById(rootView, id);
      if (aaTilName == null)
         throw missing(rootView, id);
      id = R.id.aa_toolbar;
      MaterialToolbar aaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aaToolbar == null)
         throw missing(rootView, id);
      id = R.id.aa_txvDate;
      MaterialTextView aaTxvDate = ViewBindings.findChildViewById(rootView, id);
      if (aaTxvDate == null)
         throw missing(rootView, id);
      id = R.id.aa_viewLoading;
      LinearLayout aaViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (aaViewLoading == null)
         throw missing(rootView, id);
      return new ActivityAirlineBinding((CoordinatorLayout) rootView, aaFabCalendar, aaRecyclerView, aaTilName, aaToolbar, aaTxvDate, aaViewLoading);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName turns the numeric id into its full resource name, so the message names the
      // view, for example id/aa_tilName, rather than showing an integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
