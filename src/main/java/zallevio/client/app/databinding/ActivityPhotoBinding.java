/*
 * Inflates or wraps the activity_photo layout and resolves nine required child views, including a
 * CameraX PreviewView, an image view and two LinearLayout containers, into final fields. The
 * inflate overloads build the root and hand it to bind, which checks each id in a fixed order and
 * only then builds the holder around a RelativeLayout root.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import zallevio.client.app.R;

/**
 * Views of activity_photo that its callers read, looked up by id.
 */
public final class ActivityPhotoBinding implements ViewBinding
{
   /**
    * Private and final; getRoot is its only accessor, returned as RelativeLayout.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton apBtnCancel;

   @NonNull
   public final MaterialButton apBtnLibrary;

   @NonNull
   public final MaterialButton apBtnTake;

   @NonNull
   public final MaterialButton apBtnTakeAgain;

   @NonNull
   public final MaterialButton apBtnUpload;

   @NonNull
   public final AppCompatImageView apIvPreview;

   /**
    * A PreviewView from androidx.camera.view; the holder only stores the reference and starts no
    * camera use.
    */
   @NonNull
   public final PreviewView apPreviewView;

   /**
    * Stored as LinearLayout, so the layout's view under ap_viewBottomCamera must be a LinearLayout
    * or subclass.
    */
   @NonNull
   public final LinearLayout apViewBottomCamera;

   @NonNull
   public final LinearLayout apViewBottomPreview;

   private ActivityPhotoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton apBtnCancel, @NonNull MaterialButton apBtnLibrary, @NonNull MaterialButton apBtnTake, @NonNull MaterialButton apBtnTakeAgain, @NonNull MaterialButton apBtnUpload, @NonNull AppCompatImageView apIvPreview, @NonNull PreviewView apPreviewView, @NonNull LinearLayout apViewBottomCamera, @NonNull LinearLayout apViewBottomPreview)
   {
      this.rootView = rootView;
      this.apBtnCancel = apBtnCancel;
      this.apBtnLibrary = apBtnLibrary;
      this.apBtnTake = apBtnTake;
      this.apBtnTakeAgain = apBtnTakeAgain;
      this.apBtnUpload = apBtnUpload;
      this.apIvPreview = apIvPreview;
      this.apPreviewView = apPreviewView;
      this.apViewBottomCamera = apViewBottomCamera;
      this.apViewBottomPreview = apViewBottomPreview;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater)
   {
      // Inflates without a parent and without attaching; the caller adds getRoot() to the view
      // tree.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent, when given, serves only to build layout params; attaching is left to the next
      // lines so the returned view is always the layout's root.
      View root = inflater.inflate(R.layout.activity_photo, parent, false);
      // Attaching happens before bind, so a bind failure leaves the root already inside parent; a
      // null parent with true fails at addView.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivityPhotoBinding bind(@NonNull View rootView)
   {
      // Reused for each lookup so missing always receives the id that just failed.
      int id;
      id = R.id.ap_btnCancel;
      MaterialButton apBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (apBtnCancel == null)
         throw missing(rootView, id);
      id = R.id.ap_btnLibrary;
      MaterialButton apBtnLibrary = ViewBindings.findChildViewById(rootView, id);
      if (apBtnLibrary == null)
         throw missing(rootView, id);
      id = R.id.ap_btnTake;
      MaterialButton apBtnTake = ViewBindings.findChildViewById(rootView, id);
      if (apBtnTake == null)
         throw missing(rootView, id);
      id = R.id.ap_btnTakeAgain;
      MaterialButton apBtnTakeAgain = ViewBindings.findChildViewById(rootView, id);
      if (apBtnTakeAgain == null)
         throw missing(rootView, id);
      id = R.id.ap_btnUpload;
      MaterialButton apBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (apBtnUpload == null)
         throw missing(rootView, id);
      id = R.id.ap_ivPreview;
      AppCompatImageView apIvPreview = ViewBindings.findChildViewById(rootView, id);
      if (apIvPreview == null)
         throw missing(rootView, id);
      // ap_previewView is the seventh check; if it and ap_btnCancel are both absent, only
      // ap_btnCancel is reported.
      id = R.id.ap_previewView;
      PreviewView apPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (apPreviewView == null)
         throw missing(rootView, id);
      id = R.id.ap_viewBottomCamera;
      LinearLayout apViewBottomCamera = ViewBindings.findChildViewById(rootView, id);
      if (apViewBottomCamera == null)
         throw missing(rootView, id);
      id = R.id.ap_viewBottomPreview;
      LinearLayout apViewBottomPreview = ViewBindings.findChildViewById(rootView, id);
      if (apViewBottomPreview == null)
         throw missing(rootView, id);
      // The cast is the last step that can fail: a root element other than RelativeLayout throws
      // ClassCastException here.
      return new ActivityPhotoBinding((RelativeLayout) rootView, apBtnCancel, apBtnLibrary, apBtnTake, apBtnTakeAgain, apBtnUpload, apIvPreview, apPreviewView, apViewBottomCamera, apViewBottomPreview);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // getResourceName gives the package:type/entry form, and throws Resources.NotFoundException
      // for an id these resources don't know.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
