/*
 * Displays favorite places, routes or recent places in one shared row layout, with the mode fixed
 * by EnumFavorito at construction. onBindViewHolder fills origin and destination text, then picks
 * the avatar, the visible sections and the favorite marker for that mode. Tapping the favorite
 * area reports through onItemFavsUpdate; removal first asks for confirmation in a bottom sheet. A
 * long press on a favorite opens an alias dialog built by longClick, whose icon picker is an
 * AdapterFavoritoIcon that uses this adapter as its listener. onItemSelected therefore depends on
 * the dialog views that longClick stores in fields.
 */
package com.belrofen.taxi.dispatch.activity.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.UtilResource;
import pe.com.renlerel.util.UtilText;

public class AdapterPlacesFavorito extends RecyclerView.Adapter implements OnItemSelectedListener {
    //----------------------------------------------------------------------------------------------
    //region Variables
    //----------------------------------------------------------------------------------------------
    private ArrayList<BeanFavorito> lstBeanFavorito;
    public Context context;
    public OnItemSelectedListener onItemSelectedListener;
    public OnItemFavoritoListener onItemFavoritoListener;

    /**
     * Assigned only in the constructor; it selects the branch taken in onBindViewHolder for every
     * row.
     */
    private EnumFavorito enumFav;
    /**
     * This field and the next four hold the state of the most recent alias dialog; each long press
     * replaces them all, and onItemSelected writes into them.
     */
    private AlertDialog dialogFavoritoAlias;
    private View dfaViewRecycler;
    /**
     * Reset to null at the start of each longClick, so it is non-null only if an icon was picked
     * in the current dialog.
     */
    private BeanMaestro beanIconFavorito;
    private ImageView dfaAvatar;
    private EditText dfa_name;
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Constructor
    //----------------------------------------------------------------------------------------------
    public AdapterPlacesFavorito(EnumFavorito enumFav, ArrayList<BeanFavorito> lstBeanFavorito, Context context, OnItemSelectedListener onItemSelectedListener, OnItemFavoritoListener onItemFavoritoListener) {
        this.enumFav = enumFav;
        this.lstBeanFavorito = lstBeanFavorito;
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }
    //endregion

