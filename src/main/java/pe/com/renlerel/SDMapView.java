/*
 * Map view that takes multi-finger input away from the Google map, so that pinch zoom runs through
 * its own throttled logarithmic zoom while single-finger panning stays with the map.
 * dispatchTouchEvent counts the fingers that are down. With two or more, it switches all map
 * gestures off and feeds the events to a ScaleGestureDetector. Once every finger is up, it
 * switches the gestures back on after 50 ms. None of this applies until initialize has been called
 * with the map, and until then touches pass straight through; a double tap zooms in one level.
 */
package pe.com.renlerel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

public class SDMapView extends MapView {

    /**
     * Number of fingers currently down, rebuilt from the action codes: a first down sets 1, each
     * extra pointer adds or removes one, and the final up resets it to 0.
     */
    private int touchCount = 0;

    /**
     * Carries the delayed re-enable, on the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;

    private GoogleMap googleMap;

    /**
     * Span at the last applied zoom step; -1 means the current pinch has no reference span yet.
     */
    private float lastSpan = -1;

    /**
     * Event time of the last applied zoom step, used to apply at most one step per 50 ms.
     */
    private long lastZoomTime = 0;


    public SDMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Except for scrolling (pan), don't use the builtin Google gestures
        gestureDetector.onTouchEvent(ev);

        int action = ev.getAction();
        // Masking drops the pointer index so that multi-touch actions match the plain action
        // constants.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_UP:
                touchCount--;
                break;
            case MotionEvent.ACTION_UP:
                touchCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount++;
                break;
            case MotionEvent.ACTION_DOWN:
                touchCount = 1;
                break;
            default:
                // Ignore other events
                break;
        }

        // With exactly one finger down, the gesture state is left as it is.
        if (touchCount > 1) {
            disableGestures();
        } else if (touchCount < 1) {
            enableGesturesDelayed();
        }

        // when scaling use the scale gesture detector
        if (touchCount > 1) {
            // Multi-finger events never reach the map; the detector's result becomes the dispatch
            // result.
            return scaleDetector.onTouchEvent(ev);
        }

        // otherwise let it continue to the map and handle drag (pan)
        return super.dispatchTouchEvent(ev);
    }

    public void disableGestures() {
        // ensure any pending enable actions are canceled
        handler.removeCallbacksAndMessages(null);

        // The scroll gesture flag serves as the marker for whether all gestures are currently on.
        if (googleMap != null && googleMap.getUiSettings().isScrollGesturesEnabled()) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    public void enableGesturesDelayed() {
        // Posts only while scroll is off, and any disable in between cancels the post, so gestures
        // come back only after 50 ms with no new multi-finger touch.
        if (googleMap != null && !googleMap.getUiSettings().isScrollGesturesEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    googleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            }, 50);
        }
    }

    public void initialize(final GoogleMap googleMap) {
        // Scale gesture detector - uses a logarithmic scale
        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        lastSpan = -1;
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The first scale callback of a pinch only records the reference span.
                        if (lastSpan == -1) {
                            lastSpan = detector.getCurrentSpan();
                        } else if (detector.getEventTime() - lastZoomTime >= 50) {
                            lastZoomTime = detector.getEventTime();

                            // Use a logarithmic scale
                            float span = detector.getCurrentSpan();
                            float zoom = zoomFromSpanRatio(span, lastSpan);

                            googleMap.animateCamera(CameraUpdateFactory.zoomBy(zoom), 50, null);

                            lastSpan = span;
                        }
                        return false;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        lastSpan = -1;
                    }
                });

        // Gesture detector
        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        // ensure scale gestures cannot be intercepted by google map
                        disableGestures();
                        // onDoubleTapEvent also fires for the moves and the up of the second tap,
                        // so the zoom is applied on its down only.
                        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                            googleMap.animateCamera(CameraUpdateFactory.zoomIn(), 400, null);
                        }
                        return true;
                    }

                });

        // Stored last; the listeners above use the parameter directly.
        this.googleMap = googleMap;
    }

    private float zoomFromSpanRatio(float span, float lastSpan) {
        // Zoom levels are the base-1.55 logarithm of the span ratio: spreading the fingers from
        // 200 to 400 px gives ln 2 / ln 1.55 ≈ 1.58 levels in, and going from 400 to 200 px gives
        // about -1.58.
        return (float) (Math.log(span / lastSpan) / Math.log(1.55));
    }

}
