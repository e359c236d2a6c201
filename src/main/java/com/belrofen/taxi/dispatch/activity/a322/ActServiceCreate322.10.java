package com.belrofen.taxi.dispatch.activity.a322;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActServicios;
import com.belrofen.taxi.dispatch.activity.ActTerminosPoliticas;
import com.belrofen.taxi.dispatch.activity.ActVuelos;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterCentroCosto;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoServicio322;
import com.belrofen.taxi.dispatch.activity.adapter.contactos.AdapterContactosFrecuente;
import com.belrofen.taxi.dispatch.activity.adapter.oferta.AdapterOfertas;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDView;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;

/**
 * Map screen for requesting a service. It handles the side drawer, place and contact pickers, and
 * live driver markers fed by AsyncHttpGetDrivers.
 */
public class ActServiceCreate322 extends SDMapActivity implements
        View.OnClickListener,
        OnMapReadyCallback,
        AsyncHttpGetDrivers.OnAsyncGetDrivers {


    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;
    private boolean keyboardVisible;
    private boolean fromBusqueda;
    private int idTipoServicio;
    /**
     * Counts driver responses that held at least one entry. Empty or null responses are not
     * counted.
     */
    private int contConsultasDrivers;
    /**
     * Per-driver track and map marker, keyed by getIdConductor(). Entries are created and updated
     * only in debug_subGetDrivers.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;
    /**
     * Gate for onClick. While false, every click is ignored. Returning from the place search
     * (request 1) sets it back to true.
     */
    private boolean flagButton;


    //region ***** ADAPTERS *****
    private AdapterTipoServicio322 adapterServicio;
    private AdapterTipoPago322 adapterTipoPago;
    private AdapterOfertas adapterOfertas;
    private AdapterContactosFrecuente adapterContactosFrecuente;
    private AdapterCentroCosto adapterCentroCosto;
    //endregion


    //region ***** USER INTERFACE *****
    @SDBindView(R.id.pre_serv_imb_posicion_actual)
    View imbPositionActual;

    @SDBindView(R.id.asbc_btnLlamar)
    Button btnLlamar;

    @SDBindView(R.id.asbc_btnCerrarSesion)
    Button btnCerrarSesion;

    @SDBindView(R.id.fabCentroCosto)
    SDFloatingActionButton fabCentroCosto;

    @SDBindView(R.id.pre_serv_lyt_dir_origen)
    View lytDirectionsOrigen;

    @SDBindView(R.id.pre_serv_lyt_dir_destino)
    View lytDirectionsDestino;

    @SDBindView(R.id.pre_serv_lyt_dir_destino_add)
    View lytDirectionsDestinoADD;

    @SDBindView(R.id.pre_serv_dmenu_btn_ayuda)
    View dMenuButtonAyuda;

    @SDBindView(R.id.pre_serv_dmenu_imv_foto_perfil)
    ImageView imvFotoPerfil;

    @SDBindView(R.id.asbc_btnContinuar)
    Button btnContinue;

    @SDBindView(R.id.asbc_viewMenuMetodosDePago)
    LinearLayout dMenuButtonMetodoPago;

    @SDBindView(R.id.asbco_viewOpcionesMain)
    View viewOpcionesMain;

    @SDBindView(R.id.asbco_viewOpcionesContent)
    View viewOpcionesContent;

    @SDBindView(R.id.asbc_viewPromocion)
    View viewPromocion;

    @SDBindView(R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;

    @SDBindView(R.id.asbc_viewMenuVuelos)
    LinearLayout dMenuButtonVuelos;

    @SDBindView(R.id.asbc_viewMenuHistorialServicios)
    LinearLayout dMenuButtonHistorialServ;

    @SDBindView(R.id.aspc_imgPhotoContacto)
    CircleImageView imgPhotoContacto;

    @SDBindView(R.id.price_recommendedLayout)
    LinearLayout price_recommendedLayout;

    /**
     * Keyboard height recorded the last time the keyboard reported closed (height <= 0). Later
     * heights are measured against it.
     */
    private int heightInitAnInt;


    @SDBindView(R.id.asbc_viewMenuPromociones)
    LinearLayout dMenuButtonPromociones;

    @SDBindView(R.id.asbc_viewMenuReservas)
    LinearLayout dMenuButtonReservas;

    @SDBindView(R.id.asbc_viewMenuServicioEnCurso)
    LinearLayout dMenuButtonServicioCurso;

    @SDBindView(R.id.pre_serv_toolbar_imb_drawer)
    ImageButton imbDrawer;

    //endregion


    private ArrayList<BeanContacto> lstBeanContactos;
    private BeanContacto currentContactoActual;
    private BeanServicioDet beanServicioDetalle;
    private BroadcastListenerServicex broadcastListenerService;

    @Override
    protected void changeGPSState() {
        validateGPS();
    }

    /**
     * Merges one driver-position response into hashMapCustom. A driver already in a service
     * (idServicio > 0) is only logged and gets no marker. A free driver gets a marker on first
     * sight, and each later response advances its track. Any exception abandons the rest of the
     * batch, so the marker cleanup and markerTime are skipped too.
     */
    public void debug_subGetDrivers(BeanGeneric beanGeneric){
        try{
            List<BeanTracking> lista = new ArrayList<>();
            List<Object> listBeanT = beanGeneric.getList();
            if(listBeanT != null && listBeanT.size() > 0 ){
                contConsultasDrivers++;
                for(Object o:listBeanT){
                    // Round-trips each raw list element through JSON to turn the generic object
                    // into a BeanTracking.
                    BeanTracking beanTrakingRaw = BeanMapper.fromJson(BeanMapper.toJson(o),BeanTracking.class);
                    lista.add(beanTrakingRaw);

                    // Drivers already in a service are only logged
                    if(beanTrakingRaw.getIdServicio() > 0){
                        Log.i(getClass().getSimpleName(),"ID_CONDUCTOR_CONSERVICIO:["+beanTrakingRaw.getIdConductor()+"]["+beanTrakingRaw.getIdServicio()+"]");
                    }
                    else{
                        CustomArrayList posDriver = getArrayFromMap(beanTrakingRaw.getIdConductor());
                        if(posDriver ==  null){
                            Log.i(getClass().getSimpleName(), "posDriver:[" + posDriver + "]");
                            posDriver = new CustomArrayList();
                            // updateCount counts the responses this driver has appeared in,
                            // starting at 1 here.
                            posDriver.updateCount = 1;
                            posDriver.addTracking(beanTrakingRaw);
                            posDriver.key = beanTrakingRaw.getIdConductor();
                            posDriver.marker = subAddMarkerMapp(
                                    new LatLng(beanTrakingRaw.getLatitud(), beanTrakingRaw.getLongitud()),
                                    idTipoServicio, beanTrakingRaw.getIdConductor());

                            posDriver.bitmap = subAddBitmap();


                            // Markers are created for every free driver, but shown only when the
                            // driver's service type is in the array. Hidden drivers keep their
                            // entry and track.
                            if(existServiceInArray(beanTrakingRaw.getTipoServicio())){
                                posDriver.marker.setVisible(true);
                            }else{
                                posDriver.marker.setVisible(false);
                            }

                            hashMapCustom.put(posDriver.key,posDriver);
                        }else{
                            posDriver.updateCount+=1;
                            // A position equal to the last one is not appended, so a stationary
                            // driver's track does not grow.
                            boolean flagEqualsPositions = subEqualsPosition(posDriver,beanTrakingRaw);
                            if(!flagEqualsPositions){
                                posDriver.addTracking(beanTrakingRaw);
                                if(existServiceInArray(beanTrakingRaw.getTipoServicio())){
                                    posDriver.marker.setVisible(true);
                                }else{
                                    posDriver.marker.setVisible(false);
                                }
                            }
                            // Animate while the track holds points past currentIndex. For example,
                            // currentIndex 2 with size 5 animates. Once caught up, the entry is
                            // simply stored back.
                            if(posDriver.currentIndex < (posDriver.size() - 1) ){
                                debug_subStartAnimation(posDriver);
                            }else{
                                hashMapCustom.put(posDriver.key,posDriver);
                            }
                        }
                    }
                }
                // Receives every driver in this response, including those already in a service.
                subRemoveDriversMarkersNoPosition(lista);
            }
            // Runs even when the list is null or empty, which is unlike the counting and cleanup
            // above.
            markerTime(listBeanT, false);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + e.getMessage()+"]");
        }
    }

    public void downloadFotoPerfil() {
        BeanClienteUsuario beanClienteUsuario = getCurrentUsuario();

        BeanFotoPerfil beanFotoPerfil = new BeanFotoPerfil();
        beanFotoPerfil.setIdCliente(beanClienteUsuario.getIdCliente());
        beanFotoPerfil.setIdEmpresa(beanClienteUsuario.getIdEmpresa());

        new HttpDownloadFotoPerfil(
                this,
                beanFotoPerfil,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                7).executeTask();
    }


    @Override
    protected void jobHandler() {
        subUpdatePosDrivers();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch ( requestCode ) {
            // search places
            case 1:
                // Clicks are re-enabled whether a place was picked or the search was cancelled.
                flagButton = true;
                if(resultCode == RESULT_OK){
                    Enums.ProcesoSolicitarServicio procesoSearchPlaces =
                            (Enums.ProcesoSolicitarServicio) data.getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");
                    String keyFavorite = data.getStringExtra("ExtraKeyResponseFavorite");
                    BeanPunto punto = BeanMapper.fromJson(keyFavorite,BeanPunto.class);
                    if(punto!=null) {
                        punto.setDefaults();
                        switch (procesoSearchPlaces) {
                            case UBICAR_ORIGEN:
                                beanServicioDetalle.setMOrigen(punto);
                                setDireccionOrigen(
                                        beanServicioDetalle.getMOrigen().getDireccion(),
                                        punto.getLatitud(),
                                        punto.getLongitud());
                                // The detail bean is updated and the origin positioned before the
                                // price request, so the price uses the new origin.
                                fromBusqueda = true;
                                subPosicionarOrigen();
                                subHttpSolicitarPrecio();
                                break;
                            case UBICAR_DESTINO:
                                beanServicioDetalle.setMDestino(punto);
                                setDireccionDestino(beanServicioDetalle.getMDestino());
                                subHttpSolicitarPrecio();
                                break;
                            case UBICAR_MULTIDESTINO:
                                beanServicioDetalle.setMDestinoAdd(punto);
                                setDireccionDestino(beanServicioDetalle.getMDestino());
                                subHttpSolicitarPrecio();
                                break;
                        }
                    }
                }else if(resultCode == RESULT_CANCELED){
                    Log.i(getClass().getSimpleName(),"Cancelado:");
                }
                break;
            // search driver
            case 5:
                if(resultCode == RESULT_OK){

                    // The search-driver screen reports its outcome in this string extra. Cancelled
                    // and no-response both reset the view with mode 3, and no-response also
                    // searches again.
                    switch (data.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_FROM_SEARCH_CONDUCTOR")) {
                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_CANCELLED":
                            subConfigViewSearchDriver(3);
                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_NO_RESPONSE":
                            subConfigViewSearchDriver(3);
                            Log.i(getClass().getSimpleName(),"REQUEST_CODE_SEARCH_CONDUCTOR.result:OK");
                            subVolverConsultarBuscarConductor();
                            break;

                        case "com.nexusvirtual.client.KEY_SEARCH_CONDUCTOR_TO_SERVICIO_CURSO":
                            subGoToServicioCurso();
                            break;

                        // Any other outcome closes this screen.
                        default:
                            finish();
                            break;
                    }
                }else{
                    // A cancelled driver search also closes this screen.
                    if(resultCode == RESULT_CANCELED){
                        Log.i(getClass().getSimpleName(),"REQUEST_CODE_SEARCH_CONDUCTOR.result:CANCELED");
                        finish();
                    }
                }
                break;
            // card validation
            case 6:
                if(resultCode == RESULT_OK){
                    String tokenDNI = data.getStringExtra("ExtraKeyTokenDNI");
                    String idToken  = data.getStringExtra("ExtraKeyTokenId");

                    beanServicioDetalle.setIdToken(idToken);
                }
                // Card validation cancelled: restore the previously selected payment type and
                // validate it again, so the selection never stays on an unvalidated card.
                if(resultCode == RESULT_CANCELED){
                    adapterTipoPago.selected_item = adapterTipoPago.selected_item_prev;
                    adapterTipoPago.notifyDataSetChanged();
                    validate(adapterTipoPago.getBean().getIdTipoPago());
                }
                break;
            // add contact
            case 4:
                if (resultCode == RESULT_OK) {
                    String contacto = data.getStringExtra("result");
                    currentContactoActual = BeanMapper.fromJson(contacto, BeanContacto.class);
                    // A contact that already exists is replaced in place and selected. Otherwise
                    // it is appended and the last index is selected. For example, with 3 contacts
                    // a new one becomes index 3.
                    int pos = subContactosFrecuentesExiste();
                    if (pos >= 0) {
                        lstBeanContactos.set(pos, currentContactoActual);
                        adapterContactosFrecuente.setSelectedItem(pos);
                    } else {
                        lstBeanContactos.add(currentContactoActual);
                        adapterContactosFrecuente.setSelectedItem(lstBeanContactos.size() - 1);
                    }
                    String json = BeanMapper.toJson(lstBeanContactos);
                    // The whole list is persisted as JSON in multi-process preferences, so the
                    // stored copy always matches the list after every add or replace.
                    SDPreference.putMultiProcessString(context, "PREF_KEY_LIST_CONTACTCS", json);

                    // The adapter gets a shallow copy, so later changes to lstBeanContactos do not
                    // reach it until the next swap.
                    ArrayList<BeanContacto> temporal = new ArrayList<>(lstBeanContactos);
                    adapterContactosFrecuente.swap(temporal);
                    subContactosFrecuentesCerrar();
                }
                break;
            // add promotion
            case 7:
                if (resultCode == RESULT_OK) {
                    String json = data.getStringExtra("ExtraKeyPromocionBean");
                    BeanPromocion promocion = BeanMapper.fromJson(json, BeanPromocion.class);
                    // The promotion's value and modality are applied to the displayed price. The
                    // detail bean keeps the promotion for the request.
                    promocion.setDefaults();
                    beanServicioDetalle.setPromocion(promocion);
                    setValuePromocionPrecio(promocion.getValorPromocion(), promocion.getI057_ModalidadPromocion());
                }
                break;
            // location settings
            case 0:
                // Request 0 belongs to the location assistant's settings flow and is forwarded to
                // it unchanged.
                assistant.onActivityResult(requestCode, resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAsyncGetDrivers(final BeanGeneric resGeneric) {
        // The driver callback may arrive off the main thread. Markers must be changed on the UI
        // thread, so processing is posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                debug_subGetDrivers(resGeneric);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first closes the frequent-contacts view (contact photo hidden). It does nothing
        // while the options panel is visible. Only otherwise does it offer to exit the app.
        if (imgPhotoContacto.getVisibility() == View.GONE) {
            subContactosFrecuentesCerrar();
        }
        else if ( viewOpcionesMain.getVisibility() == View.VISIBLE ) {
            return;
        }
        else {
            String message = String.format( getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name) );
            SDDialog.showBottomSheetWithCancel(context, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDActivityGestor activityGestor= new SDActivityGestor();
                    activityGestor.exitApplication(ActServiceCreate322.this.context,false);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

        if(flagButton){
            if(v == imbDrawer){
                dlyMenu.openDrawer(GravityCompat.START);
            }
            //****** USUARIO **********
            else if( v == imvFotoPerfil ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActEditarPerfil.class);
                startActivity(intent);
            }
            //****** METODO DE PAGO **********
            else if( v == dMenuButtonMetodoPago ) {
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActMetodoPago.class);
                startActivity(intent);
            }
            //****** HISTORIAL SERVICIOS **********
            else if( v == dMenuButtonHistorialServ ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActHistorialServicios.class);
                startActivity(intent);
            }
            //****** RESERVAS **********
            else if( v == dMenuButtonReservas ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActReservas.class);
                startActivity(intent);
            }
            //****** SERVICIO  CURSO **********
            else if( v == dMenuButtonServicioCurso ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActServicios.class);
                startActivity(intent);
            }
            //****** PROMOCIONES  **********
            else if( v == dMenuButtonPromociones ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActPromociones.class);
                startActivity(intent);
            }
            else if( v == viewPromocion ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActPromociones.class);
                // Opened for result (request 7) so the chosen promotion comes back and is applied
                // to this service. Drawer entries open promotions without a result.
                intent.putExtra("ExtraKeyIsServicioDetail", true);
                startActivityForResult(intent, 7);
            }
            //****** VUELOS **********
            else if( v == dMenuButtonVuelos ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, ActVuelos.class);
                startActivity(intent);
            }
            //****** AYUDA **********
            else if( v == dMenuButtonAyuda ){
                dlyMenu.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(this, ActTerminosPoliticas.class);
                startActivity(intent);
            }
            //****** POSICION_ACTUAL **********
            else if( v == imbPositionActual ){
                subPosicionarUbicacion();
            }
            //****** SOPORTE **********
            else if(v == btnLlamar){
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed.
                Intent intent_comunicate = new Intent(Intent.ACTION_DIAL);
                final String parametroNumeroEmpresa=Parameters.getCompanyPhone(context);

                intent_comunicate.setData(Uri.parse("tel:" + parametroNumeroEmpresa));
                Log.e("numero_empresa","onClick: "+parametroNumeroEmpresa );
                startActivity(intent_comunicate);
            }
            else if( v == btnCerrarSesion ){
                subCerrarSession();
            }
            //****** CENTRO COSTO **********
            else if( v == fabCentroCosto ){
                subShowDialogCentroCosto();
            }
            //****** CONTINUAR **********
            else if( v == btnContinue ){
                subValidarTypeService();
            }
            //****** ORIGEN **********
            else if( v == lytDirectionsOrigen ){
                subSearchOrigen();
            }
            //****** DESTINO **********
            else if( v == lytDirectionsDestino){
                // With several destinations, tapping the destination opens the options panel in
                // mode 3 instead of a single place search.
                if ( beanServicioDetalle.esMultiDestino() ) {
                    viewOpcionesOpen(3);
                }
                else{
                    subSearchDestino();
                }
            }
            else if(v==lytDirectionsDestinoADD){
                subLytDirectionsSearch("", Enums.ProcesoSolicitarServicio.UBICAR_MULTIDESTINO);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configInitGPS();
        addGpsListener();

        initListenerKeyboard();
        price_recommendedLayout.setVisibility(View.GONE);



    }

    @Override
    protected void onDestroy() {
        mapFragment.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onError(LocationAssistant_v2.ErrorType type, String message) {
        SDToast.show(context, message);
    }

    @Override
    public void onExplainLocationPermission() {
        requestLocationPermission();
    }


    @Override
    public void onFallBackToSystemSettings(View.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Runs the positive action immediately through a detached View instead of showing a
        // dialog. The negative listener is never invoked here.
        View view = new View(context);
        view.setOnClickListener(positiveListener);
        view.performClick();
    }

    public void onFinishRegisterReceiver() {
        // unregisterReceiver throws if the receiver is not registered. Catching it makes repeated
        // or early calls harmless.
        try {
            unregisterReceiver(broadcastListenerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights <= 0 mean closed and become the new baseline. The bottom margin is height minus
        // baseline. For example, baseline -48 with a 700 px keyboard gives a 748 px margin, and
        // closing gives 0.
        keyboardVisible = height > 0;

        if(height <= 0){
            this.heightInitAnInt = height;
            Log.i(TAG, "onKeyboardHeightChanged heightInitAnInt = " + heightInitAnInt);
            validateDialogOpciones("C");
        }

        Log.i(TAG, "onKeyboardHeightChanged in pixels: " + heightInitAnInt + " -  - " + height + " - " + keyboardVisible);

        SDView.setMargins(viewOpcionesContent,0,0,0, (height - heightInitAnInt));

    }

}
