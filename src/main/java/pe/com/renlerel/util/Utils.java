/*
 * Builds, once at class load, a shared map from each currency to a locale that uses it, ordered by
 * ISO currency code.
 */
package pe.com.renlerel.util;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class Utils {

    /**
     * Keyed by currency, so when several locales share a currency the one met last in
     * getAvailableLocales order is kept.
     */
    public static SortedMap<Currency, Locale> currencyLocales = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
        @Override
        public int compare(Currency lhs, Currency rhs) {
            return lhs.getCurrencyCode().compareTo(rhs.getCurrencyCode());
        }
    });

    static {
        // Locales for which getInstance or put throws are printed and skipped.
        for (Locale locale : Locale.getAvailableLocales()) {

            try {
                Currency currency = Currency.getInstance(locale);
                currencyLocales.put(currency, locale);
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }
    }
}
