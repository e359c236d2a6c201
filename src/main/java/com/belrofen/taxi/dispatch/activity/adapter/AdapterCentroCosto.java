/*
 * Shows cost centre beans in a RecyclerView, one row per centre, with a single row highlighted. A
 * click stores the row's adapter position in selected_item and rebinds every row. onBindViewHolder
 * paints the row at that position in the primary color and all others black.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.selnelia.util.SDUtil;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.renlerel.bean.BeanCentroCosto;

public class AdapterCentroCosto extends RecyclerView.Adapter {

    private class RowViewHolder extends RecyclerView.ViewHolder {

        public SDImageViewCompat iccImagen;
        public TextView iccDescripcion;
        public BeanCentroCosto bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            iccImagen = (SDImageViewCompat) itemView.findViewById(R.id.item_icc_imagen);
            iccDescripcion = (TextView) itemView.findViewById(R.id.item_icc_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                    // no longer bound; in that case no row matches and none is highlighted.
                    getOuter().selected_item = getAdapterPosition();
                    // Rebinding all rows is what clears the old highlight. With selected_item at
                    // 0, a click on row 2 sets it to 2, row 2 turns primary and row 0 turns black.
                    notifyDataSetChanged();
                }
            });
        }

        final AdapterCentroCosto getOuter() {
            return AdapterCentroCosto.this;
        }
    }

    private List<BeanCentroCosto> beanList;

    /**
     * Starts at 0, so the first row is highlighted before any click. A caller changing it must
     * refresh the adapter for the change to show.
     */
    public int selected_item = 0;

    private Context context;

    public AdapterCentroCosto(List<BeanCentroCosto> lstAm, Context context) {

        this.beanList =lstAm;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RowViewHolder holderList = (RowViewHolder) holder;
        BeanCentroCosto bean = beanList.get(position);

        holderList.iccDescripcion.setText(bean.getDescripcion());

        if(position==selected_item){
            // The icon tint receives the color resource id itself, while the text color is first
            // resolved through SDUtil.getColor with the context.
            holderList.iccImagen.setTint(R.color.colorPrimary);
            holderList.iccDescripcion.setTextColor(SDUtil.getColor(context,R.color.colorPrimary));
        }else{
            holderList.iccImagen.setTint(pe.com.dorravio.core.R.color.md_black_1000);
            holderList.iccDescripcion.setTextColor(SDUtil.getColor(context,pe.com.dorravio.core.R.color.md_black_1000));
        }

        holderList.bean = bean;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_centro_costo, parent, false);

        return new RowViewHolder(itemView);

    }

}
