/*
 * Binds BeanCamposXMLComboItems entries to a list-style view, showing each by name and drawing the
 * item at positionSelected with the pressed selector background. getItemId returns the item's
 * combo id, so selection callbacks receive that id rather than the position. With the two-argument
 * constructor, positionSelected stays at Java's default 0, which highlights the first item.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanCamposXMLComboItems;

public class CampoDinamicoComboAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanCamposXMLComboItems> items;
    private int positionSelected;

    public CampoDinamicoComboAdapter(Activity activity, List<BeanCamposXMLComboItems> items) {
        this.activity = activity;
        this.items = items;
    }

    public CampoDinamicoComboAdapter(Activity activity, List<BeanCamposXMLComboItems> items, int positionSelected) {
        this.activity = activity;
        this.items = items;
        setPositionSelected(positionSelected);
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    /**
     * Only stores the position; the list shows the change after the caller notifies the adapter
     * and the rows are redrawn.
     */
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
        return items.get(position).getIdCombo();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout_* attributes on the row's root are ignored.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_campo_dinamico, null);
        }

        BeanCamposXMLComboItems canalPiePago = items.get(position);
        TextView tsp_descripcion = (TextView) convertView.findViewById(com.belrofen.taxi.R.id.itm_tsh_descripcion);
        tsp_descripcion.setText(canalPiePago.getNombre());

        // Both branches set a background because a reused convertView keeps whatever background it
        // had at its previous position.
        if (getPositionSelected() == position) {
            convertView.setBackgroundResource(R.drawable.selector_list_dialog_pressed);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_list_dialog);
        }
        return convertView;
    }
}
