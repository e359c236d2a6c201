/*
 * Shows one row per BeanTipoServicio with its description, drawing the row at selected_item with
 * the marco_rojo_seleccion drawable and every other row with shape_tiposervicio. Taps reach the
 * onItemClickListener given to setOnItemClickListener, which must be set before rows are created
 * because onCreateViewHolder hands each holder the listener current at that moment.
 * setSelectedItem moves the highlight and rebinds every row, and a list with a single entry has
 * its row container hidden.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicio322 extends RecyclerView.Adapter {
    public OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;
    private List<BeanTipoServicio> beanList;
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedItem; writing
     * this public field directly skips the rebind that setSelectedItem performs.
     */
    public int selected_item = 0;


    public AdapterTipoServicio322(List<BeanTipoServicio> beans, SDCompactActivity context) {
        beanList = beans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        BeanTipoServicio bean = beanList.get(position);
        rowHolder.tv_tipo_service.setText(bean.getDescripcion());
        bean.getIdTipoServicio();
        // Both branches set a background because a recycled holder keeps whatever drawable it had
        // when it last showed another position.
        if (position == selected_item) {

            rowHolder.lyt_tipo_Servicio.setBackground(context.getResources().getDrawable(R.drawable.marco_rojo_seleccion));
        } else {

            rowHolder.lyt_tipo_Servicio.setBackground(context.getResources().getDrawable(R.drawable.shape_tiposervicio));
        }

        // The size is checked on every bind, so a hidden row becomes visible again once the list
        // grows past one entry and is rebound.
        if (beanList.size() == 1) {
            rowHolder.lyt_tipo_Servicio.setVisibility(View.GONE);
        } else {
            rowHolder.lyt_tipo_Servicio.setVisibility(View.VISIBLE);
        }

        // The holder keeps the bean it currently shows so the click handler reports that row's id
        // and description even after the holder has been recycled for another position.
        rowHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_servicio_create, parent, false);
        // The holder captures the listener value held now; a listener set later reaches only
        // holders created after that call.
        return new RowViewHolder(itemView, listener);
    }

    private onItemClickListener listener;

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's adapter position together with the service type id and description
     * read from the bean bound to that row.
     */
    public interface onItemClickListener {
        void onItemClick(int position, int id, String tipoServicio);
    }

    public void setSelectedItem(int item) {


        selected_item = item;


        // Rebinding all rows is what clears the highlight from the old position and draws it on
        // the new one.
        notifyDataSetChanged();

    }


    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoServicio bean;
        public ImageView img_auto_tipoService;
        public TextView tv_tipo_service;
        public LinearLayout lyt_tipo_Servicio;

        public RowViewHolder(View itemView, final onItemClickListener listener) {
            super(itemView);
            img_auto_tipoService = (ImageView) itemView.findViewById(com.belrofen.taxi.R.id.img_auto_tipoService);
            tv_tipo_service = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.tv_tipo_service);
            lyt_tipo_Servicio = (LinearLayout) itemView.findViewById(com.belrofen.taxi.R.id.lyt_tipo_Servicio);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no
                    // longer bound to the adapter, and that value is passed on as is.
                    listener.onItemClick(getAdapterPosition(), bean.getIdTipoServicio(), bean.getDescripcion());
                }
            });


        }
    }
}
