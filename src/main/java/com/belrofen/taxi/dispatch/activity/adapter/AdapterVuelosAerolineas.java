/*
 * Suggestion adapter that filters BeanVueloDet entries by airline name. performFiltering runs the
 * filter on Filter's worker thread and keeps every entry of tempCustomer, a copy of the list taken
 * at construction, whose airline contains the typed text regardless of case. publishResults runs
 * on the UI thread and replaces the adapter's contents with the matches. convertResultToString
 * makes a chosen entry appear as its airline text, and getView shows that same name.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanVueloDet;

public class AdapterVuelosAerolineas extends ArrayAdapter<BeanVueloDet> {
    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {

            // The airline text is what appears in the input field when the user picks a
            // suggestion.
            return ((BeanVueloDet) resultValue).getAerolinea();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                ArrayList<BeanVueloDet> suggestions = new ArrayList<BeanVueloDet>();


                // Matching always scans the construction-time copy, so widening the typed text
                // brings back entries that an earlier, narrower filter removed from display.
                for (BeanVueloDet customer : tempCustomer) {
                    if (customer.getAerolinea().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();

                return filterResults;
            } else {
                // A null constraint yields results with count 0 and null values, which
                // publishResults leaves alone.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<BeanVueloDet> c = (ArrayList<BeanVueloDet>) results.values;
            // With no matches (count 0), the list shown earlier stays in place instead of being
            // emptied.
            if (results.count > 0) {
                clear();
                for (BeanVueloDet beanVueloDet : c) {
                    add(beanVueloDet);
                    notifyDataSetChanged();
                }
            }
        }
    };
    ArrayList<BeanVueloDet> customers, tempCustomer, suggestions;

    public AdapterVuelosAerolineas(Context context, ArrayList<BeanVueloDet> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.customers = objects;
        // Copied at construction so that clear() and add() in publishResults do not alter the
        // entries filtering searches.
        this.tempCustomer = new ArrayList<BeanVueloDet>(objects);
        this.suggestions = new ArrayList<BeanVueloDet>(objects);
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BeanVueloDet customer = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_vuelos_aerolinea, parent, false);
        }
        TextView customerNameLabel = (TextView) convertView.findViewById(com.belrofen.taxi.R.id.textView);
        // The label is set only if the inflated row contains a view with this id.
        if (customerNameLabel != null)
            customerNameLabel.setText(customer.getAerolinea());
        return convertView;
    }
}
