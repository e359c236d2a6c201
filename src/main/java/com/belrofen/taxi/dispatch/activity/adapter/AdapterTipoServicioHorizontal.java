/*
 * Lists BeanTipoServicio entries, each row showing an icon looked up from the entry's service type
 * id and its description. Tapping a row stores its position as the selected item, passes the row's
 * bean to the OnItemSelectedListener, and then rebinds all rows. A listener must be registered
 * with setOnItemSelectedListener before any row is tapped, because the click handler calls it
 * directly. The Context handed to the constructor must be an SDCompactActivity.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterTipoServicioHorizontal extends RecyclerView.Adapter {
    private OnItemSelectedListener onItemSelectedListener;
    private SDCompactActivity context;
    private List<BeanTipoServicio> beanList;

    /**
     * Starts at 0 and is changed only through setSelectedItem; callers read it back with
     * getSelectedItem.
     */
    private int selected_item = 0;

    public AdapterTipoServicioHorizontal(List<BeanTipoServicio> modeloLista, Context context2) {
        this.beanList = modeloLista;
        setOnItemSelectedListener(onItemSelectedListener);
        // The cast throws ClassCastException when the supplied Context is not an
        // SDCompactActivity.
        context = (SDCompactActivity) context2;

    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }


    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public int getSelectedItem() {
        return selected_item;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RowViewHolder rowHolder = (RowViewHolder) holder;
        final BeanTipoServicio bean = beanList.get(position);

        // The icon comes from TipoServicios.getMovilIcon keyed by the service type id, so two
        // entries with the same id show the same picture.
        rowHolder.itm_tsp_imagen.setImageResource(TipoServicios.getMovilIcon(bean.getIdTipoServicio()));


        rowHolder.itm_tsp_descripcion.setText(bean.getDescripcion());

        // The bean is kept on the holder so the click handler passes along the entry the row shows
        // now, not the one it showed when the holder was created.
        rowHolder.bean = bean;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tipo_servicio_355, parent, false);

        return new RowViewHolder(itemView);
    }


    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanTipoServicio bean;
        public CircleImageView itm_tsp_circle;
        public View itm_tsp_main;
        public ImageView itm_tsp_imagen;
        public TextView itm_tsp_descripcion;


        public RowViewHolder(View itemView) {
            super(itemView);

            itm_tsp_circle = itemView.findViewById(com.belrofen.taxi.R.id.itm_tsh_circle);
            itm_tsp_main = itemView.findViewById(com.belrofen.taxi.R.id.lytMain);
            itm_tsp_imagen = itemView.findViewById(com.belrofen.taxi.R.id.itm_tsh_imagen);
            itm_tsp_descripcion = itemView.findViewById(com.belrofen.taxi.R.id.itm_tsh_descripcion);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before the listener runs, so a listener that calls
                    // getSelectedItem already sees the tapped position.
                    setSelectedItem(getAdapterPosition());
                    onItemSelectedListener.onItemSelected(bean);
                    notifyDataSetChanged();
                }
            });
        }

    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Only stores the position; the click handler calls notifyDataSetChanged itself after using
     * this.
     */
    public void setSelectedItem(int item) {
        this.selected_item = item;
    }
}
