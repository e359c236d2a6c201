package pe.com.selnelia.view.country;

import pe.com.selnelia.R;

class CountryUtils {
    /** No flag art ships with the program: every country shows the same placeholder. */
    static int getFlagResId(Country country) {
        return R.drawable.ic_sie_flag_placeholder;
    }
}
