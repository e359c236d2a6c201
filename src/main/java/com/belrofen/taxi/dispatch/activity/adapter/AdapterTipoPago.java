/*
 * Lists payment types as rows, each with an icon and a description. On a tap, the row's position
 * is recorded in selected_item, the listener is notified and every row is redrawn. Binding does
 * not read selected_item, so selection changes nothing visually here. The list passed to the
 * constructor is kept and changed in place by swap.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.experiment.SDRowViewHolder;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoPago extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BeanTipoPago> beanList;
    /**
     * Not set by the constructor. setOnItemSelectedListener must be called before any row is
     * tapped, because onItemClick calls it directly.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;

    /**
     * Public position of the last tapped row, starting at 0, for callers to read.
     */
    public int selected_item = 0;

    public AdapterTipoPago(List<BeanTipoPago> beanList, SDCompactActivity context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder mHolder = (RowViewHolder) holder;
        final BeanTipoPago bean = beanList.get(position);

        // The icon is chosen from the payment type id through a lookup helper.
        mHolder.itm_tsp_imagen.setImageResource(TipoPago.getPagoIconWithCard(bean.getIdTipoPago()));
        mHolder.itm_tsp_descripcion.setText(bean.getDescripcion());
        mHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tipo_pago_355, parent, false);
        return new RowViewHolder(view);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Replaces the contents of the list handed to the constructor rather than the reference, so
     * the caller's list changes too. Passing that same list as data empties it first, which leaves
     * the adapter with no rows.
     */
    public void swap(ArrayList<BeanTipoPago> data){
        beanList.clear();
        beanList.addAll(data);
        notifyDataSetChanged();
    }

    private class RowViewHolder extends SDRowViewHolder {
        public BeanTipoPago bean;

        public ImageView itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public RowViewHolder(View itemView) {
            super(itemView);
            itm_tsp_imagen = (ImageView) itemView.findViewById(R.id.itm_tsh_imagen);
            itm_tsp_descripcion = (TextView) itemView.findViewById(R.id.itm_tsh_descripcion);
        }

        /**
         * Hook inherited from the base row holder. It receives the tapped position, records it,
         * reports the bean and rebinds every row.
         */
        @Override
        public void onItemClick(int pos, View view) {
            selected_item = pos;
            onItemSelectedListener.onItemSelected(bean);
            notifyDataSetChanged();
        }
    }

}
