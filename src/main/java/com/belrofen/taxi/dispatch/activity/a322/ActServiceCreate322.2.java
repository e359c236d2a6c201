package com.belrofen.taxi.dispatch.activity.a322;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPuntos;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import com.belrofen.taxi.dispatch.service.SrvListenerOfertas;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.location.LocationAssistant_v2;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtilGPS;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.UtilMapAnim;

public class ActServiceCreate322 extends SDMapActivity implements
        View.OnClickListener,
        OnMapReadyCallback,
        AsyncHttpGetDrivers.OnAsyncGetDrivers {

    @SDBindView(R.id.asbco_viewOpcionesBtnTerminar)
    View viewOpcionesBtnTerminar;

    // broadcast
    private BroadcastListenerServicex broadcastListenerService;

    private AlertDialog dialogCalificar;
    private SDDialogBottomSheet dialogCentroCosto;
    private AlertDialog dialogDetalleEnvio;
    private AlertDialog dlgConfirmarAnular;
    private GoogleMap mMap;
    private MaterialRatingBar rtbCalificarStars;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private EditText txtDialogDetalleOrigen;

    private final String KEY_ABRIR = "A";
    private final String KEY_CERRAR = "C";
    private final int KILOMETRO_RANGO = 4;

    /**
     * These process ids are all distinct from one another; a new one must not reuse any of them.
     */
    private final int PROCESS_ACEPTAR_OFERTA = 4344;
    private final int PROCESS_ANULAR_SERVICIO = 101;
    private final int PROCESS_CALIFICAR_CONDUCTOR = 77;
    private final int PROCESS_CERRAR_SESSION = 2;
    private final int PROCESS_DESCARGA_FOTO_CLIENTE = 7;
    private final int PROCESS_OFERTA_AUMENTAR = 4345;
    private final int PROCESS_REGISTRAR_SERVICIO_EX2 = 10;
    private final int PROCESS_SOLICITAR_PRECIO = 3;
    private final int PROCESS_OBTENER_BANNER_DEMANDA = 99;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 1;

    /**
     * Request codes are distinct from one another; they share no namespace with the process ids,
     * so equal values across the two groups do not clash.
     */
    private final int REQUEST_CHECK_SETTINGS = 0;
    private final int REQUEST_CODE_PLACES = 1;
    private final int REQUEST_CODE_PROMOTION = 7;
    private final int REQUEST_CONTACTOS = 4;
    private final int REQUEST_CODE_SEARCH_CONDUCTOR = 5;
    private final int REQUEST_CODE_PAY_METHOD = 6;

    private final int SHOW_PULSATOR = 1;
    private final int SHOW_DRIVER = 2;
    private final int HIDE_SEARCH = 3;

    private final int VIEW_SALIDA = 1;
    private final int VIEW_PRECIO = 2;
    private final int VIEW_DESTINO = 3;
    private final int VIEW_COMENTARIO = 4;
    private final int VIEW_SIN_DIRECCION = 5;
    private final int VIEW_TARIFA_MINIMA = 6;

    private final int SOLICITAR_MOMENTO = 1;
    private final int SOLICITAR_RESERVA = 2;
    private double aumentoOferta = 0;

    private List<BeanTipoPago> itemsTipoPago;
    private AdapterTipoPago322 adapterTipoPago;
    private int idTipoServicioGeneral = 12;
    private BeanServicioDet beanServicioDetalle = new BeanServicioDet();
    private boolean flagButton = true;
    private int idTipoServicio = 0;
    private List<BeanTipoServicio> lstBeanTipoServicio;
    private boolean showProgress = true;
    private boolean cambioOrigen = false;
    private TextWatcher textWatcherPrecio = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) {
                viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
                return;
            }
            viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };
    /**
     * Stays empty until a search starts and the server returns a service id.
     */
    private String idServicio="";
    private boolean tieneTarifa=false;
    private double tarifaAumento;
    private boolean fromBusqueda = false;

    private int contConsultasDrivers = 0;
    private boolean firstGPS = true;
    private boolean firstLoad = true;
    private boolean flagUpdatePos = true;
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom = new HashMap<>();
    private int heightInitAnInt = 0;
    private int intevaloGpsHandler = 4000;
    private Boolean isLightStatusBarNow = null;
    private boolean keyboardVisible = false;
    private int mapReason = 3;
    private int idCentroCosto = 0;
    private String codigoCentroCosto = "";
    private int flujoDeServicioMomento = 0;

    @SDBindView(R.id.aspc_txvNombreContacto)
    TextView txvNombreContacto;
    @SDBindView(R.id.aspc_imgPhotoContacto)
    CircleImageView imgPhotoContacto;
    private ArrayList<BeanCentroCosto>lstCentroCosto;
    private BeanContacto currentContactoActual;

    private boolean validarServicioOferta = true;

    private AdapterPuntos adapterPuntos = null;


    public ActServiceCreate322() {
    }

    private void subGoToSearchConductor_ex1(BeanGeneric generic) {
        try {
            Log.i(getClass().getSimpleName(),
                    "subValidarSiEsReserva.BEAN ioBeanGeneric:[" + BeanMapper.toJson(generic) + "]");
            try {
                // The value is cast to String; a value of another type throws ClassCastException,
                // which the inner catch only logs, so neither branch runs.
                String conductoresNotificados = (String) generic.getValues().get("conductoresnotificados");
                // A missing or non-"1" flag counts as false.
                boolean busquedaForzosa = getBeanGenericValue(generic, "busquedaForzosa");
                // && binds tighter than ||, so a forced search goes to the pulsator even when no
                // drivers were notified; otherwise a non-empty notified-drivers string is
                // required.
                if (conductoresNotificados != null && !conductoresNotificados.equalsIgnoreCase("") || busquedaForzosa) {
                    idServicio = (String) generic.getValues().get("idservicio");
                    // The service id and both JSON snapshots are saved before the search view
                    // opens, so they can be read back later from preferences.
                    SDPreference.setValue(getContext(), "prefkey_IdServicio", idServicio);
                    String genericJson = BeanMapper.toJson(generic);
                    String servicioJson = BeanMapper.toJson(beanServicioDetalle);
                    SDPreference.setValue(context, "key_beanGeneric", genericJson);
                    SDPreference.setValue(context, "key_beanServicioEnCurso", servicioJson);
                    goPulsatoSearchDriver();
                } else {
                    subVolverConsultarBuscarConductor();
                }
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "subGoToSearchConductor.Exception:[ " + e.getMessage() + "]");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void alphaView(View view, boolean state) {
        if(state)view.animate().alpha(1f).start();
        else view.animate().alpha(.3f).start();
    }



    private void loadContacto(BeanContacto contacto){
        // Defaults are applied first so the name and phone read below have values.
        contacto.setDefaults();
        //CARGAR DATOS DEL CONTACTO
        beanServicioDetalle.setClienteCargo(contacto.getNombre());
        beanServicioDetalle.setNumeroContacto(contacto.getTelefono());
        txvNombreContacto.setText(contacto.getNombre());

        // Encontrar foto
        Bitmap bmAux = contacto.getFotoBitmap();
        // A photo already held in memory is used; otherwise it is loaded from the contact's
        // content URI, with the holder drawable in its place.
        if(bmAux != null){
            imgPhotoContacto.setImageBitmap(bmAux);
        } else {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contacto.getId());
            GlideApp.with(context).load(uri)
                    .h(R.drawable.vector_client_holder)
                    .U(R.drawable.vector_client_holder)
                    .into(imgPhotoContacto);
        }
    }


    private void configViewNavigationBottom() {
        subCargarListaTipoServicio(lstBeanTipoServicio);
    }


    private void configFotoPerfil(long idProcess) {
        BeanFotoPerfil oDescargaFoto = (BeanFotoPerfil) getHttpConexion(idProcess).getResult();
        int idOpcion = oDescargaFoto.getIdResultado();

        // Only result 2 with a non-null image writes the file; any other result leaves the stored
        // photo untouched.
        if (idOpcion == 2) {
            if (oDescargaFoto.getImage() != null) {
                // The file name is built from the client id, so each client has a single stored
                // photo, overwritten on every download.
                String path = SDUtilImage.getNamedImagePath(context,
                        SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
                File file = new File(path);
                // mkdirs on the full path also creates the leaf as a directory; the following
                // delete removes that empty directory, or an old photo file, so FileOutputStream
                // can create a plain file there.
                file.mkdirs();
                if (file.exists())
                    file.delete();

                try {
                    FileOutputStream out = new FileOutputStream(path);
                    out.write(oDescargaFoto.getImage());
                    out.flush();
                    out.close();
                    // The photo is shown only after the bytes were written without an IOException.
                    subMostrarFotografia();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void configInitGPS() {
        LocationAssistant_v2.AssistantConf config = new LocationAssistant_v2.AssistantConf();
        config.setAccuracy(LocationAssistant_v2.Accuracy.MEDIUM);
        // Updates are requested every 5000 ms, and mock locations are accepted.
        config.setUpdateInterval(5000);
        config.setAllowMockLocations(true);
        config.setVerbose(true);
        initLocation(config);
    }

    private void debug_subStartAnimation(CustomArrayList<BeanTracking> list) {
        // Animates the list's marker from its first to its last tracking point over 10000 ms; the
        // list must not be empty.
        UtilMapAnim.animateMarker(list.marker,
                new LatLng(list.getFirstItem().getLatitud(), list.getFirstItem().getLongitud()),
                new LatLng(list.getLastItem().getLatitud(), list.getLastItem().getLongitud()), 10000L,
                list);
    }

    // Checks whether the current service type is among the '|' separated ids.
    private boolean existServiceInArray(String idsTipoServicio) {
        // The bar is escaped because split takes a regex and a bare | would match the empty
        // string. For example, "3|12" with idTipoServicio 12 returns true. An empty string or a
        // non-numeric id throws NumberFormatException.
        String[] ids = idsTipoServicio.split("\\|");
        for (String id : ids) {
            if (Integer.parseInt(id) == idTipoServicio) {
                return true;
            }
        }
        return false;
    }

    private CustomArrayList<BeanTracking> getArrayFromMap(String key) {
        // Returns null when no list is stored under the key.
        return hashMapCustom.get(key);
    }

    // A value of "1" in the bean's map means true; a missing or null value means false.
    private boolean getBeanGenericValue(BeanGeneric generic, String key) {
        if (generic.getValues().containsKey(key)) {
            String value = (String) generic.getValues().get(key);
            if (value == null) {
                return false;
            }
            return value.equals("1");
        }
        return false;
    }

    private BeanClienteUsuario getCurrentUsuario() {
        return ApplicationClass.getInstance().getClienteUsuario();
    }

    private BeanTipoPago getTipoPago() {
        // selected_item must be a valid index into itemsTipoPago; both must be set before this is
        // called.
        return itemsTipoPago.get(adapterTipoPago.selected_item);
    }

    private void initLocation(Location location) {
        // The origin is stored before the map work, so it is kept even if moving the camera throws
        // and is only logged.
        beanServicioDetalle.getMOrigen().setLatitud(location.getLatitude());
        beanServicioDetalle.getMOrigen().setLongitud(location.getLongitude());

        try {
            SDUtilGPS.setCurrentLocation(location);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(15.0F).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // The place lookup receives the same position the camera was just moved to.
            subSeachPlaceCameraPosition(cameraPosition);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacion>: " + e.getMessage());
        }
    }


    private void iniciarServicioOferta(int modo, String servicio) {
            Intent service = new Intent(this, SrvListenerOfertas.class);
            service.putExtra("EXTRA_KEY_SERVICIO_OFERTA_MODO", modo);
            service.putExtra("EXTRA_KEY_SERVICIO_OFERTA_DATA", servicio);
            startService(service);
    }

    private void guardarServicioOferta(long idProcess) {
        BeanOfertaAceptaResponse beanOfertaAceptaResponse = (BeanOfertaAceptaResponse) getHttpConexion(idProcess).getResult();
        // The accepted service is passed to the listener service as a JSON string.
        String beanS_string = BeanMapper.toJson(beanOfertaAceptaResponse.getServicio());
        iniciarServicioOferta(1, beanS_string);
    }

    private String elminarComplemento(String precio){
        // Returns the price unchanged.
        return precio;
    }




    private void goPulsatoSearchDriver(){
        // The driver view is shown before the search starts.
        subConfigViewSearchDriver(SHOW_DRIVER);
        onCreateActSearchDriver(beanServicioDetalle.isOferta());
    }

    private void hideKeyboard() {
        View view = this.getWindow().getDecorView().getRootView();
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without extra conditions; the window token comes from the
        // decor root view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private LatLng getMapCenter() {
        // The camera target is the map center; mMap must already be ready.
        return mMap.getCameraPosition().target;
    }

    private void goToMetodoPago() {
        // The keyboard is hidden before leaving; the result comes back under
        // REQUEST_CODE_PAY_METHOD.
        keyboardHide();
        Intent intent = new Intent(ActServiceCreate322.this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
    }

}
