/*
 * Shows a rider's taxi service while it is in progress: driver details, fare, payment type, the
 * route and the driver's moving marker on a Google map, plus an optional payment QR image. The
 * service is held in ioBeanServicioEnCurso and mirrored as JSON in the multi-process preference
 * "ServicioCurso". Most methods reload the bean from that preference before acting, and the
 * terminal paths clear it. After onMapReady or onResume starts the handler, jobHandler polls the
 * driver's last position. subResponseUltimaPosConductor turns each answer into dialogs,
 * navigation, view refreshes and map updates through subUpdatePosConductorMapView_ex1 and
 * debug_subGetDrivers. Other HTTP results arrive in subAccDesMensaje keyed by request code, and
 * push messages arrive through update.
 */
package com.belrofen.taxi.dispatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterMotivoCancel;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi.dispatch.push.OSPushServicio;
import com.belrofen.taxi.dispatch.util.SDMapUtil;
import com.belrofen.taxi.dispatch.util.UtilNotification;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDMath;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.SDUtil;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.selnelia.view.SDSnackBar;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.async.AsyncHttpUltimaPosConductor;
import pe.com.renlerel.async.AsyncHttpUltimaPosConductorCustom;
import pe.com.renlerel.bean.BeanDestinoServicio;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanPosicionCustom;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanQRBanColombia;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResponse;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.estados.TipoServicios;
import pe.com.renlerel.http.HttpDirectionPointsServer;
import pe.com.renlerel.http.HttpDownloadQRBanColombia;
import pe.com.renlerel.http.HttpEditarDestino;
import pe.com.renlerel.http.IHttpDirectionCallBack;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductor;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductorCustom;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.observable.ObservableObject;
import pe.com.renlerel.listener.observable.ObservablePush;
import pe.com.renlerel.util.CustomArrayList;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilMap;
import pe.com.renlerel.util.UtilMapAnim;

import timber.log.Timber;

/**
 * One activity serves as click listener, direction-route callback, observer of the two push
 * observables, last-position callback and map-ready callback. Its onClick compares the clicked
 * view by identity against the bound fields, so a view must be one of those fields to be handled.
 */
