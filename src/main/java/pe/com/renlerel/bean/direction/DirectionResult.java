package pe.com.renlerel.bean.direction;

import java.util.List;

/**
 * A directions answer as the directions service gives it in JSON: its status ("OK" when routes
 * came) and the routes, each with its legs' distances and its overview polyline (encoded).
 */
public class DirectionResult {

    /** Which of the alternative routes to take: MINOR is the shortest one. */
    public enum DirectionOverview {
        MINOR
    }

    public String status = "";
    public List<Route> routes;

    public static class Route {
        public List<Leg> legs;
        public Polyline overview_polyline;

        long distance() {
            long total = 0;
            if (legs != null) {
                for (Leg leg : legs) {
                    if (leg.distance != null) total += leg.distance.value;
                }
            }
            return total;
        }
    }

    public static class Leg {
        public Value distance;
    }

    public static class Value {
        public long value;
        public String text;
    }

    public static class Polyline {
        public String points;
    }

    /**
     * The encoded overview polyline of the route that the overview picks, or "" when no route
     * came.
     */
    public String getRouteOverviewDistance(DirectionOverview overview) {
        Route picked = null;
        if (routes != null) {
            for (Route route : routes) {
                if (picked == null || route.distance() < picked.distance()) picked = route;
            }
        }
        if (picked == null || picked.overview_polyline == null || picked.overview_polyline.points == null) {
            return "";
        }
        return picked.overview_polyline.points;
    }
}
