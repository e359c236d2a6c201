/*
 * Post-trip rating screen. During setup it reads the current service JSON from multi-process
 * preferences, shows the driver's name and photo, and closes itself if that data is missing or
 * cannot be read. Rating bar changes update estrellas. The send button checks that stars were
 * given and that nothing was sent yet, builds an observation from the checked options in brackets
 * plus the free comment, and starts HttpCalificarConductor with requestCode. When subAccDesMensaje
 * gets a response for that code, it clears the stored service and returns to the main activity
 * whatever the result.
 */
package com.belrofen.taxi.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi3555555.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

public class ActCalificar extends SDCompactActivityCustom {
    //region View Binding
    @SDBindView(R.id.calificar_scv_content)
    ScrollView scvContent;
    @SDBindView(R.id.calificar_txv_gracias)
    TextView txvGracias;
    @SDBindView(R.id.calificar_rtb_stars)
    MaterialRatingBar rtbStars;
    @SDBindView(R.id.calificar_lyt_mejoras)
    LinearLayout lytMejoras;
    @SDBindView(R.id.calificar_chb_calidad_auto)
    CheckBox chbCalidadAuto;
    @SDBindView(R.id.calificar_chb_conduccion)
    CheckBox chbConduccion;
    @SDBindView(R.id.calificar_chb_servicio)
    CheckBox chbServicio;
    @SDBindView(R.id.calificar_chb_tiempo_llegada)
    CheckBox chbTiempoLlegada;
    @SDBindView(R.id.calificar_edt_comentario)
    EditText edtComentario;
    @SDBindView(R.id.calificar_btn_calificar)
    Button btnCalificar;
    //endregion
    @SDBindView(R.id.calificar_imv_conductor_foto)
    CircleImageView imvConductorFoto;
    @SDBindView(R.id.calificar_txv_conductor_nombre)
    TextView txvConductorNombre;

    //region Constants
    private int requestCode = 1;
    //endregion

    //region Variables
    private BeanServicioEnCurso servicioEnCurso;
    /**
     * Holds the rating bar's value and stays 0 until the bar first changes, which is what
     * validateAndSend rejects.
     */
    private double estrellas;            //Cantidad de estrellas ingresadas
    private StringBuilder observacion;      //observacion ingresada por el usuario
    /**
     * Becomes true only after the request has started, so later taps never resend; if building the
     * request throws, it stays false and a retry is allowed.
     */
    private boolean enviado = false;
    @SDBindView(R.id.calificar_imv_top_company_logo)
    ImageView imvTopCompanyLogo;
    //endregion

    //region Events
    private void validateAndSend() {
        // An untouched bar reads 0, so the user is asked to enter stars.
        if (estrellas <= 0) {
            SDToast.show(this, getString(R.string.msg_ingrese_cantidad_estrellas));
        } else if (!enviado) {
            sendRating();
        }
    }
    //endregion

    //region Controller

    /**
     * Carga la foto del conductor.
     */
    private void loadDriverPhoto() {
        if (SDPreference.getMultiProcessString(this, "key_ParameterConnection").equals("key_pcCompany")) {
            SDPreference.getMultiProcessString(this, "key_Server");
        } else {
            Utilitario.loadDefaultProperties(this).getProperty("SERVER");
        }
        // The photo URL comes from the application instance by driver id; Glide shows the holder
        // vector while loading and when the load fails.
        String mUrlDriver = ApplicationClass.getInstance().getDriverPhotoUrl(servicioEnCurso.getIdConductor());
        Glide.with(context)
                .load(mUrlDriver)
                .placeholder(R.drawable.vector_driver_holder)
                .error(R.drawable.vector_driver_holder)
                .into(imvConductorFoto);
    }

