/*
 * Supplies airport rows to a list-type AdapterView from a list of airport beans, each row a gray
 * place icon beside the airport name. getView reuses a recycled view when one is passed and
 * otherwise inflates a new one. A selected position is stored for callers through its getter and
 * setter.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanAirport;

public class AdapterAirports extends BaseAdapter {

    protected Activity activity;
    protected List<BeanAirport> items;

    private int positionSelected;

    /**
     * Leaves positionSelected at its default of 0.
     */
    public AdapterAirports(Activity activity, List<BeanAirport> items) {
        this.activity = activity;
        this.items = items;
    }

    public AdapterAirports(Activity activity, List<BeanAirport> items, int positionSelected) {
        this.activity = activity;
        this.items = items;

        this.setPositionSelected(positionSelected);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Inflates only when no recycled view is given. A reused view has its icon, filter and
        // name all set again below, so nothing from its old item remains.
        if (convertView == null)
            vi = activity.getLayoutInflater().inflate(R.layout.item_aeropuerto, null);

        BeanAirport item = items.get(position);

        ImageView item_imagen = vi.findViewById(R.id.itm_tsh_imagen);
        item_imagen.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_place);
        item_imagen.setColorFilter(activity.getResources().getColor(R.color.colorImageGray));

        TextView item_descripcion = vi.findViewById(R.id.itm_tsh_descripcion);
        item_descripcion.setText(item.getNombre());

        return vi;
    }

}
