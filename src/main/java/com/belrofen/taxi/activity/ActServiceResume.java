/*
 * Shows the summary of a finished taxi ride and sends the passenger's star rating of the driver.
 * On start it reads the cached service from multi-process preferences, takes only its id, and
 * fetches the full service again. The reply fills the route, amount, driver and extra-charge rows.
 * Stars and chips build a rating bean, which goes out on one of two HTTP paths chosen by payment
 * type. Results come back through subAccDesMensaje keyed by request code, and every successful
 * path clears the cache and returns to the main activity.
 */
package com.belrofen.taxi.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi3555555.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.chip.ChipGroup;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.oferta.HttpOfertaConsultar;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.Maestros;

public class ActServiceResume extends SDCompactActivityCustom implements OnAsyncVerificarServicioOferta {

    //region DECLARACION VARIABLES
    @SDBindView(R.id.res_cal_btn_terminar)
    Button btnTerminar;

    @SDBindView(R.id.res_cal_btn_omitir)
    Button btnOmitir;

    @SDBindView(R.id.calificar_chip_opciones)
    ChipGroup chipOpciones;

    /**
     * Group container for the extra-charge rows. fillServicioData hides it first and shows it
     * again only when at least one row below has a value to show.
     */
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_montos_adicionales)
    LinearLayout lytMontosAdicionales;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_parqueo)
    LinearLayout lytParqueo;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_peaje)
    LinearLayout lytPeaje;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_otros)
    LinearLayout lytOtros;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_espera)
    LinearLayout lytEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_tiempo_espera)
    LinearLayout lytTiempoEspera;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tiempo_espera)
    TextView txvTiempoEspera;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_parqueo)
    TextView txvParqueo;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_peaje)
    TextView txvPeaje;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_otros)
    TextView txvOtros;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_espera)
    TextView txvEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tpago)
    TextView txvTipoPago;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tserv)
    TextView txvTipoServicio;

    @SDBindView(R.id.res_cal_edt_comentario)
    EditText edtComentario;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand_imv_arrow)
    ImageView imvArrow;
    @SDBindView(R.id.res_cal_imv_foto)
    ImageView imvFoto;

    @SDBindView(R.id.activity_act_resumen_calificar_detalle_content)
    LinearLayout lytDetalleContent;

    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand)
    LinearLayout lytDetalleExpand;

    @SDBindView(R.id.res_cal_rtb_stars)
    MaterialRatingBar rtbStars;

    @SDBindView(R.id.res_cal_txv_destino)
    TextView txvDestino;

    @SDBindView(R.id.dlg_res_cal_inf_txv_modelo_color)
    TextView txvModeloColor;

    @SDBindView(R.id.res_cal_txv_monto_total)
    TextView txvMontoTotal;

    @SDBindView(R.id.dlg_res_cal_inf_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.res_cal_txv_origen)
    TextView txvOrigen;
    @SDBindView(R.id.dlg_res_cal_inf_txv_placa)
    TextView txvPlaca;

    @SDBindView(R.id.res_cal_txv_nivel_calif)
    TextView txvNivelCalif;

    /**
     * Wrapper around chipOpciones. Visibility is toggled on this view rather than on the chip
     * group itself.
     */
    @SDBindView(R.id.calificar_view_chip_opciones)
    View viewChipOpciones;

    /**
     * Built by buildPinDialog. edtPin is its input field and holds a value only after that build
     * has run.
     */
    private AlertDialog dialogPin;
    private EditText edtPin;

    /**
     * Null until subValidarEstadoServicio_ex1 stores the fetched service. submitCalificacion and
     * the send methods read its id, so the fetch must have completed first.
     */
    private BeanServicioEnCurso servicioEnCurso;
    /**
     * Options currently shown as chips. A chip position is an index into this list, so the list
     * and the chips must always be replaced together in loadOpciones.
     */
    private ArrayList<BeanMaestro> maestros;
    /**
     * Option values parsed from BeanMaestro.getValue, in the order the chips were selected.
     * loadOpciones replaces the list, which drops any earlier selection.
     */
    private ArrayList<Integer> idsSeleccionados;


    /**
     * The switches in subAccDesMensaje and showRetryDialog use the literals 8, 7 and 3. These
     * three values must stay in step with those cases.
     */
    private final int codigoCalificarConductor;
    private final int codigoTerminarCalificar;
    private final int codigoValeElectronico;

    /**
     * Set when a rating is sent and cleared when a reply arrives or the user skips. While it is
     * true, further submit calls are ignored.
     */
    private boolean enviando;
    //endregion

    //region CLASES
    private BeanServicioCalif beanCalificacion;
    //endregion
    private BeanTerminarCalificar beanTerminarCalificar;
    /**
     * Verification code typed into the PIN dialog. It stays empty until the dialog's register
     * button accepts a non-blank entry, and it is sent in the voucher bean of
     * sendTerminarCalificar.
     */
    private String dniVale;

    /**
     * Runs before the activity's views exist, so only plain state is set up here. The three
     * request codes fixed here are the values matched by the switches that handle replies.
     */
    public ActServiceResume() {

        codigoCalificarConductor = 8;
        codigoTerminarCalificar = 7;
        codigoValeElectronico = 3;

        enviando = false;
        idsSeleccionados = new ArrayList<>();
        beanCalificacion = new BeanServicioCalif();

        beanTerminarCalificar = new BeanTerminarCalificar();
        dniVale = "";

    }

    /**
     * For the option whose description is "OTRO", the free text typed by the user, upper-cased,
     * replaces the description. An empty entry keeps "OTRO".
     */
    private String getDescripcionMaestro(BeanMaestro beanMaestro) {
        String descripcion = beanMaestro.getDescription();
        String entrada = edtComentario.getText().toString().toUpperCase();
        if (beanMaestro.getDescription().equalsIgnoreCase("OTRO")
            && !entrada.isEmpty()) {
            descripcion = entrada;
        }
        return descripcion;
    }

    /**
     * Joins the descriptions of the selected options with " , ". They appear in list order, not
     * selection order. For example, options 1 "SUCIO" and 3 "TARDE", both selected, give "SUCIO ,
     * TARDE". With nothing selected the result is an empty string.
     */
    private String getDescripcionesSeleccionadas() {
        StringBuilder observacion = new StringBuilder();
        for (BeanMaestro beanMaestro : maestros) {
            int maestro = Integer.parseInt(beanMaestro.getValue());
            if (idsSeleccionados.contains(maestro)) {
                if (!observacion.toString().isEmpty()) {
                    observacion.append(" , ");
                }
                observacion.append(beanMaestro.getDescription());
            }
        }
        return observacion.toString();
    }

    /**
     * Starts with the level text shown for the stars, then appends the selected options. Example:
     * level "MALO" with "SUCIO" and "OTRO" selected, and "llego tarde" typed, gives "MALO , SUCIO
     * , LLEGO TARDE". If the level label is empty, no separator comes before the first option.
     */
    private String getObservacionCalificacion() {
        StringBuilder observacion = new StringBuilder();
        observacion.append(txvNivelCalif.getText().toString().trim());
        for (BeanMaestro beanMaestro : maestros) {
            int maestro = Integer.parseInt(beanMaestro.getValue());
            if (idsSeleccionados.contains(maestro)) {
                if (!observacion.toString().isEmpty()) {
                    observacion.append(" , ");
                }
                observacion.append(getDescripcionMaestro(beanMaestro));
            }
        }
        return observacion.toString();
    }

    private void showNivelCalificacion(int rating) {
        // Stars map to a zero-based index, so 1 star reads entry 0 and 3 stars read entry 2. A
        // rating of 0 also reads entry 0.
        rating = (rating >= 1) ? rating - 1 : rating;
        String configCalificacion = Parameters.getRatingLevelTexts(context);
        // The level texts come from one parameter string split on '-'. If the index falls beyond
        // the last piece, the label is hidden instead of throwing.
        String[] descripcionCalificacion = configCalificacion.split("-");
        if (rating < descripcionCalificacion.length) {
            txvNivelCalif.setVisibility(View.VISIBLE);
            txvNivelCalif.setText(descripcionCalificacion[rating].toUpperCase());
        } else {
            txvNivelCalif.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Uses the window's root view token, so the keyboard is hidden whichever field holds
        // focus.
        View currentFocusedView = getWindow().getDecorView().getRootView();
        InputMethodManager inputManager 	= (InputMethodManager) currentFocusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Detailed-rating handling for a star change. It resets the free-text field, shows the level
     * label, and reloads the options for the new star count. A rating below 1 is raised to 1 on
     * the bar itself.
     */
    private void onEstrellasSeleccionadas(RatingBar ratingBar, int rating) {
        viewChipOpciones.setVisibility(View.VISIBLE);
        edtComentario.setText("");
        edtComentario.setVisibility(View.GONE);
        showNivelCalificacion(rating);
        if (rating < 1) {
            ratingBar.setRating(1);
            loadOpciones(rating);
        }
        if (rating <= 3) {
            loadOpciones(rating);
        } else if (rating >= 4) {
            loadOpciones(rating);
        }
    }

    private void setMontoText(TextView textView, double monto) {
        if (Client.isRoundedAmountsClient(context) || Client.isIntegerAmountsClient(context)) {
            // The amount is built from its decimal string, and intValue then drops the fraction.
            // For example, 12.90 is shown as the money prefix followed by "12".
            BigDecimal pagoCliente = new BigDecimal(String.valueOf(monto));
            int montoServicio = pagoCliente.intValue();
            textView.setText(context.getString(R.string.ms_money).concat(String.valueOf(montoServicio)));
        } else {
            // Clients outside the two whole-amount cases get the amount formatted by
            // Utilitario.formatDecimal with 2 as the decimals argument.
            textView.setText(context.getString(R.string.ms_money).concat(String.valueOf(Utilitario.formatDecimal(monto, 2))));
        }
    }

    //region OPCION DE CALIFICACION
    private void setOtroVisible(BeanMaestro beanMaestro, boolean visible) {
        // Acts only for detailed-rating clients, and only when the last loaded option is "OTRO"
        // and the chip changed is that option. Deselecting it hides and clears the free-text field
        // and closes the keyboard.
        if (Client.isDetailedRatingClient(context)) {
            if (maestros.size()<1) {return;}
            int ultimaPosicion = maestros.size() >= 1 ? maestros.size() - 1 : maestros.size();
            BeanMaestro otro = maestros.get(ultimaPosicion);
            if (otro.getDescription().equalsIgnoreCase("OTRO")) {
                if (beanMaestro.equals(otro)) {
                    if (visible) {
                        edtComentario.setVisibility(View.VISIBLE);
                    } else {
                        edtComentario.setVisibility(View.GONE);
                        edtComentario.setText("");
                        hideKeyboard();
                    }
                }
            }
        }
    }
    //endregion

    private void clearServicioCache() {
        // Empties the three preference keys that hold the service in progress. goToHome runs this,
        // so that the next screen does not find the ride again.
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(context, "key_beanGeneric", "");
    }

    private void fillServicioData(BeanServicioEnCurso beanServicioCurso) {
        txvOrigen.setText(String.valueOf(beanServicioCurso.getDirOrigen()));
        txvDestino.setText(String.valueOf(beanServicioCurso.getDirDestino()));

        // The promotion value is subtracted from the total and the result is clamped at zero.
        // Example: total 15.0 with a 20.0 promotion shows 0.
        double montoServicio = beanServicioCurso.getTotalServicio();
        if (beanServicioCurso.getPromocion() != null) {
            montoServicio = beanServicioCurso.getTotalServicio() - beanServicioCurso.getPromocion().getValorPromocion();
            montoServicio = montoServicio < 0 ? 0 : montoServicio;
        }
        setMontoText(txvMontoTotal, montoServicio);

        // DETALLES
        txvNombre.setText(beanServicioCurso.getNombreCompleto());

        txvModeloColor.setText(String.format("%s - %s", beanServicioCurso.getTipovehiculo(), beanServicioCurso.getColor()));

        txvPlaca.setText(beanServicioCurso.getPlaca());

        String urlDriver = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioCurso.getIdConductor());
        GlideApp.with(context).load(urlDriver)
                .placeholder(R.drawable.vector_driver_holder)
                .error(R.drawable.vector_driver_holder)
                .into(imvFoto);

        txvTipoPago.setText(Util.getTipoPagoDescription(this, beanServicioCurso.getIdTipoPago()));
        txvTipoServicio.setText(Util.getTipoServicioDescription(this, beanServicioCurso.getTipoServicio()));

        // Each extra charge below follows the same rule. A zero amount hides its row, and a
        // non-zero amount shows both the row and this shared container.
        lytMontosAdicionales.setVisibility(View.GONE);

        if (beanServicioCurso.isFactura()) {
            txvTipoServicio.setText(String.format("%s%s", txvTipoServicio.getText(), getString(R.string.mp_resumen_serv_final_factura)));
        }

        if (beanServicioCurso.getTotalParqueo() == 0) {
            lytParqueo.setVisibility(View.GONE);
        } else {
            lytMontosAdicionales.setVisibility(View.VISIBLE);
            lytParqueo.setVisibility(View.VISIBLE);
            setMontoText(txvParqueo, beanServicioCurso.getTotalParqueo());
        }

        if (beanServicioCurso.getTotalPeaje() == 0) {
            lytPeaje.setVisibility(View.GONE);
        } else {
            lytMontosAdicionales.setVisibility(View.VISIBLE);
            lytPeaje.setVisibility(View.VISIBLE);
            setMontoText(txvPeaje, beanServicioCurso.getTotalPeaje());
        }

        if (beanServicioCurso.getTotalOtro() == 0) {
            lytOtros.setVisibility(View.GONE);
        } else {
            lytMontosAdicionales.setVisibility(View.VISIBLE);
            lytOtros.setVisibility(View.VISIBLE);
            setMontoText(txvOtros, beanServicioCurso.getTotalOtro());
        }

        if (beanServicioCurso.getTotalEspera() == 0) {
            lytEspera.setVisibility(View.GONE);
        } else {
            lytMontosAdicionales.setVisibility(View.VISIBLE);
            lytEspera.setVisibility(View.VISIBLE);
            setMontoText(txvEspera, beanServicioCurso.getTotalEspera());
        }

        // A null, blank or "0" waiting time hides its row. Any other text is normalized by
        // validateTiempoEspera before it is shown.
        if (beanServicioCurso.getTotalMinutosEspera() != null) {
            if (beanServicioCurso.getTotalMinutosEspera().trim().equals("") || beanServicioCurso.getTotalMinutosEspera().trim().equals("0")) {
                lytTiempoEspera.setVisibility(View.GONE);
            } else {
                lytMontosAdicionales.setVisibility(View.VISIBLE);
                lytTiempoEspera.setVisibility(View.VISIBLE);
                txvTiempoEspera.setText(validateTiempoEspera(beanServicioCurso.getTotalMinutosEspera().trim()));
            }
        } else {
            lytTiempoEspera.setVisibility(View.GONE);
        }

    }

    /**
     * Only the service id is taken from the cached JSON. The full service data is fetched again,
     * and the reply arrives in subValidarEstadoServicio_ex1.
     */
    private void loadServicioCurso() {
        // An empty value means no service is stored. The alert then closes this screen when it is
        // dismissed.
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
        if (jsonServicio.isEmpty()) {
            SDDialog.showAlertWithListener(context, getString(R.string.mp_resumen_serv_final_no_registro_servicio), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            BeanServicioEnCurso beanServicioCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            int idServicio = beanServicioCurso.getIdServicio();
            fetchServicio(idServicio);
        }
    }

    /**
     * Loads the options for a star count and wires chip events. Detailed-rating clients get a
     * table per star count, where 5 stars read index 4 and 0 stars read index 0. A rating above 5
     * leaves the list empty. Other clients get one shared option list whatever the rating.
     */
    private void loadOpciones(final int rating) {
        idsSeleccionados = new ArrayList<>();
        maestros = new ArrayList<>();

        if (Client.isDetailedRatingClient(context)) {

            final String[] keyOpciones = {
                    "TBL_OPCION_CALIFICAR_UNA_ESTRELLA",
                    "TBL_OPCION_CALIFICAR_DOS_ESTRELLA",
                    "TBL_OPCION_CALIFICAR_TRES_ESTRELLA",
                    "TBL_OPCION_CALIFICAR_CUATRO_ESTRELLA",
                    "TBL_OPCION_CALIFICAR_CINCO_ESTRELLA"};
            int position = (rating >= 1) ? rating - 1 : rating;

            if (position < 5) {
                maestros = Maestros.getTable(getContext(), keyOpciones[position]);
            }

        } else {

            maestros = Maestros.getRatingOptions(getContext());
        }

        // Old chips are removed before the new list is set, so the chip positions match indexes in
        // maestros.
        chipOpciones.removeAllViews();
        chipOpciones.setChips(maestros);

        chipOpciones.setListener(new ChipGroup.ChipListener() {
            @Override
            public void chipDeselected(int position) {
                // The listener reads the field maestros at event time, so it always indexes into
                // the list that was last passed to setChips.
                BeanMaestro beanMaestro = maestros.get(position);
                int i = Integer.parseInt(beanMaestro.getValue());
                setOtroVisible(beanMaestro, false);
                if (idsSeleccionados.size() >= 1) {
                    // Removes by index, not by value, because List<Integer>.remove(int) would
                    // otherwise take the option value itself as a position.
                    int index = idsSeleccionados.indexOf(i);
                    idsSeleccionados.remove(index);
                }
            }

            @Override
            public void chipSelected(int position) {
                BeanMaestro beanMaestro = maestros.get(position);
                int i = Integer.parseInt(beanMaestro.getValue());
                idsSeleccionados.add(i);
                setOtroVisible(beanMaestro, true);
            }
        });
    }

    /**
     * The register button accepts only a non-blank, trimmed code. An empty entry shows a hint and
     * leaves the dialog open. The stored code is not sent from here; the next press of Terminar
     * resends the rating together with it.
     */
    private void buildPinDialog() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_resumen_calificar_pin, R.string.mp_resumen_serv_final_codigo_verificar);
        builder.setPositiveButton(getString(R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPin.getText().toString().trim().isEmpty() || edtPin.getText().toString().trim().equals("")) {
                    SDToast.show(context, getString(R.string.mp_resumen_serv_final_hint_condigo_verificar));

                } else {
                    dniVale = edtPin.getText().toString().trim();
                    dialogPin.dismiss();
                }
            }
        });
        dialogPin = builder.getAlertDialog();
        edtPin = (EditText) builder.findViewById(R.id.dlg_res_cal_edt_pin);
    }

    /**
     * Builds a fresh rating bean from the stars, the selected ids and the observation text.
     * Detailed-rating clients send the level-prefixed observation. Payment type 6 goes through
     * terminarCalificar with the voucher data; every other payment type rates the driver directly.
     */
    private void submitCalificacion() {
        // Re-entry is ignored until subAccDesMensaje clears enviando.
        if (!enviando) {
            float calificacion = rtbStars.getRating();
            enviando = true;
            beanCalificacion = new BeanServicioCalif();
            beanCalificacion.setIdServicio(servicioEnCurso.getIdServicio());
            beanCalificacion.setIds(idsSeleccionados);
            String observacion = Client.isDetailedRatingClient(context) ? getObservacionCalificacion() : getDescripcionesSeleccionadas();
            beanCalificacion.setObservacion(observacion);
            beanCalificacion.setEstrellas(calificacion);
            if (servicioEnCurso.getIdTipoPago() == 6) {
                beanTerminarCalificar.setBeanServicioCalif(beanCalificacion);
                sendTerminarCalificar();
            } else {
                sendCalificarConductor();
            }

        }
    }

    //region PETICIONES HTTP
    private void sendCalificarConductor() {
        try {
            // The JSON is built only for the log line. HttpCalificarConductor receives the bean
            // itself, with request code 8 for the reply.
            String json = BeanMapper.toJson(beanCalificacion);
            Log.i(getClass().getSimpleName(), "JSON:" + json);
            new HttpCalificarConductor(
                    this,
                    beanCalificacion,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    codigoCalificarConductor).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + ex.getMessage());
        }
    }

    private void sendTerminarCalificar() {
        try {
            // Attaches the voucher data to the shared bean on each send. The code is therefore
            // whatever dniVale holds at this moment, which is empty before the PIN dialog has been
            // used.
            BeanVerificaValeElectronico beanVale = new BeanVerificaValeElectronico();
            beanVale.setDni(dniVale);
            beanVale.setIdServicio(servicioEnCurso.getIdServicio());
            beanTerminarCalificar.setBeanVerificaValeElectronico(beanVale);

            String jsonEnviar = BeanMapper.toJson(beanTerminarCalificar);
            // El json lleva el codigo de verificacion, no se escribe en el log
            Log.v(getClass().getSimpleName(), "<subHttpTerminarCalificar>");

            // The reply comes back through subAccDesMensaje with code 7.
            new WSServiciosCliente(context, codigoTerminarCalificar).terminarCalificar(jsonEnviar, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpTerminarCalificar>: " + ex.getMessage());
        }
    }

    private void sendValeElectronico() {
        try {
            // Requests voucher creation for the current service with an empty dni. Its reply
            // arrives in subAccDesMensaje under request code 3.
            BeanVerificaValeElectronico beanProceso = new BeanVerificaValeElectronico();
            beanProceso.setDni("");
            beanProceso.setIdServicio(servicioEnCurso.getIdServicio());

            String jsonStick = BeanMapper.toJson(beanProceso);
            Log.v(getClass().getSimpleName(), "<subHttpValeElectronicoCrear> json : " + jsonStick);
            new WSServiciosCliente(context, codigoValeElectronico).crearValeElectronico(jsonStick, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValeElectronicoCrear>: " + ex.getMessage());
        }
    }
    //endregion

    private void fetchServicio(final int idServicio) {
        // The request reports back through the OnAsyncVerificarServicioOferta callback that this
        // activity implements.
        try {
            // Progress id 1L must match the closeProgressDialog(1L) call in subValidarEstadoServicio_ex1.
            showProgressDialog("Obteniendo datos", 1L);
            new HttpOfertaConsultar(this, String.valueOf(idServicio)).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + ex.getMessage());
        }
    }

    /**
     * Builds the dialog if it does not exist yet. subSetControles normally builds it beforehand, which also
     * gives edtPin a value.
     */
    private void showPinDialog() {
        if (dialogPin == null) {
            buildPinDialog();
            dialogPin.show();
        } else {
            dialogPin.show();
        }
    }

    private void goToHome() {
        // The stored JSON is read only for logging, before the clear below empties it.
        String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<onCreate> jsonServicio = " + jsonServicio);
        clearServicioCache();
        // Marks the rating as done through Util before leaving.
        Util.setRateDriveQualified(this, true);
        Intent intent = new Intent(context, ApplicationClass.getInstance2().getMainActivityClass());
        // CLEAR_TOP together with finish() removes this screen, so the main activity does not
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Turns the waiting time text into a non-negative whole number. "05" gives "5" and "-3" gives
     * "0". Text that cannot be parsed is logged and shown as "0".
     */
    private String validateTiempoEspera(String tiempoEspera) {
        try {
            int i_tiempoEspera = Integer.parseInt(tiempoEspera);
            i_tiempoEspera = i_tiempoEspera < 0 ? 0 : i_tiempoEspera;
            return String.valueOf(i_tiempoEspera);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarTiempoEspera>:" + ex.getMessage());
            return "0";
        }
    }

    private void showRetryDialog(final long idMensaje) {
        // The connection's slot is emptied once this answer is handled: its request code is read now.
        final int requestCode = getHttpConexion(idMensaje).getRequestCode();
        SDDialog.showAlertWithListener(context, getString(R.string.msg_inconveniente_realizar_accion), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the request that failed, chosen by its code. A code outside 8, 7 and 3
                // does nothing.
                int mensaje = requestCode;
                switch (mensaje) {
                    case 8:
                        sendCalificarConductor();
                        break;
                    case 7:
                        sendTerminarCalificar();
                        break;
                    case 3:
                        sendValeElectronico();
                        break;
                }
            }
        });
    }

    //region INTERFACE OnAsyncVerificarServicioOferta
    @Override
    public void subValidarEstadoServicio_ex1(Object dataElemento) {
        // Closes the progress dialog opened by fetchServicio before handling the result.
        closeProgressDialog(1L);
        BeanOfertaConsultarResponse beanOfertaConsulta = (BeanOfertaConsultarResponse) dataElemento;
        // A null reply keeps any earlier service. If there is still none, the screen goes home and
        // nothing is filled.
        if (beanOfertaConsulta != null) {
            servicioEnCurso = beanOfertaConsulta.getServicio();
        }
        if (servicioEnCurso == null) {
            goToHome();
            return;
        } else {
            // Defaults are applied before fillServicioData reads the fields.
            servicioEnCurso.setDefaults();
        }
        fillServicioData(servicioEnCurso);

    }
    //endregion

    //region METODOS EXTENDS
    @Override
    public void subAccDesMensaje(long idMensaje) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process: " + idMensaje);

        // Dispatches each HTTP reply by result type and then by request code. Every branch that
        // ends the flow also clears enviando, so a later submit is accepted again.
        switch (getIdHttpResultado(idMensaje)) {
            // Success with a message, for any of the three requests, leaves the screen.
            case OK_MSG:
                switch (getHttpConexion(idMensaje).getRequestCode()) {
                    case 8:
                        enviando = false;
                        goToHome();
                        break;
                    case 7:
                        enviando = false;
                        goToHome();
                        break;
                    case 3:
                        enviando = false;
                        goToHome();
                        break;
                }
                break;
            case ERROR_MSG:
                enviando = false;
                // For code 7, the server error opens the PIN dialog, so the user can enter a
                // verification code and press Terminar again. For the driver-rating request, the
                // error still leads home. Code 3 stays on this screen.
                if (getHttpConexion(idMensaje).getRequestCode() == 7) {
                    showPinDialog();
                } else if (getHttpConexion(idMensaje).getRequestCode() == codigoCalificarConductor) {
                    enviando = false;
                    goToHome();
                }
                break;
            case ERROR_NOMSG:
                enviando = false;

                // A failure without a server message offers a retry dialog that resends the same
                // request.
                switch (getHttpConexion(idMensaje).getRequestCode()) {
                    case 8:
                        showRetryDialog(idMensaje);
                        break;
                    case 7:
                        showRetryDialog(idMensaje);
                        break;
                    case 3:
                        showRetryDialog(idMensaje);
                        break;
                }

                break;
            // Silent success is handled the same way as success with a message.
            case OK_NOMSG:
                switch (getHttpConexion(idMensaje).getRequestCode()) {
                    case 8:
                        enviando = false;
                        goToHome();
                        break;
                    case 7:
                        enviando = false;
                        goToHome();
                        break;
                    case 3:
                        enviando = false;
                        goToHome();
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {

        // The layout is set first, because the listeners and calls below work on its views.
        setContentView(R.layout.activity_service_resume);
        setStatusBarDark(false);

        lytDetalleExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytDetalleContent.getVisibility() == View.VISIBLE) {
                    // The target translation is 0, so what changes on screen is the visibility
                    // switch and the arrow swap in onAnimationEnd, which run after 200 ms.
                    lytDetalleContent.animate()
                            .translationY(0)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    super.onAnimationEnd(animation);
                                    lytDetalleContent.setVisibility(View.GONE);
                                    lytDetalleContent.clearAnimation();
                                    imvArrow.setImageDrawable(getDrawable(context, R.drawable.png_expand_arrow_24));
                                    imvArrow.setColorFilter(getColor(context, R.color.colorDark));
                                }
                            });
                } else {
                    // The opposite case: the content is shown and the arrow switches to the
                    // collapse icon tinted with the primary color.
                    lytDetalleContent.animate()
                            .translationY(0)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    super.onAnimationEnd(animation);
                                    lytDetalleContent.setVisibility(View.VISIBLE);
                                    lytDetalleContent.clearAnimation();
                                    imvArrow.setImageDrawable(getDrawable(context, R.drawable.png_collapse_arrow_24));
                                    imvArrow.setColorFilter(getColor(context, R.color.colorPrimary));
                                }
                            });
                }
            }
        });

        // Starts the service fetch. The screen fills later, when subValidarEstadoServicio_ex1
        // runs.
        loadServicioCurso();

        // Built up front so that edtPin exists before any PIN reply arrives.
        buildPinDialog();

        // setRating triggers this listener again, so raising a zero rating to 1 is handled as a
        // new change of 1 star.
        rtbStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (Client.isDetailedRatingClient(context)) {
                    onEstrellasSeleccionadas(ratingBar, (int) rating);
                } else {
                    if (rating < 1) {
                        ratingBar.setRating(1);
                    }
                    // For other clients, 1 to 3 stars show the options as they are. 4 or 5 stars
                    // hide them and reload the list, which also drops any selection. Example:
                    // chips picked at 2 stars are cleared when the user moves to 5.
                    if (rating <= 3) {
                        viewChipOpciones.setVisibility(View.VISIBLE);
                    } else {
                        viewChipOpciones.setVisibility(View.GONE);
                        loadOpciones((int) rating);
                    }
                }
            }
        });

        btnTerminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment is required at low ratings. Detailed-rating clients need at least one
                // chip for up to 4 stars, other clients for up to 3. For example, 4.0 with nothing
                // selected shows the toast only for detailed clients, while 5.0 always passes.
                float rating = rtbStars.getRating();
                if (Client.isDetailedRatingClient(context)) {
                    if (rating <= 4 && idsSeleccionados.isEmpty()) {
                        SDToast.show(context, "Debe seleccionar un comentario como mínimo");
                        return;
                    }
                } else {
                    if (rating <= 3 && idsSeleccionados.isEmpty()) {
                        SDToast.show(context, "Debe seleccionar un comentario como mínimo");
                        return;
                    }
                }

                submitCalificacion();
            }
        });

        btnOmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sends no rating and goes straight home, which also clears the cached
                // service.
                enviando = false;
                goToHome();
            }
        });

        // Detailed clients can skip and see the chips at once, loaded for the bar's starting
        // rating. Other clients preload the 5-star option list and do not show the skip button.
        if (Client.isDetailedRatingClient(context)) {
            btnOmitir.setVisibility(View.VISIBLE);
            viewChipOpciones.setVisibility(View.VISIBLE);
            onEstrellasSeleccionadas(rtbStars, (int) rtbStars.getRating());
        } else {
            btnOmitir.setVisibility(View.GONE);
            loadOpciones(5);
        }
    }

    /**
     * Back is ignored, so the screen is left only through Terminar, Omitir, a server reply or the
     * no-service alert.
     */
    @Override
    public void onBackPressed() {
    }
    //endregion



}
