/*
 * Wraps the fragment_passenger_corporate layout: a RelativeLayout root with a confirm button, a
 * MaterialProgressBar, a RecyclerView and a name input layout. The inflate overloads inflate
 * detached, may add the root to parent and pass it to bind. bind resolves the four children in a
 * fixed order and throws on the first one missing, so a constructed binding has no null field.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import zallevio.client.app.R;

/**
 * Views of fragment_passenger_corporate that its callers read, looked up by id.
 */
public final class FragmentPassengerCorporateBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton fpcBtnConfirm;

   @NonNull
   public final MaterialProgressBar fpcProgressBar;

   @NonNull
   public final RecyclerView fpcRecyclerView;

   @NonNull
   public final TextInputLayout fpcTilName;

   private FragmentPassengerCorporateBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton fpcBtnConfirm, @NonNull MaterialProgressBar fpcProgressBar, @NonNull RecyclerView fpcRecyclerView, @NonNull TextInputLayout fpcTilName)
   {
      this.rootView = rootView;
      this.fpcBtnConfirm = fpcBtnConfirm;
      this.fpcProgressBar = fpcProgressBar;
      this.fpcRecyclerView = fpcRecyclerView;
      this.fpcTilName = fpcTilName;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static FragmentPassengerCorporateBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes produce no LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPassengerCorporateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes root the layout's top view, since the inflater returns parent when
      // attach is true.
      View root = inflater.inflate(R.layout.fragment_passenger_corporate, parent, false);
      // attachToParent true requires a non-null parent, since addView is called on it.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static FragmentPassengerCorporateBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.fpc_btnConfirm;
      MaterialButton fpcBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      // The order is confirm button, progress bar, RecyclerView, name field, and the first absent
      // one in that order is reported.
      if (fpcBtnConfirm == null)
         throw missing(rootView, id);
      id = R.id.fpc_progressBar;
      // The generic lookup is cast to the declared type on assignment, so a view of another type
      // at fpc_progressBar fails here with ClassCastException.
      MaterialProgressBar fpcProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fpcProgressBar == null)
         throw missing(rootView, id);
      id = R.id.fpc_recyclerView;
      RecyclerView fpcRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fpcRecyclerView == null)
         throw missing(rootView, id);
      id = R.id.fpc_tilName;
      TextInputLayout fpcTilName = ViewBindings.findChildViewById(rootView, id);
      if (fpcTilName == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a RelativeLayout.
      return new FragmentPassengerCorporateBinding((RelativeLayout) rootView, fpcBtnConfirm, fpcProgressBar, fpcRecyclerView, fpcTilName);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives text such as package:id/fpc_tilName and throws
      // Resources.NotFoundException for an id the resources lack.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
