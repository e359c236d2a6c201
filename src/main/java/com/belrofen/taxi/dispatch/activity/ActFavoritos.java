/*
 * Shows the user's saved places in two lists, both read from the local DaoMaestros store, and lets
 * each item be picked or have its favorite flag changed. Picking an item returns it as JSON under
 * "result" and closes the screen. A flag change stores the item in beanFavorito and starts a save
 * or update request tagged with a process code. subAccDesMensaje later matches the finished
 * request's code, applies the result to the local store on success, reloads both lists and reports
 * the outcome in a snackbar.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlaces;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlacesFavorito;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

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
    /**
     * Request codes given to the HTTP calls and matched in subAccDesMensaje; each code decides how
     * the local store changes when the server reports success.
     */
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SAVE_PLACES_RECENT = 3;
    private final int PROCESS_UPDATE_PLACES_SEARCH = 4;
    private final int PROCESS_UPDATE_PLACES_FAV = 5;
    private final int PROCESS_UPDATE_PLACES = 6;
    private final int REQUEST_CONTACTOS = 1;

    private AdapterPlaces adapterPlaces;
    /**
     * Created on the first load and reused after that; later loads swap in new data instead of
     * building new adapters.
     */
    private AdapterPlacesFavorito adapterPlacesFavoritoCustom, adapterPlacesFavoritoMix;

    @SDBindView(R.id.aspl_rcvFavoritosMix)
    RecyclerView rcvFavoritosMix;

    @SDBindView(R.id.aspl_rcvFavoritosCustom)
    RecyclerView rcvFavoritosCustom;

    @SDBindView(R.id.aspl_viewResultados)
    CoordinatorLayout viewResultados;

    @SDBindView(R.id.place_imb_loading)
    View imbLoading;

    private DaoMaestros daoMaestros;
    /**
     * Item of the most recent favorite request. The response handler applies the outcome to
     * whatever this field holds when the response arrives.
     */
    private BeanFavorito beanFavorito;

    private Timer timer = new Timer();

    @Override
    protected void subSetControles() {
        setContentView( R.layout.activity_favoritos );

        setCompactToolbar(R.id.af_toolbar, true );

        rcvFavoritosCustom.setLayoutManager( new LinearLayoutManager( this ) );
        rcvFavoritosMix.setLayoutManager( new LinearLayoutManager( this ) );

        // Nested scrolling is turned off on both lists, so they do not take part in nested
        // scrolling with an enclosing scrolling container.
        rcvFavoritosCustom.setNestedScrollingEnabled( false );
        rcvFavoritosMix.setNestedScrollingEnabled( false );

        daoMaestros = new DaoMaestros( this );

        loadFavoritosAll();
    }



    /**
     * Mix is loaded before custom. Each load reads fresh data through a new DaoMaestros, so
     * calling this after any store change refreshes both lists.
     */
    private void loadFavoritosAll( ) {
        loadFavoritosMix();
        loadFavoritosCustom();
    }

    private void loadFavoritosCustom( ) {
        final ArrayList<BeanFavorito> listCustom = new DaoMaestros( context ).listFavoritosCustom( );
        if ( adapterPlacesFavoritoCustom == null ) {
            // Both adapters use FAVORITO_EDIT and take this activity as selection and favorite
            // listener, so taps from either list end in onItemSelected or onItemFavsUpdate.
            adapterPlacesFavoritoCustom = new AdapterPlacesFavorito(AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT, listCustom, context, this, this );
            rcvFavoritosCustom.setAdapter( adapterPlacesFavoritoCustom );
        }
        else {
            adapterPlacesFavoritoCustom.swap( listCustom );
        }
    }

    private void loadFavoritosMix( ) {
        ArrayList<BeanFavorito> listMix = new DaoMaestros( context ).listFavoritosMix( );
        if ( adapterPlacesFavoritoMix == null ) {
            adapterPlacesFavoritoMix = new AdapterPlacesFavorito( AdapterPlacesFavorito.EnumFavorito.FAVORITO_EDIT, listMix, context, this, this );
            rcvFavoritosMix.setAdapter( adapterPlacesFavoritoMix );
        }
        else {
            adapterPlacesFavoritoMix.swap( listMix );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListenerKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Cancels the Timer before the base teardown so its thread does not outlive the activity.
        if ( timer != null ) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    private void showSnackBar( String mensaje ) {
        SDSnackBar.getInstance().show( this, viewResultados, mensaje ,0 );
    }

    @Override
    public void onItemFavsNew(Object object, boolean isFav) {

    }

    @Override
    public void onItemFavsUpdate(Object object, boolean isFav, int positionItem, boolean isNew) {
        this.beanFavorito = (BeanFavorito)object;

        // Agregar Lugar Favorito
        if ( isFav ) {
            // The client id is read at call time from the user returned by refreshUsuario.
            int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();
            beanFavorito.setIdCliente(idCliente);

            new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES_RECENT).execute();
        }
        else {
            if ( isNew ) {
                beanFavorito.setEstado(true);
                new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES).execute();
            }
            else {
                beanFavorito.setEstado(false);
                new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES_FAV).execute();
            }
        }
    }

    @Override
    public void onItemSelected(Object object) {
        Intent intent = new Intent();
        intent.putExtra("result", BeanMapper.toJson(object) );
        setResult( RESULT_OK, intent );
        finish();
    }

    @Override
    protected void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");
        // Dispatch uses the request code given when the call was created, not the process id.
        // OK_MSG and OK_NOMSG both count as success. Any other result only shows the save error
        // message, which leaves the local store and the lists unchanged.
        switch(getHttpConexion(process).getRequestCode()){
            case PROCESS_UPDATE_PLACES:
                if(getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG){
                    // Writes the item, now with estado true, back to the local store before both
                    // lists are reloaded from it.
                    daoMaestros.updateFavorito(beanFavorito);
                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_update));
                }
                else{
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            case PROCESS_SAVE_PLACES:
                if(getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG){
                    BeanGeneric beanGeneric = (BeanGeneric)getHttpConexion(process).getTag();
                    // The server sends back the new record id as text in the tag; for example, a
                    // value of "42" becomes idClienteFavorito 42. A value that is not numeric
                    // makes parseInt throw NumberFormatException.
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);
                    daoMaestros.insertFavorito(beanFavorito);

                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                }
                else{
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            case PROCESS_SAVE_PLACES_RECENT:
                if(getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG){
                    BeanGeneric beanGeneric = (BeanGeneric)getHttpConexion(process).getTag();
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);

                    // Deleted first, then inserted with the server id and favorito set to true;
                    // the PROCESS_SAVE_PLACES branch inserts without this delete.
                    daoMaestros.deleteFavorito(beanFavorito);
                    daoMaestros.insertFavorito(beanFavorito);
                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                }
                else{
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            case PROCESS_UPDATE_PLACES_SEARCH:
                if(getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG){
                    daoMaestros.deleteFavorito(beanFavorito);
                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_delete, beanFavorito.getNombreOrigen()));
                }
                else{
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
            case PROCESS_UPDATE_PLACES_FAV:
                if(getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(process) == ConfiguracionLib.EnumServerResponse.OK_NOMSG){

                    // Local delete that follows the estado false update sent for this code;
                    // PROCESS_UPDATE_PLACES_SEARCH handles its own request the same way.
                    daoMaestros.deleteFavorito(beanFavorito);


                    loadFavoritosAll();
                    showSnackBar(getString(pe.com.renlerel.R.string.mp_act_search_place_delete, beanFavorito.getNombreOrigen()));
                }
                else{
                    showSnackBar(getString(pe.com.renlerel.R.string.msg_problema_guardar_favorito));
                }
                break;
        }
    }
}