public class ActServiceProgress extends SDCompactActivityCustom implements
		View.OnClickListener, IHttpDirectionCallBack,
		Observer, OnAsyncUltimaPosConductor, OnMapReadyCallback {

	/**
	 * Dispatches every finished HTTP request by result and request code. On success, the
	 * destination edit, the status check and the QR download each go to their own handler. On an
	 * error with no message, only the status check (a bottom sheet that offers to retry) and the
	 * QR download (timed retries) react. After the switch, any completion with code
	 * PROCESS_CALIFICAR_CONDUCTOR, whatever its result, clears the stored service and returns to
	 * the main screen.
	 */
	@Override
	public void subAccDesMensaje(long process) {
		Log.v(getClass().getSimpleName(),"subAccDesMensaje");
		Log.v(getClass().getSimpleName(), "ACTFRAGSERVICIOCURSO-subAccDesMensaje.process["+process+"]getIdHttpResultado()["+getIdHttpResultado(process)+"]");
		switch (getIdHttpResultado(process)) {
		case OK_MSG:
		case OK_NOMSG:
			switch (getHttpConexion(process).getRequestCode()) {
			case PROCESS_ACTUALIZAR_DESTINO:
				postActualizarDestino(process);
				break;
			case PROCESS_VALIDAR_ESTADO_SERVICIO:
				subValidarRespBeanVerifServ(process);
				break;
			case PROCESS_DOWNLOAD_QRBANCOLOMBIA:
				configLoadImageQRBanColombia(process);
				break;
			}
			break;
		case ERROR_NOMSG:
			if(getHttpConexion(process).getRequestCode()==PROCESS_VALIDAR_ESTADO_SERVICIO){
				subVolverAConsultar();
			}else if(getHttpConexion(process).getRequestCode()==PROCESS_DOWNLOAD_QRBANCOLOMBIA){
				subVolverADescargarQR();
			}
			break;
		default:
			break;
		}
		if (getHttpConexion(process).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR) {
			subBorrarPrefServicio();
		}
	}

	/**
	 * Request codes that subAccDesMensaje switches on. Each must stay distinct, or one response
	 * would be routed to another handler. PROCESS_VALIDAR_ESTADO_SERVICIO goes to
	 * WSServiciosCliente, PROCESS_ACTUALIZAR_DESTINO to HttpEditarDestino and
	 * PROCESS_DOWNLOAD_QRBANCOLOMBIA to the QR download.
	 */
	private final int PROCESS_ACTUALIZAR_DESTINO = 8;
	private final int PROCESS_CALIFICAR_CONDUCTOR = 7;
	private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 300;
	private final int PROCESS_DOWNLOAD_QRBANCOLOMBIA = 11;
	/**
	 * PERMISSION_REQUEST is matched in requestPermissions. The first entry of PERMISSIONS is the
	 * one checked for a rationale in controlDenialPermissions.
	 */
	private static final int PERMISSION_REQUEST = 200;
	private static String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * REQUEST_CODE_PLACES identifies the place-search result in onActivityResult.
	 * REQUEST_MOTIVO_CANCELACION has a case there that does nothing. TIPO_MENSAJE_ERROR is the
	 * push type that makes update drop the service.
	 */
	private final int REQUEST_CODE_PLACES = 2;
	private final int REQUEST_MOTIVO_CANCELACION = 1;
	private final int TIPO_MENSAJE_ERROR = 404;
	private AlertDialog dialogPermissionUI;
	@SDBindView(R.id.vms_viewCancel) LinearLayout vms_viewCancel;
	@SDBindView(R.id.viewBackgroundRed) View viewBackgroundRed;
	@SDBindView(R.id.viewArrow) View viewArrow;
	@SDBindView(R.id.viewAutoDriver) View viewAutoDriver;
	@SDBindView(R.id.viewSpaceDriver) View viewSpaceDriver;
	@SDBindView(R.id.serv_curso_view_loading) View viewLoading;
	@SDBindView(R.id.aspd_viewMensaje) View viewNotificacion;
	@SDBindView(R.id.aspd_viewPosicionActual) View viewPosicionActual;
	@SDBindView(R.id.serv_curso_imb_chat) View imbChat;
	@SDBindView(R.id.serv_c_imb_llamada) View imvCall;
	@SDBindView(R.id.serv_c_imb_mensaje) View imvMsg;
	@SDBindView(R.id.vms_viewCar) View viewAutoCar;
	@SDBindView(R.id.aspd_view_qr_bancolombia) View viewQRBanColombia;
	@SDBindView(R.id.serv_curso_imb_share) View imbShare;
	@SDBindView(R.id.serv_curso_imb_posicion_actual) FloatingActionButton imbPosicionActual;
	@SDBindView(R.id.aspd_btn_pagar) MaterialButton btnPagar;
	@SDBindView(R.id.aspd_txvNotificacion) TextView txvNotificacion;
	@SDBindView(R.id.serv_c_txv_color) TextView txtColor;
	@SDBindView(R.id.serv_c_txv_nombre) TextView txtConductor;
	@SDBindView(R.id.serv_c_txv_placa) TextView txtPlaca;
	@SDBindView(R.id.serv_c_txv_vehiculo) TextView txtTipoVehiculo;
	@SDBindView(R.id.serv_c_txv_distancia) TextView txtDistanciaAprox;
	@SDBindView(R.id.serv_c_txv_tiemp_estimado) TextView txtTiempoEst;
	@SDBindView(R.id.aspd_imvAuto) ImageView imvAuto;
	@SDBindView(R.id.vms_ivCar) ImageView imvAutoCar;
	@SDBindView(R.id.vms_ivCarBase) ImageView imvAutoBase;
	@SDBindView(R.id.serv_c_txv_rating) TextView txtRating;
	@SDBindView(R.id.serv_curso_btn_cancel) View btnCancelar;
	@SDBindView(R.id.edtrp_imv_foto) CircleImageView imvFotoConductor;
	@SDBindView(R.id.edtrp_imv_foto_gif) ImageView edtrp_imv_foto_gif;
	@SDBindView(R.id.serv_c_txv_servicio_destino) TextView txtServicioDestino;
	@SDBindView(R.id.serv_c_txv_servicio_pickup) TextView txtServicioPickup;
	@SDBindView(R.id.aspd_txvTipoPago) TextView aspd_txvTipoPago;
	@SDBindView(R.id.aspd_txvTarifa) TextView aspd_txvTarifa;
	@SDBindView(R.id.aspd_imgTipoPago) SDImageViewCompat aspd_imgTipoPago;
	@SDBindView(R.id.res_cal_rtb_stars) MaterialRatingBar rtbConductorEstrellas;
	@SDBindView(R.id.serv_c_txv_estado_servicio) TextView txtEstadoServicio;
	@SDBindView(R.id.serv_c_txv_estado_servicio_) TextView txtEstadoServicio_;
	@SDBindView(R.id.layout_bottom_sheet) NestedScrollView bottomSheetLayout;
	@SDBindView(R.id.aspd_viewCambiarDestino) View viewCambiarDestino;
	@SDBindView(R.id.serv_c_eliminar_servicio) View viewBack;
	@SDBindView(R.id.item_destino_servicio_curso) LinearLayout item_destino_servicio_curso;
	@SDBindView(R.id.serv_c_lyt_menajes_centro) LinearLayout lytMensajeCentro;
	@SDBindView(R.id.aspd_imgQRBanColombia)
	ImageView imvQRBanColombia;
	@SDBindView(R.id.aspd_progrssBar)
	MaterialProgressBar loadingQRBanColombia;
	@SDBindView(R.id.aspd_btn_save_qr)
	MaterialCardView btnSaveQRBanColombia;

	/**
	 * True until the first last-position answer arrives. That first answer reloads the stored
	 * service and fills the views once, on top of the normal response handling.
	 */
	boolean primeraCarga = true;
	private BottomSheetBehavior bottomSheetBehavior;
	private GoogleMap mMap;
	/**
	 * The route is requested only after consultRouteDrive reaches CANTIDAD_CONSULTA_RUTA, and the
	 * counter returns to zero when the delayed request runs. With a count of 3, the updates at
	 * counter 0, 1 and 2 only increment it, and the fourth schedules a request.
	 */
	private int CANTIDAD_CONSULTA_RUTA = 1;
	/**
	 * When true, the driver's position comes from the first list item of the last-position answer.
	 * When false, jobHandler also queries the custom tracking endpoint and moves the map from that
	 * result instead.
	 */
	private boolean TRACKING_FROM_NEXUS = true;
	private Polyline polylineRoute = null;
	private int consultRouteDrive = 0;
	private boolean gotoResumen = false;
	/**
	 * Driver position history for marker animation. It also carries the driver marker, a bitmap,
	 * the driver id and currentPositionIndex. It stays null until the first position report and is
	 * set back to null by resetDriver.
	 */
	private CustomArrayList<BeanTracking> ioCurrentBeanTracking;
	/**
	 * Milliseconds between polls, replaced in onCreate by the configured seconds times 1000, so 5
	 * becomes 5000. The same value is used as the route-request delay and as the marker animation
	 * duration.
	 */
	private int intervaloGPS = 4000;
	private BeanServicioEnCurso ioBeanServicioEnCurso = new BeanServicioEnCurso();
	private Context ioContext = this;
	private Marker markerOrigen; private BeanTracking beanTrackingConductor;
	private List<Marker> markersDestino = new ArrayList<>();
	private SDDialogBottomSheet bottomDialogNoConductor;
	private SDDialogBottomSheet bottomDialogCanceladoOperador;
	private View btnDialogNoConductorCancelar;
	private View btnDialogCanceladoOperadorCancelar;
	private Dialog dialogMotivoCancel; private String dataEncriptado;
	/**
	 * Encoded overview polyline of the last route that was received. While it is empty,
	 * subMostrarPosicionConductorPunto fits the anchor and the driver into bounds instead of
	 * drawing a route.
	 */
	private RecyclerView dmc_rcvMotivoCancel; private String lastPool = "";
	private BeanMotivoCancelacion itemMotivoCancelacion;
	/**
	 * mapZoomDirection is flipped by the position button and passed to the route drawing. onPause
	 * blocks the chat banner from sliding in.
	 */
	private boolean mapZoomDirection = false; private boolean onPause = false;
	private boolean onResumen = true; private Bitmap bitmap;
	/**
	 * cantIntentosErrorServer counts QR download retries. mapIsLoaded turns true once the map
	 * finishes loading, and every animated camera move and bounds zoom checks it first.
	 */
	private LinearLayout lytMotivoOtro; private EditText edtMotivoOtro; private int cantIntentosErrorServer = 0; private Boolean mapIsLoaded = false;

	/**
	 * Styles the map, turns off the toolbar, compass, rotation and tilt, and places the first
	 * camera at zoom 17 on the service anchor. The anchor is the destination in state 6 and the
	 * pickup otherwise. Polling starts only here and in onResume, so no position is processed
	 * before the map exists.
	 */
	@Override public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap; mMap.setMapStyle(SDUtilMap.getMapStyle(getContext()));
		final GoogleMap.OnMapLoadedCallback mapLoadedCallback = new GoogleMap.OnMapLoadedCallback() { @Override public void onMapLoaded() { // Map loading done
				mapIsLoaded = true; } }; mMap.getUiSettings().setMapToolbarEnabled(false); // disabling map toolbar
		mMap.getUiSettings().setCompassEnabled(false); // disabling compass
		mMap.getUiSettings().setRotateGesturesEnabled(false); // disabling rotation of map
		mMap.getUiSettings().setTiltGesturesEnabled(false);
		// Returning true consumes the click, so tapping a marker neither moves the camera nor
		// opens an info window.
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() { @Override public boolean onMarkerClick(Marker arg0) { return true; } });
		mMap.setOnMapLoadedCallback(mapLoadedCallback);
		try {
			// Estado 6: se centra en el destino; si no, en el origen o, sin origen, en la posicion del conductor
			LatLng latLngInit = null;
			if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
				latLngInit = new LatLng( ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud());
			} else {
				latLngInit = new LatLng( ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud());
			}

			// Only the latitude is checked: a zero latitude counts as an unset point, and the
			// stored driver coordinates are used instead. The same rule is repeated in
			// subMostrarPosicionConductorPunto and resetDriver.
			if (latLngInit.latitude==0) {
				latLngInit = new LatLng( ioBeanServicioEnCurso.getLatitudConductor(), ioBeanServicioEnCurso.getLongitudConductor());
				Log.e("Luis_sebas", "onMapReady: "+ioBeanServicioEnCurso.getLatitudConductor()+","+ioBeanServicioEnCurso.getLongitudConductor());
			}

			Log.e("Log setUpMapIfNeeded", latLngInit.latitude+" - "+latLngInit.longitude);
			CameraPosition cameraPosition = new CameraPosition.Builder().target(latLngInit).zoom(17).build();
			mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		} catch (final Exception e) { Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage()); }
		// The top and bottom padding keep the map's camera target and controls clear of the driver
		// card and the bottom sheet that overlay the map.
		final int padding = (int) getResources().getDimension(R.dimen.cardView_driver_padding);
		final int padding2 = (int) getResources().getDimension(R.dimen.cardView_driver_padding_bottom);
		mMap.setPadding(0, padding, 0, padding2); // Iniciar Handler
		// Starts the periodic job with the configured interval, for example 4000 ms by default.
		startHandler(intervaloGPS);
	}

	/**
	 * The tracking mode, poll interval and route throttle are read before anything else. The
	 * stored service is then loaded before super.onCreate, so the bean already holds the saved
	 * service for whatever the base onCreate runs. The rating flag is reset to false for this
	 * service.
	 */
	@Override protected void onCreate(final Bundle savedInstanceState) {
		TRACKING_FROM_NEXUS = Parameters.isTrackingDriverNexus(context);
		intervaloGPS = Parameters.getGpsIntervalCliente(context) * 1000; // En milisegundos
		CANTIDAD_CONSULTA_RUTA = Parameters.getTrackingQueryCount(context);
		Timber.e("onCreate");
		subCargaValidaPreferencia(); subRatingPreferences(false); super.onCreate(savedInstanceState);
		// Both generic observable events and push messages arrive through update until onDestroy.
		ObservableObject.getInstance().addObserver(this); ObservablePush.getInstance().addObserver(this);
	}

	/**
	 * The periodic poll. The onResumen flag makes the loading log run once per resume. No request
	 * is sent while the driver id is empty or "0", meaning no driver has been assigned. Answers
	 * are moved to the UI thread before they touch views, and the first answer also reloads the
	 * preference and refills the views.
	 */
	@Override protected void jobHandler() {
		if (onResumen) { onResumen = false; showSnackBarCargando(); }
		try { if (!ioBeanServicioEnCurso.getIdConductor().isEmpty() && !ioBeanServicioEnCurso.getIdConductor().equals("0")) {
			BeanGeneric beanItemRequest = new BeanGeneric();
			HashMap<String, String> values = new HashMap<>(); values.put("idConductor", ioBeanServicioEnCurso.getIdConductor());
			values.put("idServicio", String.valueOf(ioBeanServicioEnCurso.getIdServicio())); beanItemRequest.setValues(values);
			new AsyncHttpUltimaPosConductor(this, beanItemRequest, new OnAsyncUltimaPosConductor() {
				@Override public void onAsyncUltimaPosConductor(final BeanGeneric resGeneric) {
					getActivity().runOnUiThread(new Runnable() {
						@Override public void run() { Log.e(" " ,BeanMapper.toJson(resGeneric));
							subResponseUltimaPosConductor(resGeneric);
							if (primeraCarga){ primeraCarga = false; Timber.e("primeraCarga"); subCargaValidaPreferencia(); subSetValuesViews(); } } }); } }).execute(); } } catch (Exception e)
		{ Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + e.getMessage()); }
		// Custom tracking only: the returned position is wrapped in a new BeanTracking and fed
		// straight to the map update. A null answer is ignored and leaves the previous driver
		// position in place.
		if (!TRACKING_FROM_NEXUS){ // Custom
			showTime("TRACKING_CUSTOM"); new AsyncHttpUltimaPosConductorCustom(this,ioBeanServicioEnCurso.getIdServicio(), new OnAsyncUltimaPosConductorCustom() {
				@Override public void onAsyncUltimaPosConductorCustom(final BeanPosicionCustom beanPosicionCustom) { getActivity().runOnUiThread(new Runnable() {
						@Override public void run() { if (beanPosicionCustom != null) { beanTrackingConductor = new BeanTracking();
								beanTrackingConductor.setLatitud(beanPosicionCustom.getLatitud());
								beanTrackingConductor.setLongitud(beanPosicionCustom.getLongitud());
								subUpdatePosConductorMapView_ex1(beanTrackingConductor); } } }); } }).execute(); } }

	/**
	 * A RESULT_OK from the place search carries the chosen point as JSON under
	 * "ExtraKeyResponseFavorite". It is parsed, given its defaults and sent as the new
	 * destination. Missing data or JSON that does not parse is ignored.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_PLACES:
				switch (resultCode) { case Activity.RESULT_OK:
					if (data != null){ String pointJson = data.getStringExtra("ExtraKeyResponseFavorite"); BeanPunto beanPuntoSelected = BeanMapper.fromJson(pointJson, BeanPunto.class);
						if (beanPuntoSelected != null) { beanPuntoSelected.setDefaults(); subHttpEditarDestino(beanPuntoSelected); } } break;
					case Activity.RESULT_CANCELED: Log.i(getClass().getSimpleName(), "Cancelado:");
						break;
				}
				break;
			case REQUEST_MOTIVO_CANCELACION: break;
		}
	}

	/**
	 * Keeps the route's MINOR overview polyline in lastPool and replaces the drawn route with a
	 * new one anchored on the same point as the camera. Whether or not a route came back, it then
	 * shows the driver marker, hides the loading view, shows the position button and dismisses the
	 * snackbar.
	 */
	@Override public void onCompleteRequestDirectionPoints(final DirectionResult response, int idRequest) {
		try { Log.i(getClass().getSimpleName(), "onCompleteRequestDirectionPoints: result [" + response + "]");
			if (response != null) {
				lastPool = response.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR); Log.i(getClass().getSimpleName(), "pool:[" + lastPool + "]");
				if (polylineRoute != null) {
					polylineRoute.remove(); }
				LatLng latLngInit = null;
				if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
					latLngInit = new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud());
				} else {
					latLngInit = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud()); }
				Log.e("d/latitud", String.valueOf(ioBeanServicioEnCurso.getDestinoLatitud())); Log.e("d/longitud", String.valueOf(ioBeanServicioEnCurso.getDestinoLongitud()));
				Log.e("o/latitud", String.valueOf(ioBeanServicioEnCurso.getOrigenLatitud())); Log.e("o/longitud", String.valueOf(ioBeanServicioEnCurso.getOrigenLongitud()));
				polylineRoute = SDMapUtil.drawOverviewPolyAndZoomWithOrigin(this, mMap, latLngInit, polylineRoute, lastPool, getColorRoute(),mapZoomDirection); }
			if (ioCurrentBeanTracking != null) {
				if (ioCurrentBeanTracking.marker != null) { ioCurrentBeanTracking.marker.setVisible(true); } } viewLoading.setVisibility(View.GONE); imbPosicionActual.show();
			showTime("OCULTAR_COMPLETE"); SDSnackBar.getInstance().dismiss();
		} catch (final Exception e1) { e1.printStackTrace(); }
	}

	/**
	 * The route is drawn in the app's primary color.
	 */
	private int getColorRoute() { return getColor(this, R.color.colorPrimary); }

	/**
	 * Only collapses an expanded bottom sheet. In every other sheet state the press is consumed
	 * and the activity stays open.
	 */
	@Override public void onBackPressed() { if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); } }

	/**
	 * Handles taps for all listening views. The message banner forwards to the chat button only
	 * while it is visible (alpha not zero). Both cancel buttons open the cancellation screen. The
	 * operator-cancel accept button and the back view both drop the stored service and leave
	 * through goTO.
	 */
	@Override public void onClick(View v) {
		if (v == viewNotificacion) { if (viewNotificacion.getAlpha() != 0) { imbChat.performClick(); } }
		else if (v == imbChat) { startActivity(new Intent(context, ActChatDispatch.class)); mostrarNotificacion(false); }
		else if (v == imvCall) { // Llamar
			subLlamarConductor();
		} else if (v == imvMsg) { // Enviar mensaje
			subEnviarMensaje();
		} else if (v == imbShare) { // Compartir servicio
			subCompartirViaje();
		} else if (v == btnCancelar || v == btnDialogNoConductorCancelar) { // Cancelar servicio
			subShowDialogMotivoCancel();
		} else if (v == btnDialogCanceladoOperadorCancelar) { UtilNotification.subBorrarPrefServicioCurso( ioContext); Intent i = new Intent(ioContext, ApplicationClass.getInstance2().getMainActivityClass()); goTO(i); }
		else if (v == viewBack) { // eliminar Servicio
			UtilNotification.subBorrarPrefServicioCurso(ioContext); Intent i = new Intent(ioContext, ApplicationClass.getInstance2().getMainActivityClass()); goTO(i); }
		else if (v == imbPosicionActual) {
			// Toggles between two camera modes. From false, a tap zooms to the driver, shows the
			// zoom-out icon and sets the flag. The next tap clears the flag, fits the route or the
			// bounds again and shows the GPS icon, so the icon always shows the mode the next tap
			// will give.
			if (mapZoomDirection) { mapZoomDirection = false; subMostrarPosicionConductorPunto(); imbPosicionActual.setImageResource(pe.com.selnelia.R.drawable.vector_ic_gps_fixed); }
			else { subMostrarPosicionConductor(); imbPosicionActual.setImageResource(pe.com.selnelia.R.drawable.vector_ic_zoom_out_map); mapZoomDirection = true; } }
		else if (v == viewCambiarDestino) { subLytDirectionsSearch(); }
		else if (v == btnSaveQRBanColombia) { validatePermission(); }
		else if (v == btnPagar) { goToAppBanColombia(); }
	}

	/**
	 * Launches the payment app by its package name. If no launch intent exists, it opens that
	 * package's store listing through a market: URI instead.
	 */
	private void goToAppBanColombia() {
		Intent it = getPackageManager().getLaunchIntentForPackage("com.todo1.mobile");
		if(it == null) { it = new Intent(Intent.ACTION_VIEW);
			String url = "market://details?id=com.todo1.mobile";
			it.setData(Uri.parse(url)); } it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it); }

	/**
	 * The gotoResumen guard lets several triggers reach this method without opening the summary
	 * twice: poll state 7, push types 5, 8 and 10, status result "2" and state 14. The poll
	 * handler is paused before leaving.
	 */
	private void goToResumenServicio() { if (gotoResumen) { return; } gotoResumen = true; pauseHandler(); Intent i = new Intent(this, ActServiceResume.class); goTO(i); }
	/**
	 * Starts the target as a launcher-category intent in a new task with CLEAR_TOP, then finishes
	 * this activity so it is not kept in the back stack.
	 */
	private void goTO(Intent i) { i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); i.addCategory(Intent.CATEGORY_LAUNCHER); startActivity(i); finish(); }
	/**
	 * A null phone is treated as empty, and an empty number shows an alert instead. ACTION_DIAL
	 * only opens the dialer with the number filled in, so no call permission is involved.
	 */
	private void subLlamarConductor() { String number = ioBeanServicioEnCurso.getCelular(); if (number == null) { number = ""; } if (!number.isEmpty()) { Log.e(getClass().getSimpleName(), "LLAMANDO AL CONDUCTOR CON NUMERO:[" + number + "]");
			Uri uri = Uri.parse("tel:" + number.trim()); Intent it = new Intent(Intent.ACTION_DIAL);
			it.setData(uri); startActivity(it); } else { SDDialog.showAlert(context, "El conductor no tiene un teléfono"); } }
	/**
	 * Opens the SMS app addressed to the driver's number, with a greeting prefilled as the message
	 * body.
	 */
	private void subEnviarMensaje() { Log.e(getClass().getSimpleName(), "ENVIAR SMS AL CONDUCTOR CON NUMERO:[" + ioBeanServicioEnCurso.getCelular().trim() + "]");
		Intent smsIntent = new Intent(Intent.ACTION_VIEW); smsIntent.setData(Uri.parse("sms:" + ioBeanServicioEnCurso.getCelular().trim()));
		smsIntent.putExtra("sms_body", "Buen día, "); startActivity(smsIntent); }

	/**
	 * Builds the share text from the URL_DOMAIN and COMPARTIR_SERVICIO_DESCRIPCION settings. Only
	 * when both are empty are the built-in text and link used. Otherwise, with description T,
	 * domain D and encrypted id E, the text is "T DE", with no space between the domain and the
	 * id. dataEncriptado is set by each last-position answer.
	 */
	private void subCompartirViaje() {
		try { DaoMaestros ioDaoMaestros = new DaoMaestros(this); // Leer desde BD
			String urlDomain = ioDaoMaestros.getRawSettingValue("URL_DOMAIN");
			String descriptionDomain = ioDaoMaestros.getRawSettingValue("COMPARTIR_SERVICIO_DESCRIPCION");
			ApplicationClass.logEvent3("Compartir servicio");
			if (urlDomain.equals("") && descriptionDomain.equals("")) { descriptionDomain = "Voy en camino, puedes ver mi viaje ingresando en el siguiente enlace: http://203.0.113.10/intranet/servicioruta.aspx?idservicio=";
				Util.shareText(this, descriptionDomain + dataEncriptado, "COMPARTIR MI VIAJE"); } else {
				Log.e("subCompartirViaje", "subCompartirViaje: "+urlDomain+dataEncriptado);
				Util.shareText(this, descriptionDomain + " " + urlDomain + dataEncriptado, "COMPARTIR MI VIAJE"); } } catch (final Exception e1) { Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e1.getMessage() + "]"); }
	}

	/**
	 * Cancellation is handled by a separate screen, which gets the driver id and the service id as
	 * extras.
	 */
	private void subShowDialogMotivoCancel() { Intent intent = new Intent(this, ActCancelarServicio.class); intent.putExtra("KEY_ID_DRIVER", ioBeanServicioEnCurso.getIdConductor());
		intent.putExtra("KEY_ID_SERVICE", ioBeanServicioEnCurso.getIdServicio()); startActivity(intent);
		Log.e("Servicio", "subShowDialogMotivoCancel: "+ioBeanServicioEnCurso.getIdServicio()); Log.e("servicio", "subShowDialogMotivoCancel: "+ioBeanServicioEnCurso.getIdConductor());
	}

	/**
	 * Compares exactly, double for double, with the last stored sample, so tiny coordinate changes
	 * count as a move. The list must not be empty, which holds because it is created with its
	 * first sample.
	 */
	private boolean subEqualsPosition(CustomArrayList<BeanTracking> ioCurrentBeanTracking, BeanTracking response) {
		BeanTracking beanTracking = ioCurrentBeanTracking.get(ioCurrentBeanTracking.size() - 1);
		return (beanTracking.getLatitud() == response.getLatitud() && beanTracking.getLongitud() == response.getLongitud()); }

	/**
	 * Works only while the origin latitude is non-zero. The first call creates the pickup marker
	 * labelled "...". Later calls move it and redraw its icon with the current estimated minutes
	 * stored in the bean.
	 */
	private void subMostrarPosicionOrigen() { if (ioBeanServicioEnCurso.getOrigenLatitud() != 0) { if (markerOrigen == null) {
				markerOrigen = subAddMarkerOrigen(new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud()), "...");
			} else { try { final LatLng latLngOrigen = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud());
					markerOrigen.setPosition(latLngOrigen); markerOrigen.setIcon(getMarkerOrigenIcon(String.valueOf(ioBeanServicioEnCurso.getTiempo()))); }
				catch (Exception e){ e.printStackTrace(); } } } }
	private Marker subAddMarkerOrigen(LatLng latLng, String time){ MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng); markerOptions.zIndex(1); markerOptions.icon(getMarkerOrigenIcon(time));
		return mMap.addMarker(markerOptions); }

	/**
	 * Inflates the marker layout and renders it to a bitmap. Outside states 4 and 5, the
	 * driver-time view is hidden and the time text is set. In states 4 and 5, the layout is used
	 * as inflated.
	 */
	private BitmapDescriptor getMarkerOrigenIcon(String time){
		View upView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)) .inflate(R.layout.custom_marker_from_xml, null);
		int estado = ioBeanServicioEnCurso.getFlagEstado();
		if (estado != 4 && estado != 5) {
			upView.findViewById(R.id.asbc_viewTimeDriver).setVisibility(View.GONE); ((TextView)upView.findViewById(R.id.pre_serv_txv_marker_time)).setText(time); }
		return BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this, upView)); }

	/**
	 * Removes the pickup marker from the map while the field keeps its reference.
	 */
	private void subOcultarPosicionOrigen() { if (markerOrigen != null) { markerOrigen.remove(); } }

	/**
	 * Destination markers reuse the shared marker layout, with the secondary button color as the
	 * card background and the given icon, rendered to a bitmap.
	 */
	private Marker subAddMarkerDestino(LatLng latLng, int icon) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		final View upView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.custom_marker_from_xml, null);
		MaterialCardView card = (MaterialCardView)upView.findViewById(R.id.pre_serv_imv_marker);
		card.setCardBackgroundColor(getResources().getColor(R.color.colorButtonSecondary));
		ImageView image = (ImageView) upView.findViewById(R.id.cmf_imv_icon);
		image.setImageResource(icon);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this, upView)));
		return mMap.addMarker(markerOptions);
	}

	/**
	 * Removes and rebuilds all destination markers on every call. A service without a destination
	 * list gets one marker at its single destination; otherwise there is one marker per listed
	 * destination.
	 */
	private void subMostrarPosicionDestino() { for (Marker m : markersDestino) { m.remove(); } markersDestino.clear(); if (ioBeanServicioEnCurso.getDestinos() == null){
		markersDestino.add(subAddMarkerDestino( new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud()), R.drawable.vector_ic_destino));
	} else{
		for (BeanDestinoServicio bd: ioBeanServicioEnCurso.getDestinos()) {
			markersDestino.add(subAddMarkerDestino( new LatLng(bd.getPos_Destino_Latitud(), bd.getPos_Destino_Longitud()),
					R.drawable.vector_ic_destino));
		}
	} }

	/**
	 * Throttles route requests. At or above the threshold, it schedules a request from the driver
	 * to the anchor point, delayed by one poll interval. The parameter named origin holds the
	 * destination in state 6. The counter is reset to zero only when the delayed request runs. The
	 * result comes back in onCompleteRequestDirectionPoints.
	 */
	private void subPrintRouteDriver(final LatLng origin, final LatLng positionDriver) { if (consultRouteDrive >= CANTIDAD_CONSULTA_RUTA) {
		Handler handler = new Handler(); handler.postDelayed(new Runnable() { public void run() { consultRouteDrive = 0;
				String methodService = "";
				DirectionRequest request = new DirectionRequest();
				request.latitudOrigen = positionDriver.latitude; request.longitudOrigen = positionDriver.longitude;  request.latitudDestino = origin.latitude;
				request.longitudDestino = origin.longitude;
				HttpDirectionPointsServer h = new HttpDirectionPointsServer(context, request, ActServiceProgress.this);
				h.execute(methodService); } }, intervaloGPS);
	} else { consultRouteDrive++; } }

	/**
	 * onCreate stores false here and subTerminarServicio stores true.
	 */
	private void subRatingPreferences(boolean ratingDrive){ Util.setRateDriveQualified(this,ratingDrive); }


	/**
	 * The operator-cancel sheet is built once. Its accept button is handled in onClick, which
	 * drops the service and returns to the main screen.
	 */
	private void subCreateDialogCanceladoOperador(){
		bottomDialogCanceladoOperador = new SDDialogBottomSheet(this, R.layout.dialog_cancelado_operador, getString(R.string.app_name));
		btnDialogCanceladoOperadorCancelar = bottomDialogCanceladoOperador.findViewById(R.id.dco_btnAceptar);
		btnDialogCanceladoOperadorCancelar.setOnClickListener(this);
	}


	/**
	 * Fills the reason list from the local database. Picking a reason stores it and redraws the
	 * list. The free-text field appears, emptied, only for the reason described exactly as "Otro".
	 * The list view must already be assigned, so subCreateDialogMotivoCancel finds its views
	 * before calling this.
	 */
	private void subCargarListaMotivoCancel(){
		try {
			DaoMaestros ioDaoMaestros = new DaoMaestros(context);
			final List<BeanMotivoCancelacion> list = ioDaoMaestros.getListaMotivoCancelacion();
			final OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
				@Override public void onItemSelected(Object object) {
					dmc_rcvMotivoCancel.getAdapter().notifyDataSetChanged();
					itemMotivoCancelacion = (BeanMotivoCancelacion) object;
					switch (itemMotivoCancelacion.getDescripcion()) {
						case "Otro":
							lytMotivoOtro.setVisibility(View.VISIBLE);
							edtMotivoOtro.setText("");
							break;
						default:
							lytMotivoOtro.setVisibility(View.GONE);
							break;
					}
				}
			};
			AdapterMotivoCancel adapterMotivoCancel = new AdapterMotivoCancel(list, onItemSelectedListener, context);
			dmc_rcvMotivoCancel.setAdapter(adapterMotivoCancel);
		} catch (final Exception e) {
			Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
		}
	}

	/**
	 * Builds the cancellation-reason dialog. The send button shows a toast when no reason is
	 * selected, or when "Otro" is selected with blank text after trimming. The back button
	 * dismisses the dialog.
	 */
	private void subCreateDialogMotivoCancel(){
		SDDialogBuilder ioSDDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_det_servicio_cancel, pe.com.renlerel.R.string.mp_dlg_serv_cancel_motivo);
		ioSDDialogBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_serv_cancel_enviar), new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (itemMotivoCancelacion == null) {
					SDToast.show(context, getString(pe.com.renlerel.R.string.mp_servicio_curso_seleccione_motivo));
				} else {
					if (lytMotivoOtro.getVisibility() == View.VISIBLE) { if (edtMotivoOtro.getText().toString().trim().isEmpty())
							SDToast.show(context, getString(pe.com.renlerel.R.string.mp_servicio_curso_seleccione_motivo));
					}
				}
			}
		});
		ioSDDialogBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dlg_serv_cancel_regresar), new View.OnClickListener() {
			@Override public void onClick(View view) { dialogMotivoCancel.dismiss(); } });
		dialogMotivoCancel = ioSDDialogBuilder.getAlertDialog();
		dmc_rcvMotivoCancel = (RecyclerView) ioSDDialogBuilder.findViewById(R.id.dlg_dts_cancel_list);
		dmc_rcvMotivoCancel.setLayoutManager(new LinearLayoutManager(this));
		edtMotivoOtro = (EditText) ioSDDialogBuilder.findViewById(R.id.dialog_motivo_cancelacion_txv_otro);
		lytMotivoOtro = (LinearLayout) ioSDDialogBuilder.findViewById(R.id.dialog_motivo_cancelacion_lty_otro);
		subCargarListaMotivoCancel();
	}

	/**
	 * The waiting-for-driver sheet is built once. Its cancel button shares the cancel path with
	 * the main cancel button in onClick.
	 */
	private void subCreateDialogNoConductor() {
		bottomDialogNoConductor = new SDDialogBottomSheet(this, R.layout.dialog_esperando_conductor, getString(R.string.app_name));
		btnDialogNoConductorCancelar = bottomDialogNoConductor.findViewById(R.id.serv_curso_dlg_btn_cancel);
		btnDialogNoConductorCancelar.setOnClickListener(this);
	}

	/**
	 * Saves the service JSON under "ServicioCurso", the key that subResponseUltimaPosConductor
	 * reads back right after calling this. Failures are only logged.
	 */
	private void subGuardarPreferenciaServicio(String jsonServicio) { try { SDPreference.putString( ioContext, "ServicioCurso", jsonServicio); }
		catch (Exception e) { Log.e(getClass().getSimpleName(), "ERROR <subGuardarPreferenciaServicio>: " + e.getMessage()); e.printStackTrace(); } }
	/**
	 * Animates to zoom 17 on the last driver position. It does nothing until a position has
	 * arrived and the map has loaded.
	 */
	public void subMostrarPosicionConductor(){ if (beanTrackingConductor != null){ LatLng mCoords = new LatLng(beanTrackingConductor.getLatitud(), beanTrackingConductor.getLongitud());
			Log.i(getClass().getSimpleName(), "subMostrarPosicionConductor [" + mCoords.latitude + "]mCoords.longitude [" + mCoords.longitude + "]");
			CameraPosition cameraPosition = new CameraPosition.Builder().target(mCoords).zoom(17).build(); if(mapIsLoaded)
		 { mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); } } }
	/**
	 * Refreshes every view from the bean after applying its defaults. This covers driver and
	 * vehicle text, the car image, photos, rating, addresses, the destination list, fare, payment
	 * type and the status-dependent buttons. It is called after every poll answer, after
	 * destination edits and on push reloads, so it must be safe to repeat.
	 */
	private void subSetValuesViews(){
		ioBeanServicioEnCurso.setDefaults();
		txtConductor.setText(ioBeanServicioEnCurso.getNombreCompleto()); txtTipoVehiculo.setText(ioBeanServicioEnCurso.getTipovehiculo());
		txtColor.setText(ioBeanServicioEnCurso.getColor()); txtPlaca.setText(ioBeanServicioEnCurso.getPlaca());
		txtDistanciaAprox.setText(String.valueOf(ioBeanServicioEnCurso.getDistancia())); txtTiempoEst.setText(String.valueOf(ioBeanServicioEnCurso.getTiempo()));

		GlideApp.with(getApplicationContext())
				.load(ioBeanServicioEnCurso.getUrlCarro())
				.error(R.drawable.auto_demo)
				.placeholder(R.drawable.auto_demo)
				.addListener(new RequestListener<Drawable>() {
					// When the car photo fails to load, the photo view is hidden and a generic
					// vehicle is shown instead, with its base layer tinted by the service color.
					// An unparseable color falls back to a fixed dark grey. Returning false lets
					// Glide still apply its error drawable.
					@Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) { imvAuto.setVisibility(View.GONE); imvAutoBase.setImageResource(com.belrofen.taxi3555555.R.drawable.alpha_camioneta_color); imvAutoCar.setImageResource(com.belrofen.taxi3555555.R.drawable.camioneta); int color; try { color = Color.parseColor(ioBeanServicioEnCurso.getColorHex()); } catch (Exception ex) { color = Color.parseColor("#293133"); } ImageViewCompat.setImageTintList( imvAutoBase, ColorStateList.valueOf(color)); viewAutoCar.setVisibility(View.VISIBLE); return false; }
					@Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) { viewAutoCar.setVisibility(View.GONE); imvAuto.setVisibility(View.VISIBLE); return false; }
				}).into(imvAuto);

		loadFotoConductor(); String formatted = SDMath.roundToString(ioBeanServicioEnCurso.getRating(), 1);
		// Pads a one-character rounded rating, so "4" is shown as "4.0".
		if(formatted.length() == 1) { formatted = formatted+".0"; }
		txtRating.setText(formatted);
		txtServicioDestino.setText(ioBeanServicioEnCurso.getDirDestino()); txtServicioPickup.setText(ioBeanServicioEnCurso.getDirOrigen());
		double rating = ioBeanServicioEnCurso.getRating();
		rtbConductorEstrellas.setRating((float)rating); Log.i(getClass().getSimpleName(), "ioBeanServicioEnCurso.getFlagEstado():[" + ioBeanServicioEnCurso.getFlagEstado() + "]");
		// The destination list is rebuilt from scratch each time. Only the entry whose id equals
		// getIdDestinoActual gets the primary color on its text and marker image.
		int idDestinoActual = ioBeanServicioEnCurso.getIdDestinoActual();
		item_destino_servicio_curso.removeAllViews();
		for (BeanDestinoServicio destino : ioBeanServicioEnCurso.getDestinos()){
			View viewDestino = getLayoutInflater().inflate(R.layout.item_destino_curso, null);
			ImageView imageView = viewDestino.findViewById(R.id.img_servicio_destino);
			TextView txtDestino = viewDestino.findViewById(R.id.serv_c_txv_servicio_destino);
			txtDestino.setText(String.valueOf(destino.getDirDestino())); if (idDestinoActual == destino.getIdDestino()){
				txtDestino.setTextColor(this.getColor(context, R.color.colorPrimary)); imageView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
			}
			item_destino_servicio_curso.addView(viewDestino);
			item_destino_servicio_curso.invalidate();
		}
		// The fare and payment labels come from TipoPago lookups by payment type id. A failure
		// there is printed and leaves the previous values in place.
		try { new DaoMaestros(context);
			aspd_txvTarifa.setText(String.format("%s", ioBeanServicioEnCurso.getTotalServicio()));
			aspd_txvTipoPago.setText(TipoPago.getPagoNombre(context, ioBeanServicioEnCurso.getIdTipoPago()));
			aspd_imgTipoPago.setImageResource(TipoPago.getPagoIconWithCard(ioBeanServicioEnCurso.getIdTipoPago()));
		} catch (Exception e){
			e.printStackTrace();

		}
		Log.e("flag_estado", "subSetValuesViews: "+ioBeanServicioEnCurso.getFlagEstado());
		// Sets the status text and buttons by state code. States 2 and 3 show the cancel button.
		// States 4 and 5 hide the back view and show cancel. State 6 hides the cancel container.
		// State 14 shows the arrival text. Any other code shows cancel.
		switch (ioBeanServicioEnCurso.getFlagEstado()) {
			case 2: case 3:
				btnCancelar.setVisibility(View.VISIBLE); txtEstadoServicio_.setText(R.string.mp_servicio_curso_conductor_listo);
				break;
			case 4:
			case 5: getString(R.string.mp_servicio_curso_mensaje_llego); txtEstadoServicio_.setText(R.string.mp_servicio_curso_conductor_ubicado);
			viewBack.setVisibility(View.GONE); btnCancelar.setVisibility(View.VISIBLE);
			Log.v("XXX", "ESTADO_CURSO_CONTACTO");
			// Takes the second space-separated token of the state timestamp and its first five
			// characters as H:mm, then formats them as K:mm a. For "<day> 14:05:30" this gives
			// "2:05 PM". The result is only logged.
			try { String fechaHoraEstados = String.valueOf(ioBeanServicioEnCurso.getFechaHoraEstados()); String[] separated = fechaHoraEstados.split(" "); Date date = new SimpleDateFormat("H:mm").parse(separated[1].substring(0, 5)); SimpleDateFormat displayFormat = new SimpleDateFormat("K:mm a"); String time12 = displayFormat.format(date); Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + time12); }
			catch (final Exception e) { Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
					ioBeanServicioEnCurso.getFechaHoraEstados(); }
				break;
			case 6: getString(pe.com.renlerel.R.string.mp_servicio_curso_mensaje_iniciado);
				txtEstadoServicio_.setText(R.string.mp_servicio_curso_conductor_inicio);
				Log.v("XXX", "ESTADO_CURSO_INICIO");
				try { String fechaHoraEstados = String.valueOf(ioBeanServicioEnCurso.getFechaHoraEstados()); String[] separated = fechaHoraEstados.split(" "); Date date = new SimpleDateFormat("H:mm").parse(separated[1].substring(0, 5)); SimpleDateFormat displayFormat = new SimpleDateFormat("K:mm a"); String time12 = displayFormat.format(date); Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + time12);
				} catch (final Exception e) { Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
					ioBeanServicioEnCurso.getFechaHoraEstados();
				} vms_viewCancel.setVisibility(View.INVISIBLE);
				Log.i(getClass().getSimpleName(), "INFO ENTRO ANTES DE VALIDACION tipo pago: " + ioBeanServicioEnCurso.getIdTipoPago()); Log.i(getClass().getSimpleName(), "INFO ENTRO ANTES DE VALIDACION getStringFlagPagoVisa: " + ioBeanServicioEnCurso.getStringFlagPagoVisa());
				break;
			case 14: txtEstadoServicio_.setText(R.string.mp_servicio_curso_mensaje_llego); Log.v("XXX", "ESTADO_CURSO_LLEGO_AL_DESTINO"); break;
			default: btnCancelar.setVisibility(View.VISIBLE); break; } }

	/**
	 * Ends the service locally: it marks the rating as done, clears both stored JSON keys and
	 * returns to the main screen.
	 */
	private void subTerminarServicio() { Util.setRateDriveQualified(context, true);
		SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
		SDPreference.putMultiProcessString(context, "ServicioCurso", ""); subGoToSolicitaServicio(); }

	/**
	 * Loads the bean from the multi-process preference. An empty value, JSON that maps to null, or
	 * a parse exception (which also shows a toast) clears the preference and opens the main
	 * screen. The method still returns normally to its caller.
	 */
	private void subCargaValidaPreferencia() {
		String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
		Log.i(getClass().getSimpleName(), "<onCreate> jsonServicio = " + jsonServicio); Log.e("subCargaValidaPreferencia", "subCargaValidaPreferencia: "+jsonServicio);
		if (jsonServicio.isEmpty()) { // No hay ningun servicio en curso
			subBorrarPrefServicioCurso(); subGoToSolicitaServicio(); } else { try { // Hay un servicio en curso, se obtiene la data
					ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
					if (ioBeanServicioEnCurso != null) {
						ioBeanServicioEnCurso.setDefaults(); Log.e("subCargaValidaPreferencia", "subCargaValidaPreferencia: "+jsonServicio);
					} else { subBorrarPrefServicioCurso(); subGoToSolicitaServicio(); } }
				catch (final Exception e) { Log.e(getClass().getSimpleName(), "Error <subCargaValidaPreferencia>: " + e.getMessage());
					SDToast.show(context, getString(pe.com.renlerel.R.string.msg_lo_sentimos_error_recibir_datos));
					subBorrarPrefServicioCurso(); subGoToSolicitaServicio(); } } }

	/**
	 * The show and hide helpers check isShowing first, so repeated poll answers never stack or
	 * re-dismiss the sheets.
	 */
	private void hideDialogCanceladoOperador(){
		if (bottomDialogCanceladoOperador.isShowing()){
			bottomDialogCanceladoOperador.dismiss();
		}
	}
	private void showDialogCanceladoOperador(){
		if (!bottomDialogCanceladoOperador.isShowing()) { bottomDialogCanceladoOperador.show(); }
	}
	private void hideDialogNoConductor(){
		if (bottomDialogNoConductor.isShowing()){ bottomDialogNoConductor.dismiss(); }
	}

	private void showDialogNoConductor(){
		if (!bottomDialogNoConductor.isShowing()){ bottomDialogNoConductor.show(); }
	}

	/**
	 * Only clears the stored service. The variant below also returns to the main screen.
	 */
	private void subBorrarPrefServicioCurso() { SDPreference.putMultiProcessString(context, "ServicioCurso", ""); }
	private void subBorrarPrefServicio() { SDPreference.putMultiProcessString(context, "ServicioCurso", "");
		subGoToSolicitaServicio(); }

	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing main activity forward instead of creating a new
	 * one, and this screen is finished.
	 */
	public void subGoToSolicitaServicio() { Intent i = new Intent(context, ApplicationClass.getInstance2().getMainActivityClass());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i); finish(); }

	/**
	 * Opens the place search in destination mode, seeded with the current destination coordinates.
	 * The chosen point comes back to onActivityResult under REQUEST_CODE_PLACES.
	 */
	private void subLytDirectionsSearch() { Intent i = new Intent(this, ActSearchPlace.class); i.putExtra("valueAddress", ""); i.putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO);
		BeanPunto beanPunto = new BeanPunto(); beanPunto.setLatitud(ioBeanServicioEnCurso.getDestinoLatitud()); beanPunto.setLongitud(ioBeanServicioEnCurso.getDestinoLongitud());
		i.putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(beanPunto)); startActivityForResult(i, REQUEST_CODE_PLACES); }
	/**
	 * Sends the new address and coordinates for the current service and destination id. The
	 * response is handled by postActualizarDestino through subAccDesMensaje.
	 */
	private void subHttpEditarDestino(BeanPunto demmon) { try { BeanActualizarDestinoResquest request = new BeanActualizarDestinoResquest();
			request.setIdServicio(ioBeanServicioEnCurso.getIdServicio()); request.setIdDestino(ioBeanServicioEnCurso.getIdDestino());
			request.setDireccion(demmon.getDireccion()); request.setLatitud(demmon.getLatitud()); request.setLongitud(demmon.getLongitud());
			new HttpEditarDestino(context, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ACTUALIZAR_DESTINO, false).execute();
		} catch (final Exception e){ Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage()); } }

	/**
	 * Picks the anchor the same way onMapReady does. With no route yet, it fits the anchor and the
	 * driver into animated bounds, once a driver position exists. With a route, it redraws the
	 * stored polyline and its zoom, reassigning polylineRoute.
	 */
	public void subMostrarPosicionConductorPunto(){ LatLng pointDestino;
		int fStatus = ioBeanServicioEnCurso.getFlagEstado(); if (fStatus == 6){ pointDestino = new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud()); } else{ pointDestino = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud()); } if (pointDestino.latitude==0) { pointDestino = new LatLng( ioBeanServicioEnCurso.getLatitudConductor(), ioBeanServicioEnCurso.getLongitudConductor()); Log.e("Luis_sebas", "onMapReady: "+ioBeanServicioEnCurso.getLatitudConductor()+","+ioBeanServicioEnCurso.getLongitudConductor()); } if (lastPool.isEmpty()) { if (beanTrackingConductor != null) { LatLng latLngDriver = new LatLng(beanTrackingConductor.getLatitud(), beanTrackingConductor.getLongitud()); String msg = pointDestino.latitude+" - "+pointDestino.longitude+" Log latLngConductor"+latLngDriver.latitude+" - "+latLngDriver.longitude; Log.e("Log latLngUsuario", msg); zoomMaps( mMap, true, pointDestino, latLngDriver); } } else { Log.e("Log latLngUsuario1", pointDestino.latitude+" - "+pointDestino.longitude); polylineRoute = SDMapUtil.drawOverviewPolyAndZoomWithOrigin(ActServiceProgress.this, mMap, pointDestino, polylineRoute, lastPool,  getColorRoute(), mapZoomDirection); } }

	/**
	 * Builds bounds around every given point and applies them with 72 dp padding. The move is
	 * skipped until the map has loaded, because a bounds update with padding alone needs a
	 * laid-out map.
	 */
	private void zoomMaps( GoogleMap map, boolean animate, LatLng... valor) { Log.e("zoomMaps", "zoomMaps");
		LatLngBounds.Builder builder = new LatLngBounds.Builder(); for (LatLng latLng: valor) { builder.include( latLng);
		} LatLngBounds bounds = builder.build(); int padding = SDUtil.dpToPx( ioContext, 72);
		if (mapIsLoaded){
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds( bounds, padding); if (animate) { map.animateCamera( cu); } else { map.moveCamera( cu); }
		}
	}

	/**
	 * Offers to repeat the status check in a bottom sheet; the listener's click calls
	 * subHttpVerificarEstadoServicio again.
	 */
	private void subVolverAConsultar(){
		SDDialog.showBottomSheetWithListener(context, getString( pe.com.renlerel.R.string.msg_existe_servicio_memoria), new View.OnClickListener() {
			@Override public void onClick(View view){
				subHttpVerificarEstadoServicio(); } }); }

	/**
	 * Sends the service and driver ids as JSON. The answer returns to subAccDesMensaje under
	 * PROCESS_VALIDAR_ESTADO_SERVICIO. Any exception, such as a null bean, is only logged.
	 */
	private void subHttpVerificarEstadoServicio() { try { BeanVerificarTerminoServicio bean = new BeanVerificarTerminoServicio();
		bean.setIdServicio(ioBeanServicioEnCurso.getIdServicio()); bean.setIdConductor(ioBeanServicioEnCurso.getIdConductor());
		String json = BeanMapper.toJson(bean); new WSServiciosCliente(context, PROCESS_VALIDAR_ESTADO_SERVICIO)
			.verificarEstadoServicio(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY); }
	catch (final Exception e){ Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + e.getMessage()); } }

	/**
	 * Maps the server result. "1" keeps the service and checks its state. "2" opens the summary.
	 * "4" shows the operator-cancel sheet. "3" and any other value drop the service and leave. A
	 * null tag is ignored. A null result makes the string switch throw, which the catch logs.
	 */
	private void subValidarRespBeanVerifServ(long process) { try { if (getHttpConexion(process).getTag() != null) { // Cargar campo resultado
				BeanVerificarTerminoServicio bTerminoServ = ((BeanVerificarTerminoServicio) getHttpConexion(process).getTag()); String resultado = bTerminoServ.getResultado();
				switch (resultado) { case "1":
						Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
						subGotoActiviyCorrespondiente(); break;
					case "2": Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
						goToResumenServicio(); break;
					case "3":
						Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
						subBorrarPrefServicio();
						break;
					case "4": Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_CANCELADO_OPERADOR");
						showDialogCanceladoOperador();
						break;
					default: subBorrarPrefServicio();
						break; } } } catch (Exception e) { e.printStackTrace(); Log.e(getClass().getSimpleName(), "subValidarRespBeanVerifServ.Exception[" + e.getMessage() + "]"); }
	}

	/**
	 * Only state 14 leaves, for the summary. States 2, 4, 5 and 6 stay on this screen, and so do
	 * all other codes, since nothing matches them.
	 */
	private void subGotoActiviyCorrespondiente() {
			int estado = ioBeanServicioEnCurso.getFlagEstado(); switch (estado) {
				case 14: Log.v("FFF", "ABORDO"); goToResumenServicio(); break;
				case 2: case 4: case 5:
				case 6: Log.v("EEE", "ABORDO"); break; } }

	/**
	 * Sets up the screen: the layout, the async map, the views, the QR download and the loading
	 * view shown until the first route. The sheet callback flips the arrow, with scaleY -1 when
	 * expanded, and switches the status bar style. Creating the three dialogs here is required
	 * before any poll answer calls their show and hide helpers.
	 */
	@Override protected void subSetControles() {
		setContentView(R.layout.activity_service_progress); MapsInitializer.initialize(context);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager() .findFragmentById(R.id.map);
		mapFragment.getMapAsync(this); subSetValuesViews(); subDownloadQRBanColombia(); viewLoading.setVisibility(View.VISIBLE);
		bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
		bottomSheetBehavior.setBottomSheetCallback( new BottomSheetBehavior.BottomSheetCallback() {
			@Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) { case BottomSheetBehavior.STATE_COLLAPSED:
						setStatusBarDark(true);
						viewArrow.animate().scaleY(1).start();
						break;
					case BottomSheetBehavior.STATE_EXPANDED:
						setStatusBarDark(false);
						viewArrow.animate().scaleY(-1).start();
						break; } }
			// The red overlay's alpha is the slide offset doubled, so an offset of 0.25 gives 0.5.
			// Only a fully collapsed sheet (offset 0) shows the position controls and the back
			// view; any other offset hides them and shrinks the button.
			@Override public void onSlide(@NonNull View bottomSheet, float slideOffset) { float recorrido = slideOffset * 2;
				viewBackgroundRed.setAlpha(recorrido); if (recorrido == 0) { viewPosicionActual.setVisibility(View.VISIBLE);
					imbPosicionActual.animate().scaleX(1).scaleY(1). start(); viewBack.setVisibility(View.VISIBLE);
				} else { viewPosicionActual.setVisibility(View.INVISIBLE);
					imbPosicionActual.animate().scaleX(0).scaleY(0). start(); viewBack.setVisibility(View.INVISIBLE); } } });
		viewCambiarDestino.setOnClickListener(this);
		// The change-destination entry is shown only when the Parameters flag allows editing the
		// destination.
		if (Parameters.isEditDestinationShown(context)) { viewCambiarDestino.setVisibility(View.VISIBLE); } else { viewCambiarDestino.setVisibility(View.GONE); }
		viewBack.setOnClickListener(this); imvCall.setOnClickListener(this); imvMsg.setOnClickListener(this);
		imbShare.setOnClickListener(this); btnCancelar.setOnClickListener(this); viewNotificacion.setOnClickListener(this);
		imbPosicionActual.setOnClickListener(this); btnPagar.setOnClickListener(this); btnSaveQRBanColombia.setOnClickListener(this);
		imbChat.setOnClickListener(this); subCreateDialogNoConductor(); subCreateDialogCanceladoOperador(); subCreateDialogMotivoCancel();
 		BeanGeneric beanItemRequest = new BeanGeneric();	HashMap<String, String> values = new HashMap<>();
		values.put("idConductor", ioBeanServicioEnCurso.getIdConductor());
		values.put("idServicio", String.valueOf(ioBeanServicioEnCurso.getIdServicio()));
		beanItemRequest.setValues(values); }

	/**
	 * Applies one driver position report. It shows the straight-line distance in km to two
	 * decimals and the travel time to the anchor, plus a state-specific subtitle. For states 2 and
	 * 3 the subtitle includes whole minutes. It then updates the markers and the camera, throttles
	 * route requests and animates the driver marker.
	 */
	public void subUpdatePosConductorMapView_ex1(final BeanTracking beanTracking) {
		LatLng latLngDriver = new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud());
		Log.e("Luis_sebas", "subUpdatePosConductorMapView_ex1: "+beanTracking.getLatitud()+","+beanTracking.getLongitud());
		LatLng latLngOrigin = null;
		if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
			latLngOrigin = new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud());
		} else {
			latLngOrigin = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud());
		}
		double distance = SDUtilMap.distanceKm(latLngDriver, latLngOrigin);
		txtDistanciaAprox.setText(SDMath.roundToString(distance,2));
		txtTiempoEst.setText(SDUtilMap.getTravelTimeText(distance, 0));
		switch (ioBeanServicioEnCurso.getFlagEstado()){
			case 2:
			case 3:
				txtEstadoServicio.setText(getString(com.belrofen.taxi3555555.R.string.str_service_assigned_subtitle_format, (int)SDUtilMap.getTravelTimeMinutes(distance, 0)));
				break;
			case 4:
			case 5:
				txtEstadoServicio.setText(getString(com.belrofen.taxi3555555.R.string.str_service_located_pickup_subtitle_format));
				break;
			case 6:
				txtEstadoServicio.setText(getString(com.belrofen.taxi3555555.R.string.str_service_contact_route_subtitle_format));
				break;
			case 14:
				txtEstadoServicio.setText(getString(com.belrofen.taxi3555555.R.string.str_service_arrived_subtitle_format));
				break;
		}

		// Stores the shown travel time back as minutes. This relies on getTravelTimeText returning
		// only digits; any other text makes parseInt throw, and the rest of the update is skipped.
		ioBeanServicioEnCurso.setTiempo(Integer.parseInt(txtTiempoEst.getText().toString()));
		if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
			subOcultarPosicionOrigen();
			subMostrarPosicionDestino();
		} else { Log.i(getClass().getSimpleName(), "Coordenadas, mCoords.latitude.origen ["
					+ ioBeanServicioEnCurso.getOrigenLatitud() + "]" + "mCoords.longitude.origen ["
					+ ioBeanServicioEnCurso.getOrigenLongitud() + "]");
			subMostrarPosicionOrigen(); }
		subMostrarPosicionConductorPunto();
		Log.i(getClass().getSimpleName(), "Coordenadas, mCoords.latitude ["
				+ latLngDriver.latitude + "]" + "mCoords.longitude ["
				+ latLngDriver.longitude + "]");
		Log.i(getClass().getSimpleName(), "Coordenadas, ioBeanServicioEnCurso.getFlagEstado() ["
				+ ioBeanServicioEnCurso.getFlagEstado());
		// A (0,0) report stops here, after the markers and the camera have been updated but before
		// any route or driver-marker work. From state 14 on, the route is removed and the camera
		// follows the driver instead.
		if (latLngDriver.latitude == 0 && latLngDriver.longitude == 0) { Log.e(getClass().getSimpleName(), "COORDENADAS 0"); return;
		} if (ioBeanServicioEnCurso.getFlagEstado() < 14){ subPrintRouteDriver(latLngOrigin, latLngDriver);
		} else { /* Remover Ruta y centrar el mapa en el conductor */
			if (polylineRoute != null) { polylineRoute.remove(); } CameraPosition cameraPosition = new CameraPosition.Builder().target(latLngDriver).zoom(17).build();
			if (mapIsLoaded) { mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); } } debug_subGetDrivers(beanTracking);
	}

	/**
	 * Handles each last-position answer. It keeps the encrypted id for sharing and applies any URL
	 * parameters. An embedded push of type 2, 6, 7 or 8 goes to the push handler. Otherwise it
	 * stores the returned service, reloads it, reads "estado" and shows dialogs or leaves by
	 * state. Both branches then update the map, when tracking from the list, and refresh the
	 * views.
	 */
	public void subResponseUltimaPosConductor(BeanGeneric beanGeneric) {
		if (beanGeneric != null) { try { Log.i(getClass().getSimpleName(), "subResponseUltimaPosConductor.beanGeneric.json:[" + BeanMapper.toJson(beanGeneric) + "]");
				dataEncriptado = beanGeneric.getServicio().getIdEncriptado();
				if (beanGeneric.getValues() != null) { verificarParametros(beanGeneric.getValues()); } if (beanGeneric.getValue() != null) {
					BeanNotificationOS objPush = BeanMapper.fromJson(beanGeneric.getValue(), BeanNotificationOS.class);
					int idTipoMensaje = objPush.getType();
					if (idTipoMensaje == 2 || idTipoMensaje == 6 || idTipoMensaje == 7 || idTipoMensaje == 8) {
						OSPushServicio.getInstance(getContext()).handleNotification(objPush); }
				} else { // Llenar preferencia del servicio
					if (beanGeneric.getServicio() != null) { subGuardarPreferenciaServicio(BeanMapper.toJson(beanGeneric.getServicio())); }
					String jsonServicio = SDPreference.getMultiProcessString(ioContext, "ServicioCurso");
					Log.i(getClass().getSimpleName(), "subResponseUltimaPosConductor.jsonServicioPreferencia:[" + jsonServicio + "]");
					// Traces for "estado". 8 shows the operator sheet and then ends the service. 1
					// stores flag 1 and shows the waiting sheet. 7 opens the summary. 9 and 10 end
					// the service. Each response uses only the first list item as the driver
					// position.
					if (!jsonServicio.isEmpty()) { int estadoServicio = Integer.parseInt(beanGeneric.getValues().get("estado"));
						ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
						Log.i(getClass().getSimpleName(), "subResponseUltimaPosConductor.getFlagEstado:[" + ioBeanServicioEnCurso.getFlagEstado() + "]");
						Log.i(getClass().getSimpleName(), "subResponseUltimaPosConductor.estadoServicio:[" + estadoServicio + "]");
						if (estadoServicio == 8) { showDialogCanceladoOperador();
						} else { hideDialogCanceladoOperador(); }
						if (estadoServicio == 1) { ioBeanServicioEnCurso.setFlagEstado(1); SDPreference.putMultiProcessString( this, "ServicioCurso", BeanMapper.toJson(ioBeanServicioEnCurso)); showDialogNoConductor();
						} else { hideDialogNoConductor(); }
						if (estadoServicio == 7) { goToResumenServicio(); }
						if (estadoServicio == 8 || estadoServicio == 9 || estadoServicio == 10){ subTerminarServicio(); }
						if (ioBeanServicioEnCurso.getFlagEstado() == estadoServicio) { List listResponse = new ArrayList<>();
							listResponse.add(beanGeneric.getList().get(0));
							if (TRACKING_FROM_NEXUS) { beanTrackingConductor = Util.convertList(listResponse, BeanTracking.class).get(0); } }
						else { List listResponse = new ArrayList<>();
							listResponse.add(beanGeneric.getList().get(0)); // Tracking
							if (TRACKING_FROM_NEXUS) { beanTrackingConductor = Util.convertList(listResponse, BeanTracking.class).get(0); }
							// The central-message panel is updated only when the stored flag
							// differs from "estado". It is visible only for "estado" 3; for
							// example, a stored flag of 2 with "estado" 3 shows it.
							if (estadoServicio == 3) { lytMensajeCentro.setVisibility(View.VISIBLE);
							} else { lytMensajeCentro.setVisibility(View.GONE); } } } }
							if (TRACKING_FROM_NEXUS) { subUpdatePosConductorMapView_ex1(beanTrackingConductor); } subSetValuesViews(); } catch (Exception e) { Log.e(getClass().getSimpleName(), "subResponseUltimaPosConductor.Exception:" + e.getMessage()); e.printStackTrace(); } } }

	/**
	 * Stores the three tracking and direction service URLs, each only when the answer carries it,
	 * so missing keys keep the values already saved.
	 */
	private void verificarParametros(HashMap<String, String> values) { String url = values.get(Parameters.satelitalTrackingUrlParam); // Verificar URL PARA EL TRACKING DE SATELITAL
		if (url != null) Parameters.setSatelitalTrackingUrl( context, url); url = values.get(Parameters.satelitalTrackingInstanceUrlParam); // Verificar URL DE INSTANCIA DE LOS SERVICIOS DEL TRACKING DEL SATELITAL
		if (url != null) Parameters.setSatelitalTrackingInstanceUrl( context, url); url = values.get(Parameters.directionServiceUrlParam); // Verificar URL DE DIRECCIONES
		// Slides the chat banner in over 400 ms only while the screen is not paused. It slides out
		// only when the banner is currently visible, meaning its alpha is not zero.
		if (url != null) Parameters.setDirectionServiceUrl( context, url); } private void mostrarNotificacion(boolean activate) { if (activate) { if (!onPause) { YoYo.with(Techniques.SlideInRight).duration(400L).interpolate(new AccelerateDecelerateInterpolator()).playOn( viewNotificacion); } } else { if (viewNotificacion.getAlpha() != 0) { YoYo.with(Techniques.SlideOutRight).duration(400L).interpolate(new AccelerateDecelerateInterpolator()).playOn( viewNotificacion); } } }

	/**
	 * Receives both push and generic observable events and casts every payload to
	 * BeanNotificationOS. Type 22 shows the text on the banner on the UI thread. Types 2, 4, 6 and
	 * 7 reload and refresh. Types 5, 8 and 10 open the summary. 404 and every other type show an
	 * error, drop the service and leave.
	 */
	@Override public void update(Observable observable, Object command) { final BeanNotificationOS beanMensajePush = (BeanNotificationOS) command;
		Log.v(getClass().getSimpleName(), "INFO <validarTipoMensaje> tipoMensaje : " + BeanMapper.toJson(command)); int type = beanMensajePush.getType(); switch (type) {
			case 22: runOnUiThread(new Runnable() { @Override public void run() {
					txvNotificacion.setText(beanMensajePush.getBody()); mostrarNotificacion(true); } }); break;
			case 2: case 4: case 6: case 7: reconfigNotification(); break;
			case TIPO_MENSAJE_ERROR: SDToast.show(ActServiceProgress.this, getString(pe.com.renlerel.R.string.msg_lo_sentimos_error_recibir_datos)); UtilNotification.subBorrarPrefServicioCurso(ActServiceProgress.this); Intent i = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass()); goTO(i); break;
			case 5: case 8: case 10: goToResumenServicio(); break;
			default: Log.e(getClass().getSimpleName(),	"idTipoMensaje: " + beanMensajePush.getType());
							SDToast.show(ActServiceProgress.this, getString(pe.com.renlerel.R.string.msg_lo_sentimos_error_recibir_datos));
							UtilNotification.subBorrarPrefServicioCurso(ActServiceProgress.this);
							Intent intent = new Intent(this, ApplicationClass.getInstance2().getMainActivityClass());
							goTO(intent); break; } }

	/**
	 * reconfigNotification reloads the stored service and refreshes the views. showTime logs a
	 * labelled timestamp. Saving the QR goes through validatePermission, which saves at once if
	 * storage permission is held and otherwise asks for it. The result arrives in
	 * requestPermissions, which saves on grant or explains the denial.
	 */
	private void reconfigNotification(){ Timber.e("reconfigNotification"); subCargaValidaPreferencia(); subSetValuesViews(); } private void showTime(String tag){ String timeStamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()); Log.e("TIEMPO_DRIVER", tag+" - "+timeStamp); } private void showSnackBarCargando() { showTime("CARGANDO"); } private void validatePermission(){ if (checkPermission(PERMISSIONS)){ saveImageQRBanColombia(); } else{ askPermission( PERMISSIONS, PERMISSION_REQUEST); } } @Override public void requestPermissions(int requestCode, boolean allowed) { switch (requestCode) { case PERMISSION_REQUEST: if (allowed) { saveImageQRBanColombia(); } else { controlDenialPermissions(); } } }

	/**
	 * Writes the rendered QR as a quality-100 JPEG named from the service id and a time stamp,
	 * such as IMG_125_<yyyyMMdd_HHmmss>.jpg. From Android Q it goes through MediaStore under
	 * Pictures/<app name>; before Q it is written as a file in the public Pictures folder. The
	 * button is disabled during the save and re-enabled one second after a save succeeds.
	 */
	private void saveImageQRBanColombia(){ btnSaveQRBanColombia.setEnabled( false); OutputStream output = null;
		try{ SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss"); String timeStamp = format.format(new Date()); String imageFileName = "IMG_"+ioBeanServicioEnCurso.getIdServicio()+"_"+timeStamp+".jpg"; String appName = getString(R.string.app_name);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { ContentResolver resolver = getContentResolver(); ContentValues contentValues = new ContentValues(); contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName); contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg"); contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + appName); Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues); output = resolver.openOutputStream(Objects.requireNonNull(imageUri)); }
			else { String imagesDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES).toString() + "/" + appName; File file = new File(imagesDir); if (!file.exists()) { file.mkdir(); } File image = new File(file, imageFileName); output = new FileOutputStream(image); }
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output); Objects.requireNonNull(output); output.flush(); output.close(); Toast.makeText(getApplicationContext(), "Foto guardada.", Toast.LENGTH_SHORT).show(); Handler handler = new Handler(); handler.postDelayed(() -> btnSaveQRBanColombia.setEnabled( true), 1000); } catch (Exception e) { e.printStackTrace(); if (output != null) { try { output.close(); } catch (Exception ignored) { } } } }

	/**
	 * Requests the driver's QR by driver id. The result comes back to subAccDesMensaje under
	 * PROCESS_DOWNLOAD_QRBANCOLOMBIA.
	 */
	private void subHttpDownloadQRBanColombia(){
		new HttpDownloadQRBanColombia(this, ioBeanServicioEnCurso.getIdConductor(),
				ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
				PROCESS_DOWNLOAD_QRBANCOLOMBIA).execute();
	}

	/**
	 * Only payment type 17 shows the QR panel. The save button stays hidden until an image has
	 * been rendered, so saving never runs without a bitmap.
	 */
	private void subDownloadQRBanColombia(){
		try{
			if (ioBeanServicioEnCurso.getIdTipoPago() == 17){
				viewQRBanColombia.setVisibility(View.VISIBLE);
				btnSaveQRBanColombia.setVisibility(View.GONE);
				subHttpDownloadQRBanColombia();

			}else{
				viewQRBanColombia.setVisibility(View.GONE);
			}
		}catch (Exception e){ e.printStackTrace(); Log.e(TAG, "ERRO.subDownloadQRBanColombia:  "+e.getMessage());
			viewQRBanColombia.setVisibility(View.GONE);
		}
	}

	/**
	 * Decodes the returned bytes as UTF-8 SVG and renders them into a bitmap. A side the document
	 * does not define (-1) becomes 500, and sides are rounded up, so 290.4 becomes 291. White is
	 * painted first so the saved JPEG has an opaque background. A parse error leaves the spinner
	 * showing.
	 */
	private void configLoadImageQRBanColombia(long process){
		BeanQRBanColombia beanQRBanColombia = (BeanQRBanColombia)	getHttpConexion(process).getTag();
		if (beanQRBanColombia.getQrImage()!=null) {
			SVG svg;
			try {
				svg = SVG.getFromString(new String(beanQRBanColombia.getQrImage(), StandardCharsets.UTF_8));
				float width = svg.getDocumentWidth() == -1 ? 500 : svg.getDocumentWidth();
				float height = svg.getDocumentHeight() == -1 ? 500 : svg.getDocumentHeight();
				bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
				Canvas bmcanvas = new Canvas(bitmap);
				bmcanvas.drawRGB(255, 255, 255);
				svg.renderToCanvas(bmcanvas);
				if (bitmap != null) {
					loadingQRBanColombia.setVisibility(View.GONE);
					imvQRBanColombia.setImageBitmap(bitmap);
					btnSaveQRBanColombia.setVisibility(View.VISIBLE);
				}
			} catch (SVGParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retries the QR download one second after each failure while the count is at most 3, which
	 * allows four retries (at counts 0 to 3). The fifth failure resets the count to zero and gives
	 * up. A successful download does not reset it.
	 */
	private void subVolverADescargarQR(){ int cantidad = cantIntentosErrorServer; if(cantidad <= 3) { cantidad = cantidad+1; cantIntentosErrorServer = cantidad;
		CountDownTimer ioCount = new CountDownTimer( 1000, 1000) { @Override public void onTick(long millisUntilFinished) {
			} @Override public void onFinish() { subHttpDownloadQRBanColombia(); } }; ioCount.start();
	} else{ cantIntentosErrorServer = 0; Log.e(TAG, "ERROR AL DESCARGAR QR BANCOLOMBIA"); } }

	private void debug_subGetDrivers(BeanTracking beanTracking) {
		try {
			// The first fix creates the tracking list, the driver marker and the bitmap. Later
			// fixes append only moved positions and animate whenever currentPositionIndex lags behind the
			// last item.
			Log.i(getClass().getSimpleName(), "ID_CONDUCTOR:[" + beanTracking.getIdConductor()+ "]"); if (ioCurrentBeanTracking == null) { ioCurrentBeanTracking = new CustomArrayList<>();
				ioCurrentBeanTracking.add(beanTracking); ioCurrentBeanTracking.idConductor = beanTracking.getIdConductor(); ioCurrentBeanTracking.marker = subAddMarkerDriver( new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud()), ioBeanServicioEnCurso.getTipoServicio());
				// A repeated position is not added, and only a new one makes the marker visible
				// again. An animation starts whenever currentPositionIndex is behind the last
				// index, which includes samples left over from earlier calls.
				ioCurrentBeanTracking.bitmap = subAddBitmap(); } else { if (!subEqualsPosition(ioCurrentBeanTracking, beanTracking)) { ioCurrentBeanTracking.add(beanTracking); ioCurrentBeanTracking.marker.setVisible(true); }
				if (ioCurrentBeanTracking.currentPositionIndex < ioCurrentBeanTracking.size() - 1) { debug_subStartAnimation(ioCurrentBeanTracking); } else{ Log.e(getClass().getSimpleName(), ""); } } } catch (Exception e) { e.printStackTrace(); Log.e(getClass().getSimpleName(),	"subGetDrivers.Exception:[" + e.getMessage() + "]"); } }
	/**
	 * Creates the centered driver marker, tinted with the service color. An empty or unparseable
	 * color gives black. A null bean or a null color keeps the default car color resource.
	 */
	private Marker subAddMarkerDriver(LatLng latLng, int tipoServicio){ MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng); markerOptions.anchor(0.5f, 0.5f);
		final View upView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_driver_v2, null);
		SDImageViewCompat imageView = (SDImageViewCompat) upView.findViewById(R.id.cmd_imv_icon);
		int colorAutoDefault = ContextCompat.getColor(context, R.color.colorAutoDefault);
		if (ioBeanServicioEnCurso != null) { if (ioBeanServicioEnCurso.getColorHex() != null) { if (!ioBeanServicioEnCurso.getColorHex().isEmpty()) {
				try { colorAutoDefault = Color.parseColor(ioBeanServicioEnCurso.getColorHex()); } catch (Exception e) { colorAutoDefault = Color.BLACK; } } else { colorAutoDefault = Color.BLACK; } } else { Timber.e("ERRORRR 2"); } }else { Timber.e("ERRORRR 1"); }
		ImageViewCompat.setImageTintList( imageView, ColorStateList.valueOf(colorAutoDefault));
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createBitmapFromView(this, upView)));
		return mMap.addMarker(markerOptions); }

	/**
	 * Renders the service-type vehicle icon into a bitmap, which is stored on the tracking list.
	 */
	private Bitmap subAddBitmap(){ final View upView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_driver, null);
		int resIconService =  TipoServicios.getMovilIcon(ioBeanServicioEnCurso.getTipoServicio());
		ImageView imageView = (ImageView) upView.findViewById(R.id.cmd_imv_icon); imageView.setImageResource(resIconService);
		return UtilMap.createBitmapFromView(this, upView); }

	/**
	 * Animates the marker from the current sample to the next over one poll interval, so it keeps
	 * moving until the next report arrives.
	 */
	private void debug_subStartAnimation(CustomArrayList<BeanTracking> loBeanTracking){ UtilMapAnim.animateMarker(loBeanTracking.marker, new LatLng(loBeanTracking.getCurrent().getLatitud(), loBeanTracking.getCurrent().getLongitud()), new LatLng(loBeanTracking.getNext().getLatitud(), loBeanTracking.getNext().getLongitud()), intervaloGPS, loBeanTracking); }

	/**
	 * Interface form of the poll callback. Its first answer fills the views but, unlike the inline
	 * callback in jobHandler, does not reload the preference first.
	 */
	@Override public void onAsyncUltimaPosConductor(final BeanGeneric resGeneric) {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				subResponseUltimaPosConductor(resGeneric);
				if (primeraCarga) { primeraCarga = false; subSetValuesViews(); } } });
	}

	/**
	 * Stops polling, and blocks the banner from sliding in, while the screen is in the background.
	 */
	@Override protected void onPause() {
		super.onPause();
		onPause = true;
		pauseHandler();
	}

	/**
	 * Unregisters from both observables, undoing the registration in onCreate, so the singletons
	 * stop referencing this finished activity.
	 */
	@Override protected void onDestroy() {
		ObservableObject.getInstance().deleteObserver(this); ObservablePush.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * Setting the counter to the threshold makes the first position report after a resume request
	 * a route straight away. The service is checked with the server again. Polling restarts only
	 * if the map already exists, since otherwise onMapReady starts it.
	 */
	@Override protected void onResume() {
		onResumen = true;
		onPause = false;
		consultRouteDrive = CANTIDAD_CONSULTA_RUTA;
		subValidarEstadoServicio();
		if (mMap != null) { showTime("SHOW_RESUME"); startHandler(intervaloGPS); }
		super.onResume();
	}

	/**
	 * Reloads the bean from the preference and asks the server for the service state. An empty
	 * preference does nothing. A null parse clears it and leaves, but the server check is still
	 * sent.
	 */
	private void subValidarEstadoServicio() {
		String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
		Log.v(getClass().getSimpleName(), "<subValidarEstadoServicio> jsonServicio = " + jsonServicio);
		if (jsonServicio != null && !jsonServicio.isEmpty()) {
			ioBeanServicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
			if (ioBeanServicioEnCurso == null) { subBorrarPrefServicioCurso(); subGoToSolicitaServicio(); }
			else { ioBeanServicioEnCurso.setDefaults(); }
			subHttpVerificarEstadoServicio();
		}
	}

	/**
	 * Loads the driver's animated photo, circle-cropped, with a 60 s timeout. The view is shown
	 * only after the image is ready and is hidden if loading fails. The fixed ObjectKey signature
	 * is part of Glide's cache key for this request.
	 */
	private void loadConductorGIF() {
		String urlGif = ApplicationClass.getInstance2().getDriverPhotoGifUrl(ioBeanServicioEnCurso.getIdConductor());
		GlideApp.with(getApplicationContext()).load(urlGif).signature(new ObjectKey(4575)).listener(new RequestListener<Drawable>() {
			@Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) { edtrp_imv_foto_gif.setVisibility(View.VISIBLE); return false; }
			@Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) { edtrp_imv_foto_gif.setVisibility(View.GONE); return false; }
		}).apply(RequestOptions.circleCropTransform()).timeout(60000).into(edtrp_imv_foto_gif);
	}

	/**
	 * Loads the static photo first, with a placeholder and error drawable. Both outcomes then
	 * start the GIF load, so the two requests never run at the same time.
	 */
	private void loadFotoConductor() {
		String urlFoto = ApplicationClass.getInstance2().getDriverPhotoUrl(ioBeanServicioEnCurso.getIdConductor());
		String urlGif = ApplicationClass.getInstance2().getDriverPhotoGifUrl(ioBeanServicioEnCurso.getIdConductor());
		Log.e("URL-FOTO", urlFoto);
		Log.e("URL-FOTO-GIF", urlGif);
		GlideApp.with(getApplicationContext()).load(urlFoto).error(R.drawable.vector_driver_holder)
				.placeholder(R.drawable.vector_driver_holder).listener(new RequestListener<Drawable>() {
			// En ambos casos se intenta cargar el GIF del conductor
			@Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) { loadConductorGIF(); return false; }
			@Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) { loadConductorGIF(); return false; }
		}).timeout(60000).into(imvFotoConductor);
	}

	/**
	 * When a rationale may be shown, the dialog explains the need and its OK button asks again.
	 * Otherwise, as after a permanent denial, the button opens the app settings. Both paths
	 * dismiss the dialog first.
	 */
	private void controlDenialPermissions() {
		Activity activity = getActivity();
		boolean openSettings = false;
		String message;
		String positiveText;
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[0])) {
			message = getString(R.string.app_name) + " necesita acceso al almacenamiento para que puedas guardar fotos y otros archivos.";
			positiveText = "OK";
		} else {
			message = "Para continuar, permita que la aplicacion acceda al almacenamiento a través de la Configuracion.";
			positiveText = "Ir a configuración";
			openSettings = true;
		}
		SDDialogBuilder builder = new SDDialogBuilder(context, message);
		final boolean goSettings = openSettings;
		builder.setPositiveButton(positiveText, view -> {
			dialogPermissionUI.dismiss();
			if (goSettings) { goToSettings(); } else { validatePermission(); }
		});
		builder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), view -> dialogPermissionUI.dismiss());
		dialogPermissionUI = builder.getAlertDialog();
		dialogPermissionUI.show();
	}

	/**
	 * Opens this app's details page in system settings. Request code 1 is the same as
	 * REQUEST_MOTIVO_CANCELACION, whose onActivityResult case does nothing.
	 */
	private void goToSettings() {
		startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName())), 1);
	}

	/**
	 * Replaces the bean with the service returned after a destination edit, stores it in the
	 * preference and refreshes the views. A null response changes nothing.
	 */
	private void postActualizarDestino(long process) {
		try {
			Object response = getHttpConexion(process).getTag();
			if (response != null) {
				ioBeanServicioEnCurso = ((BeanActualizarDestinoResponse) response).getServicio();
				String jsonServicio = BeanMapper.toJson(ioBeanServicioEnCurso);
				SDPreference.putMultiProcessString(context, "ServicioCurso", jsonServicio);
				subSetValuesViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), "subValidarRespBeanVerifServ.Exception[" + e.getMessage() + "]");
		}
	}

	/**
	 * Resets the map view: it recenters on the anchor (the same rule as onMapReady), removes the
	 * route and hides and drops the tracking list. The next position report therefore creates a
	 * new driver marker. The pickup or destination view is then shown again according to the
	 * state.
	 */
	private void resetDriver() {
		try {
			LatLng latLngInit;
			if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
				latLngInit = new LatLng(ioBeanServicioEnCurso.getDestinoLatitud(), ioBeanServicioEnCurso.getDestinoLongitud());
			} else {
				latLngInit = new LatLng(ioBeanServicioEnCurso.getOrigenLatitud(), ioBeanServicioEnCurso.getOrigenLongitud());
			}
			if (latLngInit.latitude == 0) {
				latLngInit = new LatLng(ioBeanServicioEnCurso.getLatitudConductor(), ioBeanServicioEnCurso.getLongitudConductor());
				Log.e("Luis_sebas", "onMapReady: " + ioBeanServicioEnCurso.getLatitudConductor() + "," + ioBeanServicioEnCurso.getLongitudConductor());
			}
			Log.e("Log setUpMapIfNeeded resetDriver", latLngInit.latitude + " - " + latLngInit.longitude);
			CameraPosition cameraPosition = new CameraPosition.Builder().target(latLngInit).zoom(17).build();
			if (mapIsLoaded) { mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); }
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage());
		}
		if (polylineRoute != null) { polylineRoute.remove(); }
		if (ioCurrentBeanTracking != null) {
			ioCurrentBeanTracking.marker.setVisible(false);
			ioCurrentBeanTracking = null;
		}
		if (ioBeanServicioEnCurso.getFlagEstado() == 6) {
			subOcultarPosicionOrigen();
			subMostrarPosicionConductorPunto();
		} else {
			subMostrarPosicionConductorPunto();
			subMostrarPosicionOrigen();
		}
	}

}
