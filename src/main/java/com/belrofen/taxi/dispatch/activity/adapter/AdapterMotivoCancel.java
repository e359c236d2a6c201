/*
 * Shows BeanMotivoCancelacion entries as radio-button rows in a RecyclerView and keeps at most one
 * of them marked through the shared selected_item index. Binding checks the radio only for the row
 * whose position equals selected_item and gives that row's title the accent color. Every other row
 * gets an unchecked radio and black text. When the user checks a radio, the adapter stores that
 * row's position, reports the row's bean to the listener and rebinds all rows, which unchecks the
 * previous choice. The onBind flag tells these user checks apart from the setChecked calls made
 * while binding.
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

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.util.SDUtil;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterMotivoCancel extends RecyclerView.Adapter {

    private List<BeanMotivoCancelacion> beanPlacesList;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Adapter position of the chosen row; -1 matches no position, so no radio starts checked.
     */
    public int selected_item = -1;
    // Set while binding so programmatic setChecked calls are not treated as user selections
    private boolean onBind;
    private Context context;

    public AdapterMotivoCancel(List<BeanMotivoCancelacion> dataList, OnItemSelectedListener onItemSelectedListener, Context context) {
        this.beanPlacesList = dataList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanPlacesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanMotivoCancelacion model = beanPlacesList.get(position);
        // Raised before setChecked because a recycled holder whose radio changes state fires the
        // change listener synchronously. Without the flag, binding would overwrite selected_item
        // and call the listener again.
        onBind = true;
        if (position == selected_item) {
            rowViewHolder.imc_radio.setChecked(true);
            rowViewHolder.imc_title.setTextColor(SDUtil.getColor(context, R.color.colorAccent));
        } else {
            rowViewHolder.imc_radio.setChecked(false);
            rowViewHolder.imc_title.setTextColor(Color.BLACK);

        }
        onBind = false;
        rowViewHolder.imc_title.setText(model.getDescripcion());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View switchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_motivo_cancel, parent, false);
        return new RowViewHolder(switchView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public RadioButton imc_radio;
        public TextView imc_title;
        public BeanMotivoCancelacion bean;

        public RowViewHolder(View view) {
            super(view);
            imc_radio = (RadioButton) view.findViewById(R.id.imc_radio);
            imc_title = (TextView) view.findViewById(R.id.imc_title);
            imc_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!onBind) {
                        // Example: with row 2 checked, checking row 5 sets selected_item to 5. The
                        // refresh below then rebinds row 2 with setChecked(false), and the onBind
                        // guard ignores that change.
                        getOuter().selected_item = getAdapterPosition();
                        getOuter().onItemSelectedListener.onItemSelected(bean);
                        notifyDataSetChanged();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row records the position and reports the bean without a
                    // refresh, so the radio marks follow only on the next bind.
                    getOuter().selected_item = getAdapterPosition();
                    getOuter().onItemSelectedListener.onItemSelected(bean);
                }
            });
        }

        final AdapterMotivoCancel getOuter() {
            return AdapterMotivoCancel.this;
        }
    }

    /**
     * Empties and refills the list object received in the constructor, so the caller's list gets
     * the new contents too. selected_item is kept as it was, so the same position stays checked
     * after the reload.
     */
    public void swap(ArrayList<BeanMotivoCancelacion> beanPlacesList) {
        this.beanPlacesList.clear();
        this.beanPlacesList.addAll(beanPlacesList);
        notifyDataSetChanged();
    }
}
