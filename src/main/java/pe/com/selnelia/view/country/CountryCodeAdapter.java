package pe.com.selnelia.view.country;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.com.selnelia.R;

/**
 * Shows the dialog's country list as RecyclerView rows, styled from the picker's flag, phone-code,
 * typeface and color settings. Rows holding a Country show name, code and flag, while null entries
 * become a divider line. Every row shares one click listener supplied by the dialog, which turns
 * the clicked view back into a list position.
 */
class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder> {
    private java.util.List countries;
    private CountryCodeDialog.ItemRecyclerViewClickListener clickListener;
    private CountryCodePicker picker;

    /**
     * The list is kept by reference: the dialog refills this same list object on each search and
     * then calls notifyDataSetChanged, so the adapter needs no setter.
     */
    CountryCodeAdapter(java.util.List countries, CountryCodePicker picker, CountryCodeDialog.ItemRecyclerViewClickListener itemClickListener) {
        this.countries = countries;
        this.picker = picker;
        this.clickListener = itemClickListener;
    }

    @Override
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layout = R.layout.layout_sie_recycler_country_tile;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = inflater.inflate(layout, viewGroup, false);
        return new CountryCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryCodeViewHolder customViewHolder, int i) {
        // Reads the holder's current adapter position rather than the passed index; both point
        // into the shared list.
        int currentPosition = customViewHolder.getAdapterPosition();
        Country country = (Country) countries.get(currentPosition);
        customViewHolder.bindCountry(country);
        // The same listener instance serves every row; it finds the position from the clicked view
        // itself.
        customViewHolder.itemLayout.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        AppCompatTextView nameText;
        AppCompatTextView codeText;
        AppCompatImageView flagImage;
        LinearLayout flagHolder;
        View divider;

        CountryCodeViewHolder(View v) {
            super(v);
            // The tile layout's root must be a RelativeLayout, otherwise this cast throws.
            itemLayout = (RelativeLayout) v;
            nameText = itemLayout.findViewById(R.id.country_name_tv);
            codeText = itemLayout.findViewById(R.id.code_tv);
            flagImage = itemLayout.findViewById(R.id.flag_imv);
            flagHolder = itemLayout.findViewById(R.id.flag_holder_lly);
            divider = itemLayout.findViewById(R.id.preference_divider_view);
        }

        // A null country is rendered as the divider after the preferred countries
        private void bindCountry(Country country) {
            // Holders are recycled, so each branch resets the visibility of every view it touches;
            // a holder last used as the divider gets its name and code shown again here.
            if (country != null) {
                divider.setVisibility(View.GONE);
                nameText.setVisibility(View.VISIBLE);
                codeText.setVisibility(View.VISIBLE);

                if (picker.isFlagShown()) {
                    flagHolder.setVisibility(View.VISIBLE);
                } else {
                    flagHolder.setVisibility(View.GONE);
                }
                String nameAndCode = nameText.getContext().getString(R.string.country_name_and_code, country.getName(), country.getIsoCode().toUpperCase());
                nameText.setText(nameAndCode);

                if (!picker.isPhoneCodeHidden()) {
                    codeText.setText(codeText.getContext().getString(R.string.phone_code, country.getDialCode()));
                } else {
                    // Setting the code view GONE works only because it was made VISIBLE above,
                    // which undoes this for the next country bound to the holder.
                    codeText.setVisibility(View.GONE);
                }
                if (picker.getTypeFace() != null) {
                    Typeface typeFace = picker.getTypeFace();
                    codeText.setTypeface(typeFace);
                    nameText.setTypeface(typeFace);
                }
                flagImage.setImageResource(CountryUtils.getFlagResId(country));
                // The text color is overridden only when it differs from the picker's default,
                // otherwise the layout's own color stays.
                if (picker.getDialogTextColor() != picker.getDefaultContentColor()) {
                    int contentColor = picker.getDialogTextColor();
                    codeText.setTextColor(contentColor);
                    nameText.setTextColor(contentColor);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                codeText.setVisibility(View.GONE);
                flagHolder.setVisibility(View.GONE);
            }
        }
    }
}
