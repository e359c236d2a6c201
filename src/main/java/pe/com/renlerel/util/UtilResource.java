/*
 * Maps place names and numeric marker types to vector drawables from the pe.com.selnelia R class,
 * with the place icon as the fallback. getIconForType resolves through getIconForName, so both
 * lookups agree for the seven shared cases.
 */
package pe.com.renlerel.util;

import pe.com.selnelia.R;

public class UtilResource {
    /**
     * Unknown names keep the place icon, and work maps to the business icon. Matching is exact and
     * case-sensitive, and a null name throws NullPointerException from the String switch.
     */
    public static int getIconForName(String iconName){
        int resource = R.drawable.vector_ic_place;
        switch (iconName) {
            case "store":
                resource = R.drawable.vector_ic_store;
                break;
            case "home":
                resource = R.drawable.vector_ic_home;
                break;
            case "work":
                resource = R.drawable.vector_ic_business;
                break;
            case "school":
                resource = R.drawable.vector_ic_school;
                break;
            case "restaurant":
                resource = R.drawable.vector_ic_restaurant;
                break;
            case "place":
                resource = R.drawable.vector_ic_place;
                break;
            case "bar":
                resource = R.drawable.vector_ic_local_bar;
                break;
        }
        return resource;
    }

    /**
     * Types 1 to 7 map to place, home, work, store, school, restaurant and bar, and any other
     * number gives the place icon. Example: type 3 goes through work and yields the business
     * drawable.
     */
    public static int getIconForType(int markerType){
        int resource = R.drawable.vector_ic_place;

        switch (markerType) {
            case 1:
                resource = getIconForName("place");
                break;
            case 2:
                resource = getIconForName("home");
                break;
            case 3:
                resource = getIconForName("work");
                break;
            case 4:
                resource = getIconForName("store");
                break;
            case 5:
                resource = getIconForName("school");
                break;
            case 6:
                resource = getIconForName("restaurant");
                break;
            case 7:
                resource = getIconForName("bar");
                break;
        }

        return resource;
    }
}
