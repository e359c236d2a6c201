/*
 * Lists payment types and marks the chosen one with a check button that is shown on exactly one
 * row. selected_item starts at 0, so the first payment type is checked until a row is tapped, and
 * getBean returns the bean at that index. A tap records the new position, notifies the listener
 * and rebinds all rows so the check moves. swap refills the list given to the constructor in
 * place.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.experiment.SDRowViewHolder;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoPago322 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BeanTipoPago> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;

    /**
     * Index of the checked row. getBean and onBindViewHolder both read it, so a caller changing it
     * should then call notifyDataSetChanged.
     */
    public int selected_item = 0;
    public int selected_item_prev = 0;

    public AdapterTipoPago322(List<BeanTipoPago> beanList, SDCompactActivity context) {
        this.beanList = beanList;
        this.context = context;
    }

    /**
     * Returns the currently checked payment type. With an empty list, index 0 is out of range and
     * the get call throws.
     */
    public BeanTipoPago getBean() {
        return beanList.get(selected_item);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder mHolder = (RowViewHolder) holder;
        final BeanTipoPago bean = beanList.get(position);

        mHolder.itm_tsp_imagen.setImageResource(TipoPago.getPagoIconWithCard(bean.getIdTipoPago()));
        mHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        // Only the row whose position equals selected_item shows the check. Every other row hides
        // it, which also clears a check left on a recycled holder.
        if(position == selected_item)
            mHolder.itm_tsh_check.show();
        else
            mHolder.itm_tsh_check.hide();

        mHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tipo_pago_322, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Must be called before any tap, since the click hook calls the listener without checking it.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Clears and refills the constructor's list object in place. selected_item is left as it is,
     * so after a swap to a shorter list getBean can point past the end.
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
        public FloatingActionButton itm_tsh_check;

        public RowViewHolder(View itemView) {
            super(itemView);
            itm_tsp_imagen = (ImageView) itemView.findViewById(R.id.itm_tsh_imagen);
            itm_tsp_descripcion = (TextView) itemView.findViewById(R.id.itm_tsh_descripcion);
            itm_tsh_check = (FloatingActionButton) itemView.findViewById(R.id.itm_tsh_check);
        }

        @Override
        public void onItemClick(int pos, View view) {
            // The new index is stored before the listener runs, so a listener that calls getBean
            // receives the bean it was just given.
            selected_item = pos;
            onItemSelectedListener.onItemSelected(bean);
            // A full rebind is used because both the old and the new checked rows must change.
            notifyDataSetChanged();
        }
    }

}