    @Override
    public int getItemCount() {
        return this.lstBeanFavorito.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanFavorito dataItem = this.lstBeanFavorito.get(position);
        RowViewHolder rowViewHolder = (RowViewHolder) holder;

        // getNombreOrigen must be non-null here because toUpperCase is called on it; the subtitle
        // is title-cased word by word, with a space as the separator.
        rowViewHolder.ipf_title.setText(dataItem.getNombreOrigen().toUpperCase());
        rowViewHolder.ipf_subtitle.setText(UtilText.toTitleCaseWords(dataItem.getDescripcionOrigen(), ' '));

        rowViewHolder.ipf_title_end.setText(dataItem.getNombreDestino().toUpperCase());
        rowViewHolder.ipf_subtitle_end.setText(UtilText.toTitleCaseWords(dataItem.getDescripcionDestino(), ' '));

        // Every case below sets the avatar again: FAVORITO and FAVORITO_EDIT reuse this type icon,
        // while RUTA and RECIENTE replace it with fixed drawables.
        rowViewHolder.ipf_avatar.setImageResource(UtilResource.getIconForType(dataItem.getTipoFavorito()));

        switch (this.enumFav) {
            case FAVORITO: {
                rowViewHolder.ipf_avatar.setImageResource(UtilResource.getIconForType(dataItem.getTipoFavorito()));
                // A non-blank alias replaces the origin name in the title; an alias of only spaces
                // trims to empty, so the origin name stays.
                if (dataItem.getNombreFavorito() != null && !dataItem.getNombreFavorito().trim().isEmpty())
                    rowViewHolder.ipf_title.setText(dataItem.getNombreFavorito().toUpperCase());

                rowViewHolder.ipf_end.setVisibility(View.GONE);
                rowViewHolder.ipf_place.setVisibility(View.VISIBLE);
                rowViewHolder.ipf_ruta.setVisibility(View.GONE);

                rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                rowViewHolder.ipf_fav_on.setVisibility(View.VISIBLE);

                // A negative client-favorite id hides both markers; a tap on the favorite area
                // then matches neither visibility check and does nothing.
                if (dataItem.getIdClienteFavorito() < 0) {
                    rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                    rowViewHolder.ipf_fav_on.setVisibility(View.GONE);
                } else {
                    rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                    rowViewHolder.ipf_fav_on.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Routes show the destination section and the route section, and their marker is
            // always on, so a tap offers removal.
            case RUTA: {
                rowViewHolder.ipf_avatar.setImageResource(pe.com.selnelia.R.drawable.vector_ic_directions);
                rowViewHolder.ipf_end.setVisibility(View.VISIBLE);
                rowViewHolder.ipf_place.setVisibility(View.GONE);
                rowViewHolder.ipf_ruta.setVisibility(View.VISIBLE);

                rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                rowViewHolder.ipf_fav_on.setVisibility(View.VISIBLE);
            }
            break;
            case RECIENTE: {
                rowViewHolder.ipf_avatar.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_place);
                rowViewHolder.ipf_end.setVisibility(View.GONE);
                rowViewHolder.ipf_place.setVisibility(View.VISIBLE);
                rowViewHolder.ipf_ruta.setVisibility(View.GONE);

                // Recent places start with the off marker, so a tap adds them as a favorite
                // without confirmation.
                rowViewHolder.ipf_fav_off.setVisibility(View.VISIBLE);
                rowViewHolder.ipf_fav_on.setVisibility(View.GONE);
            }
            break;
            case FAVORITO_EDIT: {
                rowViewHolder.ipf_avatar.setImageResource(UtilResource.getIconForType(dataItem.getTipoFavorito()));
                if (dataItem.getNombreFavorito() != null && !dataItem.getNombreFavorito().trim().isEmpty())
                    rowViewHolder.ipf_title.setText(dataItem.getNombreFavorito().toUpperCase());

                rowViewHolder.ipf_end.setVisibility(View.GONE);
                rowViewHolder.ipf_place.setVisibility(View.VISIBLE);
                rowViewHolder.ipf_ruta.setVisibility(View.GONE);

                rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                rowViewHolder.ipf_fav_on.setVisibility(View.VISIBLE);
                // This extra view is the only difference from the FAVORITO branch.
                rowViewHolder.ipf_view_fav.setVisibility(View.VISIBLE);

                if (dataItem.getIdClienteFavorito() < 0) {
                    rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                    rowViewHolder.ipf_fav_on.setVisibility(View.GONE);
                } else {
                    rowViewHolder.ipf_fav_off.setVisibility(View.GONE);
                    rowViewHolder.ipf_fav_on.setVisibility(View.VISIBLE);
                }
            }
            break;
        }

        rowViewHolder.bean = dataItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_places_favorito, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onItemSelected(Object obj) {
        // The picker created in longClick passes its BeanMaestro entries here. This records the
        // chosen icon, shows it on the dialog avatar and hides the picker, so it must run only
        // after longClick has set dfaAvatar and dfaViewRecycler.
        this.beanIconFavorito = (BeanMaestro) obj;
        dfaAvatar.setImageResource(UtilResource.getIconForName(this.beanIconFavorito.getValue()));
        dfaViewRecycler.setVisibility(View.GONE);
    }

    public enum EnumFavorito {
        FAVORITO, RUTA, RECIENTE, FAVORITO_EDIT
    }

    //----------------------------------------------------------------------------------------------
    //region RowViewHolder
    //----------------------------------------------------------------------------------------------
    private class RowViewHolder extends RecyclerView.ViewHolder {
        //region Variables
        public View ipf_start;
        public View ipf_end;
        public TextView ipf_title;
        public TextView ipf_subtitle;

        public TextView ipf_title_end;
        public TextView ipf_subtitle_end;

        public View ipf_lay_fav;

        public View ipf_place;
        public View ipf_ruta;
        public View ipf_view_fav;

        public ImageView ipf_avatar;

        public View ipf_fav_on;
        public View ipf_fav_off;

        public BeanFavorito bean;
        //endregion

        //region Constructor
        public RowViewHolder(View view) {
            super(view);

            ipf_start = view.findViewById(R.id.ipf_start);
            ipf_end = view.findViewById(R.id.ipf_end);
            ipf_title = (TextView) view.findViewById(R.id.ipf_title);
            ipf_subtitle = (TextView) view.findViewById(R.id.ipf_subtitle);

            ipf_title_end = (TextView) view.findViewById(R.id.ipf_title_end);
            ipf_subtitle_end = (TextView) view.findViewById(R.id.ipf_subtitle_end);

            ipf_lay_fav = view.findViewById(R.id.ipf_lay_fav);

            ipf_place = view.findViewById(R.id.ipf_place);
            ipf_ruta = view.findViewById(R.id.ipf_ruta);
            ipf_view_fav = view.findViewById(R.id.ipf_view_fav);
            ipf_avatar = (ImageView) view.findViewById(R.id.ipf_avatar);

            ipf_fav_on = view.findViewById(R.id.ipf_fav_on);
            ipf_fav_off = view.findViewById(R.id.ipf_fav_off);

            ipf_lay_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A negative adapter position means the holder is not bound to a list
                    // position, so the tap is ignored.
                    if (getAdapterPosition() >= 0) {
                        if (ipf_fav_on.getVisibility() == View.VISIBLE) {
                            SDDialog.showBottomSheetWithCancel(
                                    view.getContext(),
                                    view.getContext()
                                            .getString(pe.com.renlerel.R.string.mp_act_search_place_delete_message),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The position is read when the confirm button is
                                            // tapped, not when the sheet opened; the final false
                                            // distinguishes this call from the alias edit in
                                            // longClick.
                                            onItemFavoritoListener.onItemFavsUpdate(bean, false, getAdapterPosition(), false);
                                        }
                                    });
                        } else if (ipf_fav_off.getVisibility() == View.VISIBLE) {
                            onItemFavoritoListener.onItemFavsUpdate(bean, true, getAdapterPosition(), false);
                        }
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // Only beans marked isFavorito open the alias dialog, but returning true
                    // consumes every long press, so no tap follows it.
                    if (bean.isFavorito()) {
                        longClick(bean);
                    }
                    return true;
                }
            });
        }
        //endregion
    }
    //endregion

    private void longClick(BeanFavorito beanFavorito) {
        beanIconFavorito = null;
        // This list feeds the icon picker; when it is empty, tapping the avatar does not open the
        // picker.
        ArrayList<BeanMaestro> beanFavoritoTipos = Maestros.getFavoriteTypes(context);
        AdapterFavoritoIcon adapterFavoritoIcon = new AdapterFavoritoIcon(context, beanFavoritoTipos, this);

        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_favorito_alias, "Lugar favorito");

        sdDialogBuilder.setPositiveButton(context.getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alias is trimmed. If the result is empty, a toast is shown and the dialog
                // stays open.
                String strAlias = dfa_name.getText().toString().trim();

                if (strAlias.isEmpty()) {
                    SDToast.show(context, context.getString(pe.com.renlerel.R.string.mp_act_search_place_edit_empty));
                } else {
                    dialogFavoritoAlias.dismiss();

                    // The type changes only if an icon was picked in this dialog. The bean is
                    // changed in place before the listener runs, with position 0 and true marking
                    // an alias edit.
                    if (beanIconFavorito != null) {
                        beanFavorito.setTipoFavorito(beanIconFavorito.getId());
                    }
                    beanFavorito.setNombreFavorito(strAlias);

                    onItemFavoritoListener.onItemFavsUpdate(beanFavorito, false, 0, true);
                }
            }
        });

        sdDialogBuilder.setNegativeButton(context.getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFavoritoAlias.dismiss();
            }
        });

        // Stored in a field because both button handlers dismiss it later through this reference.
        dialogFavoritoAlias = sdDialogBuilder.getAlertDialog();

        dfaViewRecycler = sdDialogBuilder.findViewById(R.id.dfa_viewRecycler);
        dfaAvatar = (ImageView) sdDialogBuilder.findViewById(R.id.dfa_avatar);
        dfaAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!beanFavoritoTipos.isEmpty()) {
                    if (dfaViewRecycler.getVisibility() == View.VISIBLE) {
                        dfaViewRecycler.setVisibility(View.GONE);
                    } else {
                        dfaViewRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The avatar starts with the icon for the bean's current type, until onItemSelected
        // replaces it.
        dfaAvatar.setImageResource(UtilResource.getIconForType(beanFavorito.getTipoFavorito()));

        RecyclerView recyclerIcon = (RecyclerView) sdDialogBuilder.findViewById(R.id.recyclerIcon);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // The icon picker scrolls horizontally.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerIcon.setLayoutManager(mLayoutManager);
        recyclerIcon.setAdapter(adapterFavoritoIcon);

        String strName = beanFavorito.getNombreOrigen();
        dfa_name = (EditText) sdDialogBuilder.findViewById(R.id.dfa_name);
        // Prefilled with the uppercased origin name rather than any existing alias, and
        // getNombreOrigen must be non-null.
        dfa_name.setText(strName.toUpperCase());

        dialogFavoritoAlias.show();
    }

    /**
     * Removes the entry and tells the RecyclerView, so rows from that position on rebind with
     * their new positions. An exception such as an out-of-range index is printed and swallowed,
     * and then no notification is sent.
     */
    public void removeAt(int position) {
        try {
            this.lstBeanFavorito.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, lstBeanFavorito.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contents in place, so a caller holding the list passed to the constructor sees
     * the change. If filterList is that same list, clear empties it before addAll runs, and the
     * adapter ends up empty.
     */
    public void swap(ArrayList<BeanFavorito> filterList) {
        this.lstBeanFavorito.clear();
        this.lstBeanFavorito.addAll(filterList);
        notifyDataSetChanged();
    }
}
