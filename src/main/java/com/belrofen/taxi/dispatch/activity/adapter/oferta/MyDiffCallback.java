/*
 * Compares an old and a new list of offers for DiffUtil: rows are matched by detail id, and a
 * matched pair counts as unchanged only when equals holds between the two offers. No payload is
 * produced, so a changed row is rebound in full.
 */
package com.belrofen.taxi.dispatch.activity.adapter.oferta;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import pe.com.renlerel.bean.oferta.BeanOferta;

public class MyDiffCallback extends DiffUtil.Callback  {

    List<BeanOferta> oldPersons;
    List<BeanOferta> newPersons;

    /**
     * Takes the new list first and the old one second, the reverse of DiffUtil's old/new naming;
     * AdapterOfertas passes them in this order.
     */
    public MyDiffCallback(List<BeanOferta> newPersons, List<BeanOferta> oldPersons) {
        this.newPersons = newPersons;
        this.oldPersons = oldPersons;
    }

    @Override
    public int getOldListSize() {
        return oldPersons.size();
    }

    @Override
    public int getNewListSize() {
        return newPersons.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldPersons.get(oldItemPosition).getIdOfertaDetalle() == newPersons.get(newItemPosition).getIdOfertaDetalle();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Reached only for pairs already matched by id; the result depends on BeanOferta's equals.
        return oldPersons.get(oldItemPosition).equals(newPersons.get(newItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        //you can return particular field for changed item.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
