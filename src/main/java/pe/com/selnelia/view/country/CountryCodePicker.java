/*
 * Shows the dial code of the selected country as "+code" text and opens CountryCodeDialog when
 * tapped. The country list is built lazily from the regions libphonenumber supports and sorted by
 * display name. Until one is chosen, the selection defaults to the country matching the device
 * locale's region. Once a number field is registered, each edit and each new selection parses the
 * field's digits for the selected region and reports their validity to the listener.
 */
package pe.com.selnelia.view.country;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Muestra el código telefónico del país elegido ("+51"); al tocarlo abre CountryCodeDialog para
 * elegir otro. Con un campo de número registrado, dice si contiene un número válido de ese país.
 */
public class CountryCodePicker extends AppCompatTextView {

    /**
     * Receives the picker and whether the field's digits form a valid number for the selected
     * country.
     */
    public interface PhoneNumberInputValidityListener {
        void onFinish(CountryCodePicker ccpView, boolean isValid);
    }

    /**
     * Created on first use by phoneUtil(), from the application context.
     */
    private PhoneNumberUtil phoneUtil;
    /**
     * Empty until getCountryList first fills it; an empty list is taken to mean not yet built.
     */
    private List<Country> countries = new ArrayList<>();
    private Country selectedCountry;
    private List<Country> preferredCountries;
    private EditText numberEditText;
    private PhoneNumberInputValidityListener validityListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new CountryCodeDialog(this).show());
    }

    private PhoneNumberUtil phoneUtil() {
        if (phoneUtil == null) {
            phoneUtil = PhoneNumberUtil.createInstance(getContext().getApplicationContext());
        }
        return phoneUtil;
    }

    /**
     * These getters return constants; none reads a field or an attribute.
     */
    public Typeface getTypeFace() {
        return null;
    }

    public int getDefaultBackgroundColor() {
        return Color.TRANSPARENT;
    }

    public int getBackgroundColor() {
        return getDefaultBackgroundColor();
    }

    public int getDefaultContentColor() {
        return Color.TRANSPARENT;
    }

    public int getDialogTextColor() {
        return getDefaultContentColor();
    }

    public boolean isSearchAllowed() {
        return true;
    }

    public boolean isKeyboardAutoPopupEnabled() {
        return false;
    }

    public boolean isFlagShown() {
        return false;
    }

    public boolean isPhoneCodeHidden() {
        return false;
    }

    public List<Country> getPreferredCountries() {
        return preferredCountries;
    }

    /** Los que el diálogo pone primero: el país de la región del dispositivo y el elegido. */
    public void refreshPreferredCountries() {
        List<Country> list = new ArrayList<>();
        // A locale region such as "PE" becomes "pe", matching the lower-case iso codes that
        // refreshCountryList stores.
        String region = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        for (Country country : getCountryList(this)) {
            if (country.getIsoCode().equals(region)) {
                list.add(country);
            }
        }
        // getSelectedCountry may choose the default here, which also sets the text and notifies
        // the listener.
        if (!list.contains(getSelectedCountry())) {
            list.add(getSelectedCountry());
        }
        preferredCountries = list;
    }

    /** Los países que libphonenumber conoce, por nombre en el idioma del dispositivo. */
    public void refreshCountryList() {
        List<Country> list = new ArrayList<>();
        for (String region : phoneUtil().getSupportedRegions()) {
            // Each region, e.g. "PE", becomes iso "pe", dial code "51" and its name in the default
            // locale.
            list.add(new Country(region.toLowerCase(Locale.ROOT),
                    String.valueOf(phoneUtil().getCountryCodeForRegion(region)),
                    new Locale("", region).getDisplayCountry()));
        }
        Collections.sort(list, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareTo(b.getName());
            }
        });
        countries = list;
    }

    public List<Country> getCountryList(CountryCodePicker picker) {
        // The list is built on first use; while it stays empty it is rebuilt on every call.
        if (picker.countries.isEmpty()) {
            picker.refreshCountryList();
        }
        return picker.countries;
    }

    /** El país elegido; hasta que se elija uno, el de la región del dispositivo. */
    private Country getSelectedCountry() {
        if (selectedCountry == null) {
            List<Country> all = getCountryList(this);
            String region = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
            // The first country by name stands when none matches the device region; the loop keeps
            // the last match.
            Country found = all.get(0);
            for (Country country : all) {
                if (country.getIsoCode().equals(region)) {
                    found = country;
                }
            }
            // Going through setSelectedCountry also shows the code and notifies the listener.
            setSelectedCountry(found);
        }
        return selectedCountry;
    }

    public void setSelectedCountry(Country country) {
        // Null is ignored, leaving the previous selection and text unchanged.
        if (country == null) {
            return;
        }
        selectedCountry = country;
        setText("+" + country.getDialCode());
        notifyValidity();
    }

    public void registerNumberEditText(EditText editText) {
        numberEditText = editText;
        // Forces a default selection so the code is shown and parsing has a region before any
        // country is chosen.
        getSelectedCountry();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity is checked again after every edit, so the listener hears of each
                // keystroke.
                notifyValidity();
            }
        });
    }

    public void setPhoneNumberInputValidityListener(PhoneNumberInputValidityListener listener) {
        validityListener = listener;
    }

    private void notifyValidity() {
        // Both a listener and a field are needed; before registration, selection changes notify no
        // one.
        if (validityListener != null && numberEditText != null) {
            validityListener.onFinish(this, isValidFullNumber());
        }
    }

    private String getNumberDigits() {
        // Only digits are kept: "987 654-321" gives "987654321", and no field gives "".
        return numberEditText == null ? "" : numberEditText.getText().toString().replaceAll("[^0-9]", "");
    }

    /** El número escrito, de la región elegida; null si no se puede leer como número. */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        try {
            // The region is passed in upper case, e.g. "PE", for libphonenumber's region codes; a
            // parse failure gives null.
            return phoneUtil().parse(getNumberDigits(), getSelectedCountry().getIsoCode().toUpperCase(Locale.ROOT));
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** Código del país y número, solo dígitos: "51987654321". */
    public String getFullNumberTrim() {
        // Dial code "51" plus digits "987654321" gives "51987654321", with no plus sign and no
        // validity check.
        return getSelectedCountry().getDialCode() + getNumberDigits();
    }

    public boolean isValidFullNumber() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        // A number that parses can still be invalid for its region; isValidNumber decides.
        return number != null && phoneUtil().isValidNumber(number);
    }
}
