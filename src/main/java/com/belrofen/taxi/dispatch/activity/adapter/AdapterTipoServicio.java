/*
 * Shows service types as icon-and-text rows and highlights the selected row. The icon is tinted
 * and the text is coloured with the primary colour for that row, while every other row gets a
 * semi-transparent black. selected_item starts at 0, so the first type is highlighted at first. A
 * tap updates selected_item, reports the bean to the listener and rebinds every row so the
 * highlight moves. setSelectedItem changes the index without redrawing.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BeanTipoServicio> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;

    /**
     * Position of the highlighted row, read on every bind, public and settable through
     * setSelectedItem.
     */
    public int selected_item = 0;

    public AdapterTipoServicio(List<BeanTipoServicio> beanList, SDCompactActivity context) {
        this.beanList = beanList;
        setOnItemSelectedListener(onItemSelectedListener);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder mHolder = (RowViewHolder) holder;
        BeanTipoServicio bean = beanList.get(position);

        // The icon is looked up from the service type id, and its tint is set on every bind in
        // both branches below.
        mHolder.itm_tsp_imagen.setImageResource(TipoServicios.getServicioIcon(bean.getIdTipoServicio()));
        // Both branches set the image tint and the text colour, so a recycled holder never keeps
        // the highlight from its previous position.
        if (position == selected_item) {
            mHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, R.color.colorPrimary));
            mHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, R.color.colorPrimary));
        }else{
            mHolder.itm_tsp_imagen.setColorFilter(context.getColor(context, pe.com.dorravio.core.R.color.md_black_1000_50));
            mHolder.itm_tsp_descripcion.setTextColor(context.getColor(context, pe.com.dorravio.core.R.color.md_black_1000_50));
        }

        mHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        mHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tipo_servicio_pago, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Must be called before any row is tapped, because the click handler uses the listener
     * directly.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Only stores the index. The caller must call a notify method for the highlight to move on
     * screen.
     */
    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoServicio bean;

        public ImageView itm_tsp_imagen;
        public TextView itm_tsp_descripcion;

        public RowViewHolder(View itemView) {
            super(itemView);
            itm_tsp_imagen = (ImageView) itemView.findViewById(R.id.itm_tsh_imagen);
            itm_tsp_descripcion = (TextView) itemView.findViewById(R.id.itm_tsh_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the listener runs, so the listener can already
                    // read the new selected_item.
                    selected_item = getAdapterPosition();
                    onItemSelectedListener.onItemSelected(bean);
                    // Rebinds every row so the previously highlighted row returns to the muted
                    // colour and the tapped row takes the primary colour.
                    notifyDataSetChanged();
                }
            });
        }
    }



}
