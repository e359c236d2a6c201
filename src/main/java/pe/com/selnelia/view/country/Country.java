/*
 * Holds a country's ISO code, dial code and display name, and answers whether a search text
 * matches any of the three.
 */
package pe.com.selnelia.view.country;

public class Country {
    private String isoCode;
    private String dialCode;
    private String name;

    public Country(String isoCode, String dialCode, String name) {
        this.isoCode = isoCode;
        this.dialCode = dialCode;
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }


    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    /**
     * Case-insensitive substring test on each field; an empty query matches every country, since
     * any string contains "".
     */
    boolean matchesQuery(String queryText) {
        queryText = queryText.toLowerCase();
        return getName().toLowerCase().contains(queryText)
                || getIsoCode().toLowerCase().contains(queryText)
                || getDialCode().toLowerCase().contains(queryText);
    }

}
