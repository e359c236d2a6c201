/*
 * Wraps the activity_splash layout: a RelativeLayout root and one required image view, ivMedia.
 * inflate creates the tree without attaching it, optionally adds it to parent and hands it to
 * bind, which fails unless ivMedia exists.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zallevio.client.app.R;

/**
 * Views of activity_splash that its callers read, looked up by id.
 */
public final class ActivitySplashBinding implements ViewBinding
{
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final AppCompatImageView ivMedia;

   private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivMedia)
   {
      this.rootView = rootView;
      this.ivMedia = ivMedia;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot()
   {
      return rootView;
   }

   @NonNull
   public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater)
   {
      // With a null parent, the root gets no LayoutParams from its layout_ attributes.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
   {
      // Attach false keeps root as the layout's top view rather than parent.
      View root = inflater.inflate(R.layout.activity_splash, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent)
         parent.addView(root);
      return bind(root);
   }

   /**
    * Throws NullPointerException naming the first required view that the layout lacks.
    */
   @NonNull
   public static ActivitySplashBinding bind(@NonNull View rootView)
   {
      int id;
      id = R.id.ivMedia;
      AppCompatImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      // ivMedia is the only lookup, so it is the only id this exception can name.
      if (ivMedia == null)
         throw missing(rootView, id);
      // Throws ClassCastException if the top element is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivMedia);
   }

   private static NullPointerException missing(View rootView, int id)
   {
      // The message names the id in the form package:id/ivMedia.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
