/*
 * A bottom-sheet dialog that lists the picker's countries, lets the user search them and hands the
 * chosen country back to the picker. The constructor needs bindViews before setup, because setup
 * styles the views and creates the adapter and search watcher. Every search refills one shared
 * list, matchedCountries, which is also the list the adapter draws from. Cancel, back and row
 * clicks all hide the keyboard before dismissing.
 */
package pe.com.selnelia.view.country;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.R;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;

class CountryCodeDialog extends SDDialogBottomSheet {

    private CountryCodePicker picker;
    private RelativeLayout dialogLayout;
    private RecyclerView countryList;
    private CountryCodeAdapter adapter;
    private AppCompatTextView titleText;
    private AppCompatEditText searchEdit;
    private AppCompatTextView noResultText;
    private java.util.List allCountries;
    private java.util.List displayedCountries;
    private java.util.List matchedCountries;
    private InputMethodManager inputMethodManager;

    CountryCodeDialog(CountryCodePicker picker) {
        // The base dialog inflates this layout first, so the findViewById calls in bindViews can
        // find the views.
        super(picker.getContext(), R.layout.layout_sie_picker_dialog);
        this.picker = picker;
        // setup dereferences the view fields, so the views must be bound first.
        bindViews();
        setup();
        String getStringCancel = getContext().getString(R.string.sd_button_text_cancel);
        setNegativeButton(getStringCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                CountryCodeDialog.this.dismiss();
            }
        });
    }

    private void bindViews() {
        dialogLayout = this.findViewById(R.id.dialog_rly);
        countryList = this.findViewById(R.id.country_dialog_rv);
        titleText = findViewById(R.id.title_tv);
        searchEdit = findViewById(R.id.search_edt);
        noResultText = findViewById(R.id.no_result_tv);
    }

    private void setup() {

        //Typeface
        if (picker.getTypeFace() != null) {
            Typeface typeFace = picker.getTypeFace();
            titleText.setTypeface(typeFace);
            searchEdit.setTypeface(typeFace);
            noResultText.setTypeface(typeFace);
        }

        //Background color
        if (picker.getBackgroundColor() != picker.getDefaultBackgroundColor()) {
            dialogLayout.setBackgroundColor(picker.getBackgroundColor());
        }

        //DialogTextColor
        if (picker.getDialogTextColor() != picker.getDefaultContentColor()) {
            int contentColor = picker.getDialogTextColor();
            titleText.setTextColor(contentColor);
            noResultText.setTextColor(contentColor);
            searchEdit.setTextColor(contentColor);
            // The hint keeps the text color at 70% of its alpha: an opaque color with alpha 255
            // gives round(178.5) = 179.
            searchEdit.setHintTextColor(withAlpha(contentColor, 0.7f));
        }

        // Both refreshes run before getCountryList and filterCountries read the picker's lists.
        picker.refreshPreferredCountries();
        picker.refreshCountryList();

        allCountries = picker.getCountryList(picker);
        // This is the matchedCountries object itself, so the adapter created next shares it.
        displayedCountries = getAllCountries();

        CountryCodeDialog.ItemRecyclerViewClickListener clickListener = new CountryCodeDialog.ItemRecyclerViewClickListener();
        adapter = new CountryCodeAdapter(displayedCountries, picker, clickListener);
        picker.isSearchAllowed();
        countryList.setLayoutManager(new LinearLayoutManager(getContext()));
        countryList.setAdapter(adapter);

        // The lookup may return null, which is why every use except the row click checks it first.
        inputMethodManager = (InputMethodManager) picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        setupSearch();
    }

    //region SEARCH
    private int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    private void applyFilter(String queryString) {
        noResultText.setVisibility(View.GONE);
        // A leading '+' is removed, so typing "+51" searches for "51" as a substring of name, ISO
        // code or dial code.
        queryString = queryString.toLowerCase();
        if (queryString.length() > 0 && queryString.charAt(0) == '+') {
            queryString = queryString.substring(1);
        }
        // filterCountries returns the same list object every time, so the reassignment keeps the
        // dialog and adapter on one list and notifyDataSetChanged is enough to redraw.
        displayedCountries = filterCountries(queryString);

        // Empty only when neither the preferred nor the full list matched, since the divider is
        // added only after a preferred match.
        if (displayedCountries.size() == 0) {
            noResultText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private java.util.List getAllCountries() {
        return filterCountries("");
    }

    // Preferred matches come first, followed by a null entry that the adapter shows as a divider
    private java.util.List filterCountries(String query) {
        // The list is cleared and reused rather than replaced, because the adapter holds this
        // exact instance; a new list would leave the adapter showing the old results.
        if (matchedCountries == null) {
            matchedCountries = new ArrayList<>();
        } else {
            matchedCountries.clear();
        }
        java.util.List<Country> preferredCountries = picker.getPreferredCountries();
        if (preferredCountries != null && preferredCountries.size() > 0) {
            for (Country country : preferredCountries) {
                if (country.matchesQuery(query)) {
                    matchedCountries.add(country);
                }
            }
            // The divider entry is added only if at least one preferred country matched, so a
            // search with no preferred hits shows no stray divider.
            if (matchedCountries.size() > 0) {
                matchedCountries.add(null);
            }
        }
        for (Object obj : allCountries) {
            Country country = (Country) obj;
            if (country.matchesQuery(query)) {
                matchedCountries.add(country);
            }
        }
        return matchedCountries;
    }

    private void setupSearch() {
        // When search is not allowed, the field is hidden and no watcher is attached, so the list
        // stays unfiltered.
        if (picker.isSearchAllowed()) {
            setupSearchField();
        } else {
            searchEdit.setVisibility(View.GONE);
        }
    }

    private void setupSearchField() {
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Filtering runs on every text change, not after editing ends.
                    applyFilter(charSequence.toString());
                }
            });
            if (picker.isKeyboardAutoPopupEnabled() && inputMethodManager != null) {
                // The keyboard is forced open here and hidden again by the row click, cancel and
                // back handlers before dismissing.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // The keyboard may have been forced open by setupSearchField, so it is hidden before the
        // dialog closes.
        if (inputMethodManager != null) inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        dismiss();
    }

    //region RECYCLER ITEM CLICK LISTENER
    public class ItemRecyclerViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The clicked view's adapter position indexes displayedCountries, the same list the
            // adapter is drawing.
            int itemPosition = countryList.getChildAdapterPosition(view);
            picker.setSelectedCountry((Country) displayedCountries.get(itemPosition));
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            dismiss();
        }
    }
    //endregion
}
