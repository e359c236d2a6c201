/*
 * Shows the user's favourite places in two lists read from the local store, and sends create,
 * update or remove requests to the server as HTTP tasks tagged with a request code.
 * onItemFavsUpdate records the tapped item in selectedFavorito and starts the task. When the reply
 * comes in, subAccDesMensaje switches on that code, updates favoritoDb only on success, reloads
 * both lists and shows a snackbar. The reply handler acts on whatever selectedFavorito holds when
 * it runs. Tapping an item instead returns it to the caller as JSON and closes the screen.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesFavorito;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.Timer;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.http.place.HttpUpdateFavoritos;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActFavoritos extends SDCompactActivityCustom implements OnItemSelectedListener, OnItemFavoritoListener, View.OnClickListener {
    @SDBindView(R.id.aspl_rcvFavoritosCustom)
    RecyclerView customRecycler;
    /**
     * Created on the first refresh and fed new lists through swap after that; mixAdapter follows
     * the same pattern.
     */
    private AdapterPlacesFavorito customAdapter;
    @SDBindView(R.id.aspl_rcvFavoritosMix)
    RecyclerView mixRecycler;
    private AdapterPlacesFavorito mixAdapter;
    @SDBindView(R.id.aspl_viewResultados)
    CoordinatorLayout resultsLayout;

    private BeanFavorito selectedFavorito;
    /**
     * Set in subSetControles and used by the reply handler; the refresh methods open their own
     * DaoMaestros instead.
     */
    private DaoMaestros favoritoDb;

    /**
     * Request codes carried by each HTTP task and read back through
     * getHttpConexion(process).getRequestCode(); they must stay distinct because the switch in
     * subAccDesMensaje dispatches on them.
     */
    private final int ACTION_FAVORITE_CLIENT = 2;
    private final int ACTION_FAVORITE_CREATE = 3;
    private final int ACTION_FAVORITE_UPDATE = 6;
    private final int ACTION_DELETE = 5;
    private final int ACTION_FAVORITE_SAVE = 4;
    private final int ACTION_SAVE_ONLY = 1;

    private Timer refreshTimer = new Timer();

    private void refreshAll() {
        refreshMixList();
        refreshCustomList();
    }

    private void refreshCustomList() {
        // Read from the store on every call, so the list matches the database after each confirmed
        // change.
        final ArrayList<BeanFavorito> customList = new DaoMaestros(context).listFavoritosCustom();
        if (customAdapter == null) {
            customAdapter = new AdapterPlacesFavorito(AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT, customList, context, this, this);
            customRecycler.setAdapter(customAdapter);
        } else
            customAdapter.swap(customList);
    }

    private void refreshMixList() {
        final ArrayList<BeanFavorito> mixList = new DaoMaestros(context).listFavoritosMix();
        if (mixAdapter == null) {
            mixAdapter = new AdapterPlacesFavorito(AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT, mixList, context, this, this);
            mixRecycler.setAdapter(mixAdapter);
        } else
            mixAdapter.swap(mixList);
    }

    private void showResultMessage(String mensaje) {
        SDSnackBar.getInstance().show(this, resultsLayout, mensaje, 0);
    }

    @Override
    protected void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");
        // For every code, OK_MSG and OK_NOMSG count as success; any other result shows the
        // save-problem message and leaves the store untouched.
        switch (this.getHttpConexion(process).getRequestCode()) {
            case ACTION_FAVORITE_CREATE:

                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG ||
                        getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    // The tag holds the server id as text, e.g. "42" gives idClienteFavorito 42;
                    // text that is not a number makes parseInt throw NumberFormatException.
                    BeanGeneric result = (BeanGeneric) getHttpConexion(process).getTag();
                    selectedFavorito.setIdClienteFavorito(Integer.parseInt(result.getValue()));
                    selectedFavorito.setFavorito(true);

                    // Removes any local row for this favourite before inserting, so the insert
                    // replaces it instead of adding a second one; the CLIENT branch below inserts
                    // without this step.
                    favoritoDb.deleteFavorito(selectedFavorito);

                    favoritoDb.insertFavorito(selectedFavorito);
                    refreshAll();

                    showResultMessage(getString(R.string.mp_act_search_place_fav, selectedFavorito.getNombreOrigen()));
                } else {
                    showResultMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            case ACTION_FAVORITE_CLIENT:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG ||
                        getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric result = (BeanGeneric) getHttpConexion(process).getTag();
                    selectedFavorito.setIdClienteFavorito(Integer.parseInt(result.getValue()));
                    selectedFavorito.setFavorito(true);

                    favoritoDb.insertFavorito(selectedFavorito);
                    refreshAll();

                    showResultMessage(getString(R.string.mp_act_search_place_fav, selectedFavorito.getNombreOrigen()));
                } else {
                    showResultMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            // Both codes remove the local row. onItemFavsUpdate only ever sends ACTION_DELETE
            // here.
            case ACTION_FAVORITE_SAVE:
            case ACTION_DELETE:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG ||
                        getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    // The local row goes only after the server confirms, so a failed request
                    // leaves the list as it was.
                    favoritoDb.deleteFavorito(selectedFavorito);
                    refreshAll();
                    showResultMessage(getString(R.string.mp_act_search_place_delete, selectedFavorito.getNombreOrigen()));
                } else {
                    showResultMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
            case ACTION_FAVORITE_UPDATE:
                if (getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG ||
                        getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    // Stores the estado that onItemFavsUpdate set before the task was sent.
                    favoritoDb.updateFavorito(selectedFavorito);
                    refreshAll();
                    showResultMessage(getString(R.string.mp_act_search_place_update));
                } else {
                    showResultMessage(getString(R.string.msg_problema_guardar_favorito));
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_favoritos);
        setCompactToolbar(R.id.af_toolbar, true);

        // Layout managers are set before refreshAll attaches the adapters.
        customRecycler.setLayoutManager(new LinearLayoutManager(this));
        mixRecycler.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, both lists scroll with their parent container instead of on
        // their own.
        customRecycler.setNestedScrollingEnabled(false);
        mixRecycler.setNestedScrollingEnabled(false);

        // Must be assigned before any server reply arrives, because the reply handler writes
        // through it.
        favoritoDb = new DaoMaestros(this);

        refreshAll();
    }

    @Override
    public void onCreate(final Bundle paramBundle) {
        super.onCreate(paramBundle);
        initListenerKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any tasks still queued on the timer before the activity goes away.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemFavsUpdate(Object object, boolean isCreate, int positionList, boolean isFavorite) {
        // isCreate sends an HttpSaveFavoritos with the current client id. Otherwise isFavorite sets
        // estado and picks UPDATE (true) or DELETE (false) for HttpUpdateFavoritos.
        selectedFavorito = ((BeanFavorito) object);
        // Stamps the current user's client id on the new favourite before sending it.
        if (isCreate) {//Aqui servirá para cuando se quiera crear una dirección
            int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
            selectedFavorito.setIdCliente(idCliente);
            new HttpSaveFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, ACTION_FAVORITE_CREATE).execute();
        } else {
            if (isFavorite) {
                ((BeanFavorito) object).setEstado(true);
                new HttpUpdateFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, ACTION_FAVORITE_UPDATE).execute();
            } else {
                ((BeanFavorito) object).setEstado(false);
                new HttpUpdateFavoritos(this, selectedFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, ACTION_DELETE).execute();
            }
        }
    }

    /**
     * Does nothing; new-item events from the adapter are ignored on this screen.
     */
    @Override
    public void onItemFavsNew(Object object, boolean isSelected) {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemSelected(final Object object) {
        final Intent returnIntent = new Intent();
        // Serialises whatever object the adapter passes and returns it under the key "result" with
        // RESULT_OK.
        returnIntent.putExtra("result", BeanMapper.toJson(object));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

}
