/*
 * Shows a list of strings as single-choice radio rows and tracks one selected position.
 * selected_item is initialised from the constructor and changes when a row is clicked or its radio
 * button is toggled; each change calls notifyDataSetChanged so that every row is rebound. Binding
 * checks only the selected row and colours its title with the accent colour, while other rows are
 * unchecked and black. The onBind flag makes the check-change listener ignore the setChecked calls
 * made during binding, so binding does not itself change the selection. getValue returns the
 * string at the current selection.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

public class AdapterInstancias extends RecyclerView.Adapter {

    private ArrayList<String> beanPlacesList;
    private Context context;

    /**
     * Public, so the caller can read the selection directly; getValue requires it to be a valid
     * index into the list.
     */
    public int selected_item;
    /**
     * True only while onBindViewHolder sets the radio state.
     */
    private boolean onBind;
    // Passing a reference to the views that we are working with
    private class RowViewHolder extends RecyclerView.ViewHolder {

        public RadioButton imc_radio;
        public TextView imc_title;
        public String bean;

        public RowViewHolder(View convertView) {

            super(convertView);

            imc_radio = (RadioButton) convertView.findViewById(R.id.imc_radio);
            imc_title = (TextView) convertView.findViewById(R.id.imc_title);
            imc_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                     @Override
                                                     public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                         // Without this guard, setChecked during binding
                                                         // would fire the listener, change the selection and
                                                         // request another full rebind from inside the bind.
                                                         if (!onBind) {
                                                             selected_item = getAdapterPosition();
                                                             notifyDataSetChanged();
                                                         }
                                                     }
                                                 }
            );
            // A click anywhere on the row selects it, the same as tapping the radio button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!onBind) {
                        selected_item = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }
    public AdapterInstancias(ArrayList<String> mBeanList, int selected_item, Context context) {
        this.beanPlacesList = mBeanList;
        this.context = context;
        this.selected_item = selected_item;
    }

    @Override
    public int getItemCount() {
        return beanPlacesList.size();
    }

    public String getValue() {
        // Throws IndexOutOfBoundsException from ArrayList.get if selected_item is outside 0 to
        // size - 1, for example on an empty list.
        return beanPlacesList.get(selected_item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        String bean = beanPlacesList.get(position);

        // Raised before setChecked so that the listener attached in the holder constructor ignores
        // this change.
        onBind = true;
        if(position == selected_item) {

            rowViewHolder.imc_radio.setChecked(true);
            rowViewHolder.imc_title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

        } else {

            rowViewHolder.imc_radio.setChecked(false);
            rowViewHolder.imc_title.setTextColor(Color.BLACK);

        }

        // Cleared right after the radio state is set, so that later user toggles are handled
        // again.
        onBind = false;
        rowViewHolder.imc_title.setText(bean);
        rowViewHolder.bean = bean;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_motivo_cancel, parent, false);
        return new RowViewHolder(rowView);
    }
}
