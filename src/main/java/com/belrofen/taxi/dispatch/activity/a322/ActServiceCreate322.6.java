package com.belrofen.taxi.dispatch.activity.a322;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.oferta.AdapterOfertas;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.contacto.BeanContacto;

public class ActServiceCreate322 extends SDMapActivity
        implements View.OnClickListener, OnMapReadyCallback,
        AsyncHttpGetDrivers.OnAsyncGetDrivers {
    private BeanServicioDet beanServicioDetalle;
    private AdapterOfertas adapterOfertas;
    private GoogleMap mMap;
    private View view;
    private double aumentoOferta;
    @SDBindView(R.id.aso_btnCancelarSub)
    View btnColgarSub;
    @SDBindView(R.id.promo_ubicacion)
    LinearLayout promo_ubicacion;
    @SDBindView(R.id.pulsator)
    SDPulsatorLayout pulsator;
    private AlertDialog dlgConfirmarAnular;
    @SDBindView(R.id.aso_viewCancelar)
    View viewCancelar;
    @SDBindView(R.id.asbc_dlyMenu)
    DrawerLayout dlyMenu;
    @SDBindView(R.id.aso_viewCancelarFooter)
    View viewFooterCancelar;
    @SDBindView(R.id.aso_viewCancelarHeader)
    View viewHeaderCancelar;
    @SDBindView(R.id.aso_viewOfertarTarifa)
    View viewOfertaAumentar;
    @SDBindView(R.id.aso_viewOfertarBackground)
    ImageView viewOfertaBackground;

    // Sets up the screen for the driver search state 1, 2 or 3; other values are ignored.
    private void subConfigViewSearchDriver(int layout) {
        Log.v("XXX", "subConfigViewSearchDriver");
        switch (layout) {
            case 1: {
                viewCancelar.setVisibility(View.VISIBLE);
                // During the search the drawer stays locked closed and map gestures are off, so
                // the user cannot leave the search screen by these means.
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                viewOfertaBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sd_transparent));
                viewPrincipalOUT();
                pulsator.start();
                mapFragment.disableGestures();
                break;
            }
            case 2: {
                // States 2 and 3 depend on fields set elsewhere: beanServicioDetalle here, and
                // adapterOfertas and mMap below. They must be non-null before this state is
                // requested.
                setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                LatLng origin = new LatLng(beanServicioDetalle.getMOrigen().getLatitud(), beanServicioDetalle.getMOrigen().getLongitud());
                // The adapter takes its own LatLng type, so the map LatLng is copied coordinate by
                // coordinate. The origin is set before the offer list is emptied.
                this.adapterOfertas.setOrigen(new pe.com.renlerel.util.LatLng(origin.latitude, origin.longitude));
                adapterOfertas.clearData();
                YoYo.with(Techniques.SlideInUp).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewFooterCancelar);
                viewFooterCancelar.setVisibility(View.VISIBLE);

                // The offer header and the raise-offer view appear only when the payment type id
                // is not 1 and the service is an offer. In every other case the plain cancel
                // button stands in their place.
                if (beanServicioDetalle.getIdTipoPago() != 1 && beanServicioDetalle.isOferta()) {
                    YoYo.with(Techniques.SlideInDown).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewHeaderCancelar);
                    viewHeaderCancelar.setVisibility(View.VISIBLE);
                    viewOfertaAumentar.setVisibility(View.VISIBLE);
                    btnColgarSub.setVisibility(View.GONE);
                } else {
                    viewOfertaAumentar.setVisibility(View.GONE);
                    btnColgarSub.setVisibility(View.VISIBLE);
                }
                mapFragment.disableGestures();
                break;
            }
            case 3: {
                // State 3 undoes states 1 and 2. It unlocks the drawer, stops the pulse, slides
                // both cancel bars out and empties the offer list.
                viewCancelar.setVisibility(View.GONE);
                dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                viewPrincipalIN();
                pulsator.stop();

                YoYo.with(Techniques.SlideOutDown).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewFooterCancelar);
                YoYo.with(Techniques.SlideOutUp).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(viewHeaderCancelar);
                mapFragment.enableGesturesDelayed();
                // Gestures come back on two layers: the delayed re-enable on the SDMapView, and an
                // immediate one on the GoogleMap. mMap must already be set by the map-ready
                // callback before state 3, or this throws.
                mMap.getUiSettings().setAllGesturesEnabled(true);
                adapterOfertas.clearData();
                break;
            }
        }
    }

    /*
     *  DIALOGS
     */
    private void subConfirmAnular() {
        SDDialogBuilder alertBuilder = new SDDialogBuilder(context, getString(pe.com.renlerel.R.string.mp_act_search_conductor_cancelar_servicio));
        alertBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDlgConfirmarAnular(ActServiceCreate322.this).dismiss();
                relayAnularServicioEx1(ActServiceCreate322.this);
            }
        });
        alertBuilder.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDlgConfirmarAnular(ActServiceCreate322.this).dismiss();
            }
        });

        // The pending fare increase returns to zero whenever the cancel prompt opens, whether or
        // not the user confirms.
        aumentoOferta = 0.00;
        // Each call builds a new dialog and replaces the field. The button handlers read the field
        // when clicked, so they dismiss the dialog that is currently shown.
        dlgConfirmarAnular = alertBuilder.getAlertDialog();
        dlgConfirmarAnular.show();
    }


    /*
     *  CONTACTOS
     */
    private BeanContacto currentContactoActual;
    private ArrayList<BeanContacto> lstBeanContactos;
    @SDBindView(R.id.aspc_viewContactoActual) View viewContactoActual;
    @SDBindView(R.id.aspc_imgPhotoContacto) CircleImageView imgPhotoContacto;
    @SDBindView(R.id.aspc_imvContactoArrow) SDImageViewCompat imvContactoArrow;

    @SDBindView(R.id.aspc_rcvContactosFrecuentes)
    RecyclerView rcvContactosFrecuentes;

    @SDBindView(R.id.aspc_viewContactos)
    View viewContactos;
    @SDBindView(R.id.aspc_viewContactosBackground)
    View viewContactosBackground;

    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;

    /*
     *  Funciones internas
     */
    private int subContactosFrecuentesExiste() {
        for (int i = 0; i < this.lstBeanContactos.size(); i++)
            if (this.lstBeanContactos.get(i).getId() == this.currentContactoActual.getId()) return i;
        return -1;
    }

    /*
     *  CONTACTOS FRECUENTES
     */
    private void subCreateContactos() {
        // The layout manager is set and the click handler wired before the frequent contacts are
        // loaded.
        this.rcvContactosFrecuentes.setLayoutManager(new LinearLayoutManager(this));
        this.viewContactoActual.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                keyboardHide();
                // A hidden contact photo means the frequent-contacts list is open.
                // subContactosFrecuentesCerrar makes the photo visible again. The click then
                // closes the list and shows the promo row; otherwise it only hides the promo row.
                if (imgPhotoContacto.getVisibility() == View.GONE) {
                    relayCloseContactosFrecuentes(ActServiceCreate322.this);
                    promo_ubicacion.setVisibility(View.VISIBLE);
                } else {
                    promo_ubicacion.setVisibility(View.GONE);
                }
            }
        });
        loadContactosFrecuentes();
    }

    private void subContactosFrecuentesCerrar() {
        this.loadContacto(this.currentContactoActual);
        this.viewContactosBackground.animate().alpha(0f).start();
        // Moving up by twice its own height takes the panel fully off screen above. For example, a
        // height of 300 px gives translationY -600. Before layout the height is 0 and the panel
        // does not move.
        this.viewContactos.animate().translationY(-(this.viewContactos.getHeight() * 2)).start();
        this.imgPhotoContacto.setVisibility(View.VISIBLE);
        this.imvContactoArrow.setImageResource(R.drawable.vector_ic_arrow_drop_down);
        this.viewContactosBackground.setVisibility(View.GONE);
    }

    /*
     *  DIALOG CALIFICAR
     */
    private EditText edtCalificarComentario;
    private MaterialRatingBar rtbCalificarStars;
    private AlertDialog dialogCalificar;
    private void subCreateDialogCalificar() {
        // The dialog is built only once. The field is set at 232, before the stored service is
        // read, so if that read returns early or throws, later calls neither rebuild nor show the
        // dialog.
        if (this.dialogCalificar == null) {
            SDDialogBuilder alertBuilder = new SDDialogBuilder(context, R.layout.dialog_calificar);
            alertBuilder.setTitleEmpty(true);
            alertBuilder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_act_calificar_calificar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is blocked only for a negative rating, so a rating of zero is
                    // accepted.
                    if (getRtbCalificarStars(ActServiceCreate322.this).getRating() < 0) {
                        SDToast.showMessage(context, getString(pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas));
                        return;
                    }
                    getDialogCalificar(ActServiceCreate322.this).dismiss();
                    relayCalificarServicio(ActServiceCreate322.this);
                }
            });

            this.dialogCalificar = alertBuilder.getAlertDialog();
            CircleImageView imvConductorFoto = (CircleImageView) alertBuilder.findViewById(R.id.calificar_imv_conductor_foto);
            TextView txvConductorNombre = (TextView) alertBuilder.findViewById(R.id.calificar_txv_conductor_nombre);
            this.rtbCalificarStars = (MaterialRatingBar) alertBuilder.findViewById(R.id.calificar_rtb_stars);
            this.edtCalificarComentario = (EditText) alertBuilder.findViewById(R.id.calificar_edt_comentario);
            CheckBox chbTiempoLlegada = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_tiempo_llegada);
            CheckBox chbServicio = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_servicio);
            CheckBox chbConduccion = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_conduccion);
            CheckBox chbCalidadAuto = (CheckBox) alertBuilder.findViewById(R.id.calificar_chb_calidad_auto);
            LinearLayout lytMejoras = (LinearLayout) alertBuilder.findViewById(R.id.calificar_lyt_mejoras);
            ScrollView scvContent = (ScrollView) alertBuilder.findViewById(R.id.calificar_scv_content);
            ImageView imvTopCompanyLogo = (ImageView) alertBuilder.findViewById(R.id.calificar_imv_top_company_logo);

            lytMejoras.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });

            TextView textViewGracias = (TextView) alertBuilder.findViewById(R.id.calificar_txv_gracias);
            // The app name fills the placeholder in the thank-you text.
            textViewGracias.setText(String.format(getString(pe.com.renlerel.R.string.mp_act_calificar_gracias), getString(R.string.app_name)));

            try {
                String strServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");
                BeanServicioEnCurso beanServicioEnCurso;
                // An empty or whitespace-only "ServicioCurso" preference leaves without showing
                // the dialog. Parse errors, and a null string failing on trim, land in the catch
                // below.
                if (strServicioEnCurso.trim().isEmpty()) {
                    return;
                } else {
                    beanServicioEnCurso = BeanMapper.fromJson(strServicioEnCurso, BeanServicioEnCurso.class);
                }

                // The dialog is shown only when the stored JSON maps to a bean. The driver name
                // and photo come from that stored service, not from beanServicioDetalle.
                if (beanServicioEnCurso != null) {
                    txvConductorNombre.setText(beanServicioEnCurso.getNombreCompleto().trim());
                    String photoUrl = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioEnCurso.getIdConductor());
                    GlideApp.with(context).load(photoUrl).h(R.drawable.vector_driver_holder).U(R.drawable.vector_driver_holder).into(imvConductorFoto);
                    dialogCalificar.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
            }
        }
    }

    /*
     *  DIALOG Centro de Costo
     */
    private RecyclerView dccRcvCentroCosto;
    private SDDialogBottomSheet dialogCentroCosto;

    private void subCreateDialogCentroCosto() {
        this.dialogCentroCosto = new SDDialogBottomSheet(this, R.layout.dialog_centro_costo, getString(pe.com.renlerel.R.string.mp_dlg_centro_costo));
        this.dialogCentroCosto.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_item must be a valid index into the cost-centre list, or get() throws.
                // Both the id and the code of the chosen entry are stored before the dialog
                // closes.
                BeanCentroCosto selected = (BeanCentroCosto) getLstCentroCosto(ActServiceCreate322.this).get(getAdapterCentroCosto(ActServiceCreate322.this).selected_item);
                setIdCentroCosto(ActServiceCreate322.this, selected.getIdCentroCosto());
                setCodigoCentroCosto(ActServiceCreate322.this, selected.getCodigo());
                getDialogCentroCosto(ActServiceCreate322.this).dismiss();
            }
        });

        this.dialogCentroCosto.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogCentroCosto(ActServiceCreate322.this).dismiss();
            }
        });

        this.dialogCentroCosto.setExpanded(true);
        this.dccRcvCentroCosto = (RecyclerView) this.dialogCentroCosto.findViewById(R.id.dcc_rcvCentroCosto);
        // A RecyclerView lays out no items until it has a layout manager, so it is attached before
        // validation runs.
        this.dccRcvCentroCosto.setLayoutManager(new LinearLayoutManager(this));
        subValidateCentroCosto();
    }
}