    /**
     * Changes the color of the RatingBar's filled stars.
     */
    private void tintRatingBar() {
        // The cast requires the bar's progress drawable to be a LayerDrawable; any other drawable
        // type throws ClassCastException here.
        LayerDrawable stars = (LayerDrawable) rtbStars.getProgressDrawable();
        //this one change the second(full) star to color
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Agrega las opciones del formulario seleccionadas between []
     */
    private void appendCheckedOptions() {
        // Vamos a codificar las opciones seleccionadas, poniendolas entre corchetes
        observacion.append(chbCalidadAuto.isChecked() ? "[" + chbCalidadAuto.getText() + "] " : "");
        // With only the first and third boxes checked, this produces "[label1] [label3] ", each
        // tag ending in a space so the free comment follows cleanly; no checked boxes appends
        // nothing.
        observacion.append(chbConduccion.isChecked() ? "[" + chbConduccion.getText() + "] " : "");
        observacion.append(chbServicio.isChecked() ? "[" + chbServicio.getText() + "] " : "");
        observacion.append(chbTiempoLlegada.isChecked() ? "[" + chbTiempoLlegada.getText() + "] " : "");
    }

    /**
     * Envia la calificación al servidor
     */
    private void sendRating() {
        try {
            // A fresh builder on each send keeps options from an earlier failed attempt from being
            // repeated.
            observacion = new StringBuilder();
            appendCheckedOptions();
            observacion.append(edtComentario.getText().toString());

            BeanServicioCalif libBeanServCalif = new BeanServicioCalif();
            libBeanServCalif.setIdServicio(servicioEnCurso.getIdServicio());
            libBeanServCalif.setObservacion(observacion.toString());
            libBeanServCalif.setEstrellas(estrellas);
            // The JSON is only logged; HttpCalificarConductor receives the bean itself.
            String jsonCalificacion = BeanMapper.toJson(libBeanServCalif);

            Log.i(getClass().getSimpleName(), "JSON:" + jsonCalificacion);

            // requestCode lets subAccDesMensaje recognise this request's response.
            new HttpCalificarConductor(this, libBeanServCalif, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestCode).execute();
            // Set after execute, so an exception before this point leaves sending possible again.
            enviado = true;
        } catch (Exception e) {
            // Failures are only logged: the user sees no message and can tap again.
            Log.e(getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage());
        }
    }
    //endregion

    //region Methods
    private void bindDriver() {
        loadDriverPhoto();
        txvConductorNombre.setText(servicioEnCurso.getNombreCompleto().trim());
    }

    /**
     * Get's current service from Prefs and shows Driver Info
     */
    private void loadCurrentService() {
        try {
            // The key holds the JSON of the current service; returnToHome clears it to an empty
            // string afterwards.
            String jsonServicio = SDPreference.getMultiProcessString(context, "ServicioCurso");
            Log.i(getClass().getSimpleName(), "subObtenerDatosServicio.jsonServicio: [" + jsonServicio + "]");
            // Missing or empty JSON, a null parse result, or any exception all close the screen,
            // since the service id and driver data are needed for sending.
            if (jsonServicio != null && !jsonServicio.isEmpty()) {
                servicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
                if (servicioEnCurso != null) {
                    bindDriver();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
            finish();
        }
    }

    private void setRating(float rating) {
        // Going through the decimal text keeps the shown value: 0.1f becomes 0.1 instead of the
        // widened 0.10000000149011612, and 4.5f becomes 4.5.
        this.estrellas = Double.parseDouble(Float.toString(rating));
    }

    /**
     * Al finalizar la calificacion del servicio, se lanza la actividad principal limpiando
     * las actividades que se encuentran por encima de ella.
     */
    private void returnToHome() {
        //Clear SharedPrefs
        SDPreference.putMultiProcessString(context, "ServicioCurso", "");
        //Clear Activity Stack
        Intent nextIntent = new Intent(this, ApplicationClass.getInstance().getMainActivityClass());
        // If the main activity is already in the task, CLEAR_TOP removes the activities above it;
        // finish then closes this screen too.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextIntent);
        finish();
    }
    //endregion

    //region Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; setup happens in subSetControles.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:[" + process + "]");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado(process) + "]");
        // Responses carrying another request code are ignored; for this one, success and error
        // alike reach returnToHome.
        if (getHttpConexion(process).getRequestCode() == requestCode) {
            if (getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.OK_MSG && getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.OK_NOMSG
                    && getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.ERROR_MSG
                    && getIdHttpResultado(process) != ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
                getIdHttpResultado(process);
            }

            returnToHome();
        }
    }

    /**
     * Back does nothing, so within this class the screen closes only through returnToHome after a
     * response or through loadCurrentService's finish calls.
     */
    @Override
    public void onBackPressed() {
        //DO NOTHING;
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_act_calificar);
        btnCalificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSend();
            }
        });
        // Fires for user and programmatic changes alike, since fromUser is not checked.
        rtbStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setRating(rating);
            }
        });
        lytMejoras.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this runs when no system UI hiding flags are set
                // and scrolls the content to its bottom.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    scvContent.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });
        // The app name fills the placeholder in the thanks text.
        String gracias = String.format(getString(R.string.mp_act_calificar_gracias), getString(R.string.app_name));
        txvGracias.setText(gracias);
        tintRatingBar();
        // This may call finish, but the logo check below still runs in the same call.
        loadCurrentService();

        // The top company logo is shown only when the client code equals the FASTINY prefix; any
        // other code hides it without leaving space.
        if (Util.getNexusClientCode(this).equals(Enums.EnumNexusClients.FASTINY.getNexusPrefix(this))) {
            imvTopCompanyLogo.setVisibility(View.VISIBLE);
        } else {
            imvTopCompanyLogo.setVisibility(View.GONE);
        }

    }
    //endregion
}
