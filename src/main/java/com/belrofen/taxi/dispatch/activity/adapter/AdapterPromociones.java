/*
 * Shows BeanPromocion entries as cards with name, description, end date, value and upper-cased
 * code, and lets callers remove rows by index or by the last tapped row. A tap reports the row's
 * bean to the listener first and only then records its position in selectedItem, which
 * removeSelectedItem later reads. The Context used for string resources is captured in
 * onCreateViewHolder, not in the constructor. Both removal methods change the list returned by
 * getLstBean, which is the same object passed to the constructor.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.selnelia.util.SDMath;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterPromociones extends RecyclerView.Adapter{

    /**
     * Position of the last tapped row. It defaults to 0 before any tap, so removeSelectedItem then
     * removes the first entry.
     */
    private int selectedItem;
    private ArrayList<BeanPromocion> lstBean;
    public OnItemSelectedListener onItemSelectedListener;

    /**
     * Assigned from the parent view in onCreateViewHolder, and read by onBindViewHolder to load
     * strings.
     */
    public Context context;

    public AdapterPromociones(ArrayList<BeanPromocion> beanList, OnItemSelectedListener onItemSelectedListener) {
        this.setLstBean(beanList);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return getLstBean().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BeanPromocion model = getLstBean().get(i);
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        rowViewHolder.item_promociones_nombre.setText(model.getNombre());
        rowViewHolder.item_promociones_descripcion.setText(model.getDescripcion());
        // The text is the localized prefix, a space, then getFechaFin exactly as stored, with no
        // date parsing or formatting.
        String vencePromocion = context.getString(R.string.mp_detalle_vence_el).concat(" ").concat(model.getFechaFin());
        rowViewHolder.item_promociones_fecha.setText(vencePromocion);
        // Modality 1 shows the ms_money string before the formatted value; any other modality
        // shows the formatted value followed by %. Example: a value of 15 gives the money prefix
        // plus the formatted 15 in the first case, and the formatted 15 plus % otherwise.
        if(model.getI057_ModalidadPromocion() == 1){
            String descuentoDinero = context.getString(R.string.ms_money);
            rowViewHolder.item_promociones_valor.setText(descuentoDinero + SDMath.toDecimalString(model.getValorPromocion().doubleValue()));
        }else{
            rowViewHolder.item_promociones_valor.setText(SDMath.toDecimalString(model.getValorPromocion().doubleValue()).concat("%"));
        }
        // Upper-cased with the default locale before display; the bean's code is not modified.
        rowViewHolder.item_promociones_codigo.setText(model.getCodigo().toUpperCase());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View switchView = LayoutInflater.from(viewGroup.getContext()).inflate(com.belrofen.taxi.R.layout.item_promociones, viewGroup, false);
        RowViewHolder rowViewHolder = new RowViewHolder(switchView);
        // A holder is always created before it can be bound, so context is set by the time
        // onBindViewHolder first reads it.
        context = viewGroup.getContext();
        return rowViewHolder;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder{
        public TextView item_promociones_nombre,
        item_promociones_descripcion,
        item_promociones_fecha,
        item_promociones_codigo,
        item_promociones_valor;

        public BeanPromocion bean;

        public RowViewHolder(View view) {
            super(view);
            item_promociones_nombre = (TextView) view.findViewById(com.belrofen.taxi.R.id.item_promociones_nombre);
            item_promociones_descripcion = (TextView) view.findViewById(com.belrofen.taxi.R.id.item_promociones_descripcion);
            item_promociones_fecha = (TextView) view.findViewById(com.belrofen.taxi.R.id.item_promociones_fecha);
            item_promociones_codigo = (TextView) view.findViewById(com.belrofen.taxi.R.id.item_promociones_codigo);
            item_promociones_valor = (TextView) view.findViewById(com.belrofen.taxi.R.id.item_promociones_valor);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs while selectedItem still holds the previously tapped
                    // position. A removeSelectedItem call made from inside the listener would act
                    // on that earlier row.
                    getOuter().onItemSelectedListener.onItemSelected(bean);
                    getOuter().setSelectedItem(getAdapterPosition());
                }
            });
        }

        final AdapterPromociones getOuter(){
            return AdapterPromociones.this;
        }
    }

    /**
     * Removes the entry and animates its removal, then rebinds the rows from position onward so
     * they show their shifted positions. An index out of range makes ArrayList.remove throw; the
     * exception is caught and printed, and the list and views stay as they were.
     */
    public void removeAt(int position) {
        try {
            getLstBean().remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like removeAt at selectedItem. selectedItem is not reset, so a second call removes
     * whichever entry has moved into that index.
     */
    public void removeSelectedItem() {
        try {
            getLstBean().remove(selectedItem);
            notifyItemRemoved(selectedItem);
            notifyItemRangeChanged(selectedItem, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<BeanPromocion> getLstBean() {
        return lstBean;
    }

    public void setLstBean(ArrayList<BeanPromocion> lstBean) {
        this.lstBean = lstBean;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }
}
