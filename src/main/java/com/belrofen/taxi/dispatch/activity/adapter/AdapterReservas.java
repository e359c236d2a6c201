/*
 * Shows a list of reservations in a RecyclerView and tracks which row was tapped last. Each row
 * shows the origin in upper case, the destination in title case and the service date in upper
 * case. A tap on a row passes that row's bean to the listener and then stores the row's adapter
 * position. removeSelectedItem later deletes the list entry at that stored position.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilText;

public class AdapterReservas extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Adapter position of the last tapped row, set by the row click handler. It starts at 0, so
     * removeSelectedItem deletes the first entry if no row has been tapped yet.
     */
    private int selectedItem;
    private ArrayList<BeanHistorialCarreraDet> lstBean;

    public AdapterReservas(ArrayList<BeanHistorialCarreraDet> lstBean, OnItemSelectedListener onItemSelectedListener) {
        setLstBean(lstBean);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return getLstBean().size();
    }

    public ArrayList<BeanHistorialCarreraDet> getLstBean() {
        return lstBean;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the bean straight from the backing list, so any change made to that list outside
        // the adapter shows up only after a notify call.
        BeanHistorialCarreraDet bean = getLstBean().get(position);
        RowViewHolder mHolder = (RowViewHolder) holder;
        mHolder.item_reservas_origen.setText(bean.getDirOrigen().toUpperCase());
        mHolder.item_reservas_destino.setText(UtilText.toTitleCaseWords(bean.getDirDestino(), ' '));
        mHolder.item_reservas_fecha.setText(bean.getDtfechaServicio().toUpperCase());
        // Holders are reused across positions, so the bean is stored on each bind. This lets the
        // click handler report the item currently shown rather than the item the holder was first
        // created for.
        mHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservas, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Deletes the entry at the given position and animates its removal. An index outside the list
     * throws inside the try and is only printed, leaving the list unchanged.
     */
    public void removeAt(int position) {
        try {
            getLstBean().remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward, because each later row moved up
            // by one and its holder's position is now stale.
            notifyItemRangeChanged(position, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSelectedItem() {
        try {
            // Works like removeAt but uses the stored tap position, so the tap must happen before
            // this call.
            getLstBean().remove(selectedItem);
            notifyItemRemoved(selectedItem);
            notifyItemRangeChanged(selectedItem, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLstBean(ArrayList<BeanHistorialCarreraDet> lstBean) {
        this.lstBean = lstBean;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder  {
        public TextView item_reservas_origen;
        public TextView item_reservas_destino;
        public TextView item_reservas_fecha;

        public BeanHistorialCarreraDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            item_reservas_origen = (TextView) itemView.findViewById(R.id.item_reservas_origen);
            item_reservas_destino = (TextView) itemView.findViewById(R.id.item_reservas_destino);
            item_reservas_fecha = (TextView) itemView.findViewById(R.id.item_reservas_fecha);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the bean before the position is stored. A listener that
                    // calls removeSelectedItem from inside this callback would still see the
                    // previous tap's position.
                    onItemSelectedListener.onItemSelected(bean);
                    setSelectedItem(getAdapterPosition());
                }
            });
        }

    }

}
