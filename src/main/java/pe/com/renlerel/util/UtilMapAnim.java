/*
 * Animates a map marker along a list of tracking points, alternating a straight move between two
 * points with a turn toward the next leg. animateMarker moves from the current point to the next
 * over moveDuration. When the move ends, advanceRotation calls startRotateStep, which advances
 * currentPositionIndex and turns the marker over rotateDuration. The end of that turn calls
 * advanceMarker, which starts the next move through startMoveStep, until the index reaches the
 * last point. Frames are posted on a Handler about every 16 ms, and the route's isAnimating flag
 * keeps a second animation from starting on the same route while one runs.
 */
package pe.com.renlerel.util;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import pe.com.renlerel.bean.BeanTracking;

public class UtilMapAnim {

    /**
     * Turn time in milliseconds for every rotation step.
     */
    private static long rotateDuration = 1000;
    /**
     * Move time in milliseconds, shared by every route. Each animateMarkerMove call overwrites it
     * and every frame reads it, so a new call changes the pace of any move still running.
     */
    private static long moveDuration = 10000;

    static long getMoveDuration() {
        return moveDuration;
    }

    static void advanceMarker(CustomArrayList routeToAnimate) {
        startMoveStep(routeToAnimate);
    }

    static void advanceRotation(CustomArrayList routeToAnimate, boolean animateRotation) {
        startRotateStep(routeToAnimate, animateRotation);
    }

    /**
     * Moves with rotation enabled, so the marker snaps to the leg's bearing before moving and is
     * turned between legs.
     */
    public static void animateMarker(final Marker marker, final LatLng startPosition, final LatLng endPosition, long duration, CustomArrayList routeToAnimate) {
        animateMarkerMove(marker, startPosition, endPosition, duration, routeToAnimate, true);
    }

