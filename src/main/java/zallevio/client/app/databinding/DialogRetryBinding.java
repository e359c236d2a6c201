/*
 * Wraps the dialog_retry layout: a LinearLayout root with cancel and retry buttons and a message
 * text view. inflate inflates detached, may add the root to parent and calls bind. bind looks up
 * the three children in a fixed order and builds the binding only once all are found.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

/**
 * Views of dialog_retry that its callers read, looked up by id.
 */
public final class DialogRetryBinding implements ViewBinding
{
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton drBtnCancel;

   @NonNull
   public final MaterialButton drBtnRetry;

   @NonNull
   public final MaterialTextView drTxvMessage;

   private DialogRetryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton drBtnCancel, @NonNull MaterialButton drBtnRetry, @NonNull MaterialTextView drTxvMessage)
   {
      this.rootView = rootView;
      this.drBtnCancel = drBtnCancel;
      this.drBtnRetry = drBtnRetry;
      this.drTxvMessage = drTxvMessage;
   }

   @Override
   @NonNull
   public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With no parent, the root's layout_ attributes give no LayoutParams.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false makes inflate return the layout root, since with true it would return parent.
      View root = inflater.inflate(R.layout.dialog_retry, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static DialogRetryBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.dr_btnCancel;
      MaterialButton drBtnCancel = ViewBindings.findChildViewById(rootView, id);
      // The order is cancel, retry, message, and the first absent id in that order is the one
      // reported.
      if (drBtnCancel == null)
         throw missing(rootView, id);
      id = R.id.dr_btnRetry;
      MaterialButton drBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (drBtnRetry == null)
         throw missing(rootView, id);
      id = R.id.dr_txvMessage;
      MaterialTextView drTxvMessage = ViewBindings.findChildViewById(rootView, id);
      if (drTxvMessage == null)
         throw missing(rootView, id);
      // The cast throws ClassCastException if the top element is not a LinearLayout.
      return new DialogRetryBinding((LinearLayout) rootView, drBtnCancel, drBtnRetry, drTxvMessage);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName renders text like package:id/dr_txvMessage and throws
      // Resources.NotFoundException for an unknown id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
