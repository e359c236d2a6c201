/*
 * Lists BeanNotas entries as radio-button rows and keeps at most one checked through
 * selected_item, which starts at -1 to mean no choice. Binding checks only the row at
 * selected_item and sets the note text. When the user checks a radio, the adapter stores the row
 * position, passes its bean to the listener and calls notifyDataSetChanged, so every other row is
 * rebound unchecked. The onBind flag is raised only around the setChecked calls in
 * onBindViewHolder, so those programmatic changes do not count as selections.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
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

import pe.com.renlerel.bean.BeanNotas;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterNota extends RecyclerView.Adapter {

    private List<BeanNotas> beanNotas;
    private Context context;

    public OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;

    // Set while binding so programmatic setChecked calls are not treated as user selections
    private boolean onBind;

    public AdapterNota(List<BeanNotas> dataList, OnItemSelectedListener onItemSelectedListener, Context context) {
        this.beanNotas = dataList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanNotas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanNotas model = beanNotas.get(position);
        // Set before setChecked because the change listener fires synchronously when a recycled
        // radio flips state. It would otherwise report a selection during binding.
        onBind = true;
        if (position == selected_item) {
            rowViewHolder.imc_radio.setChecked(true);
        } else {
            rowViewHolder.imc_radio.setChecked(false);
        }
        onBind = false;
        rowViewHolder.imc_tnota.setText(model.getDescripcion());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View switchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nota, parent, false);
        return new RowViewHolder(switchView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public RadioButton imc_radio;
        public TextView imc_tnota;
        public BeanNotas bean;

        public RowViewHolder(View view) {
            super(view);
            imc_radio = (RadioButton) view.findViewById(R.id.itm_nota_rbNota);
            imc_tnota = (TextView) view.findViewById(R.id.itm_nota_txvNota);
            imc_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Example: with row 1 checked, checking row 4 stores 4 and refreshes. The
                    // rebind of row 1 calls setChecked(false) while onBind is true, so it is
                    // ignored.
                    if(!onBind){
                        getOuter().selected_item = getAdapterPosition();
                        getOuter().onItemSelectedListener.onItemSelected(bean);
                        notifyDataSetChanged();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap updates selected_item and notifies the listener but requests no
                    // refresh, so the radios are redrawn only when rows are next bound.
                    getOuter().selected_item = getAdapterPosition();
                    getOuter().onItemSelectedListener.onItemSelected(bean);
                }
            });
        }

        final AdapterNota getOuter() {
            return AdapterNota.this;
        }
    }

    /**
     * Clears and refills the list held since construction, so the caller's list object changes as
     * well. selected_item is not reset by the reload.
     */
    public void swap(ArrayList<BeanNotas> notas) {
        this.beanNotas.clear();
        this.beanNotas.addAll(notas);
        notifyDataSetChanged();
    }
}
