/*
 * Binds BeanLugarFavorito entries to the item_reservas row layout: the name goes in the origin
 * text, the address in the destination text, and the date text is hidden. getItemId returns each
 * entry's getIdLugarFavorito, so selection callbacks receive that id. positionSelected is kept
 * only for callers through its getter and setter, starting at 0 unless the three-argument
 * constructor sets it.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanLugarFavorito;

public class LugarFavoritoAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanLugarFavorito> items;
    private int positionSelected;

    public LugarFavoritoAdapter(Activity activity, List<BeanLugarFavorito> items) {
        this.activity = activity;
        this.items = items;
    }

    public LugarFavoritoAdapter(Activity activity, List<BeanLugarFavorito> items, int positionSelected) {
        this.activity = activity;
        this.items = items;
        setPositionSelected(positionSelected);
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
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
        // Passing the entry's own id means a listener's id argument identifies the favorite even
        // if positions change.
        return items.get(position).getIdLugarFavorito();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout_* attributes on the row's root are ignored.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_reservas, null);
        }

        // The date text is hidden on every bind, so this row layout shows only the name and the
        // address.
        BeanLugarFavorito lugarFavorito = items.get(position);

        ((TextView) convertView.findViewById(com.belrofen.taxi.R.id.item_reservas_origen)).setText(lugarFavorito.getNombre());
        ((TextView) convertView.findViewById(com.belrofen.taxi.R.id.item_reservas_destino)).setText(lugarFavorito.getDireccion());
        ((TextView) convertView.findViewById(com.belrofen.taxi.R.id.item_reservas_fecha)).setVisibility(View.GONE);
        return convertView;
    }
}