    public static void animateMarkerMove(final Marker marker, final LatLng startPosition, final LatLng endPosition, long duration, CustomArrayList routeToAnimate, boolean animateRotation) {
        moveDuration = duration;
        final CustomArrayList currentRoute = routeToAnimate;
        final boolean finalAnimateRotation = animateRotation;
        // A route already mid-animation ignores the request. The flag is set by the first frame
        // and cleared by the last.
        if (!currentRoute.isAnimating) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread where Marker calls are made.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final Interpolator interpolator = new LinearInterpolator();

            // computeBearing returns radians, which are converted to degrees for setRotation.
            float bearingL = (float) (computeBearing(startPosition, endPosition) * 180 / Math.PI);
            if (finalAnimateRotation) marker.setRotation(bearingL);

            handler.post(new Runnable() {
                @Override
                public void run() {

                    currentRoute.isAnimating = true;
                    long elapsed = SystemClock.uptimeMillis() - start;

                    // Progress t runs from 0 to 1 and is capped at 1, so the last frame lands
                    // exactly on endPosition. Example: 5000 ms into a 10000 ms move gives t 0.5,
                    // the midpoint.
                    float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / getMoveDuration()));
                    double lat = (endPosition.latitude - startPosition.latitude) * t + startPosition.latitude;
                    double longitude = endPosition.longitude - startPosition.longitude;
                    // Take the shortest path across the 180th meridian.
                    if (Math.abs(longitude) > 180) {
                        // Example: from longitude 170 to -170 the raw difference is -340, which
                        // becomes 20, so the marker heads east through 180. LatLng wraps a
                        // longitude past 180 back into range.
                        longitude -= Math.signum(longitude) * 360;
                    }
                    double lng = longitude * t + startPosition.longitude;
                    LatLng newPosition = new LatLng(lat, lng);

                    marker.setPosition(newPosition);


                    // Reschedules about every 16 ms until done. At the end the route is released
                    // and the turn toward the next leg begins.
                    if (t < 1) {
                        handler.postDelayed(this, 16);
                    } else {
                        currentRoute.isAnimating = false;
                        advanceRotation(currentRoute, finalAnimateRotation);
                    }
                }
            });
        }
    }

    /**
     * Turns the marker linearly from startRotation to endRotation by their plain difference,
     * without moving it. From 10 to 90 degrees, halfway shows 50.
     */
    private static void animateMarkerRotation(final Marker marker, final float startRotation, final float endRotation,
                                              final long duration, final CustomArrayList routeToAnimate, final boolean animateRotation) {
        if (!routeToAnimate.isAnimating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final Interpolator interpolator = new LinearInterpolator();
            final float rotation = endRotation - startRotation;

            handler.post(new Runnable() {
                @Override
                public void run() {

                    routeToAnimate.isAnimating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;

                    // t is not capped here, so it can pass 1 on the last frame; the setRotation
                    // call below caps it.
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    Matrix matrix = new Matrix();
                    if (animateRotation) {
                        matrix.postRotate(startRotation + (t * rotation));
                        marker.setRotation(startRotation + (Math.min(1f, t) * rotation));
                    }

                    if (t < 1) {
                        handler.postDelayed(this, 16);
                    } else {
                        // Ending the turn starts the next move, which continues the chain.
                        routeToAnimate.isAnimating = false;
                        advanceMarker(routeToAnimate);
                    }
                }
            });
        }
    }

    /**
     * Computes the initial great-circle bearing from oldLocation to newLocation in radians,
     * between -π and π, measured clockwise from north. Example: from (0,0) to (0,1), y is positive
     * and x is 0, giving π/2, which callers turn into 90 degrees, due east.
     */
    private static double computeBearing(LatLng oldLocation, LatLng newLocation) {
        double lat1 = oldLocation.latitude * Math.PI / 180;
        double lon1 = oldLocation.longitude * Math.PI / 180;
        double lat2 = newLocation.latitude * Math.PI / 180;
        double lon2 = newLocation.longitude * Math.PI / 180;

        double lon_diff = lon2 - lon1;
        double y = Math.sin(lon_diff) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon_diff);
        return Math.atan2(y, x);
    }

    /**
     * Moves from the route's current point to its next one, only when a next point exists.
     * Elements must be BeanTracking or the casts throw.
     */
    private static void startMoveStep(CustomArrayList route) {
        if (route.currentPositionIndex < route.size() - 1) {
            LatLng startPosition = new LatLng(((BeanTracking) route.getCurrent()).getLatitud(), ((BeanTracking) route.getCurrent()).getLongitud());
            LatLng endPosition = new LatLng(((BeanTracking) route.getNext()).getLatitud(), ((BeanTracking) route.getNext()).getLongitud());
            animateMarker(route.marker, startPosition, endPosition, moveDuration, route);
        }
    }

    /**
     * Advances the index before checking it. With three points, once the first move ends the index
     * becomes 1; since 1 is below 2, a turn and then the next move start. After that move the
     * index becomes 2, which is not below size-1, so the chain stops.
     */
    private static void startRotateStep(CustomArrayList route, boolean animateRotation) {
        route.currentPositionIndex += 1;
        if (route.currentPositionIndex < route.size() - 1) {

            LatLng oldLocation = new LatLng(((BeanTracking) route.getPrevious()).getLatitud(), ((BeanTracking) route.getPrevious()).getLongitud());
            LatLng startPosition = new LatLng(((BeanTracking) route.getCurrent()).getLatitud(), ((BeanTracking) route.getCurrent()).getLongitud());
            LatLng endPosition = new LatLng(((BeanTracking) route.getNext()).getLatitud(), ((BeanTracking) route.getNext()).getLongitud());

            float bearingL = (float) (computeBearing(oldLocation, startPosition) * 180 / Math.PI);
            float bearingLTemp = (float) (computeBearing(startPosition, endPosition) * 180 / Math.PI);

            animateMarkerRotation(route.marker, bearingL, bearingLTemp, rotateDuration, route, animateRotation);
        }
    }
}
