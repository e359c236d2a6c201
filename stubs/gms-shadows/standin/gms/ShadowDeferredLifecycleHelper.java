// Stand-in for the lifecycle of the map that Google Play services runs behind a MapView or a
// SupportMapFragment (com.google.android.gms.dynamic.DeferredLifecycleHelper, which the view and
// the fragment hand each of their lifecycle calls to): no map is loaded from the Play services app,
// so onCreate ... onDestroy, onLowMemory and onSaveInstanceState do nothing, and where the map's
// surface would go (the fragment's view, the map view once created, which otherwise gets the
// "Play services unavailable" message) an empty view fills the frame, so it is laid out as a map is. The view's and
// the fragment's own parts run as written; their map is the stand-in of getMapAsync
// (ShadowMapView, ShadowSupportMapFragment).
package standin.gms;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeferredLifecycleHelper.class, isInAndroidSdk = false)
public class ShadowDeferredLifecycleHelper {

    @Implementation
    protected void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        showGooglePlayUnavailableMessage(frame);
        return frame;
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroyView() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Implementation
    protected static void showGooglePlayUnavailableMessage(FrameLayout frame) {
        if (frame.getChildCount() == 0) frame.addView(new View(frame.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
