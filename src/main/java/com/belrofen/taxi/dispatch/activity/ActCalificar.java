/*
 * Rating screen for the service stored in the multi-process preference "ServicioCurso".
 * subSetControles wires the button and star listeners, tints the bar, and loads that JSON to show
 * the driver's photo and name; it finishes the activity if the JSON is empty or cannot be read.
 * Star changes land in cantStars. A click submits only when cantStars is above zero and no request
 * has gone out yet. The submission joins checked improvement labels with the comment and sends it
 * through HttpCalificarConductor under PROCESS_CALIFICAR_CONDUCTOR. When that response reaches
 * subAccDesMensaje, subTerminarServicio clears the stored service and returns to the main
 * activity.
 */
package com.belrofen.taxi.dispatch.activity;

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
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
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

    @SDBindView( R.id.calificar_imv_top_company_logo )
    ImageView imvTopCompanyLogo;
    @SDBindView( R.id.calificar_txv_gracias )
    TextView txvGracias;
    @SDBindView( R.id.calificar_imv_conductor_foto )
    CircleImageView imvConductorFoto;
    @SDBindView( R.id.calificar_txv_conductor_nombre )
    TextView txvConductorNombre;
    @SDBindView( R.id.calificar_rtb_stars )
    MaterialRatingBar rtbStars;
    @SDBindView( R.id.calificar_btn_calificar )
    Button btnCalificar;
    @SDBindView( R.id.calificar_scv_content )
    ScrollView scvContent;
    @SDBindView( R.id.calificar_lyt_mejoras )
    LinearLayout lytMejoras;
    @SDBindView( R.id.calificar_chb_calidad_auto )
    CheckBox chbMejorasCalidadAuto;
    @SDBindView( R.id.calificar_chb_conduccion )
    CheckBox chbMejorasConduccion;
    @SDBindView( R.id.calificar_chb_servicio )
    CheckBox chbMejorasServicio;
    @SDBindView( R.id.calificar_chb_tiempo_llegada )
    CheckBox chbMejorasTiempoLlegada;
    @SDBindView( R.id.calificar_edt_comentario )
    EditText edtComentario;
    /**
     * Stays 0.0 until the rating listener fires, so an untouched bar is not submitted.
     */
    private double cantStars;
    /**
     * Recreated on every submit attempt; subGetMejoras appends to it, so it must exist before that
     * call.
     */
    private StringBuilder stringBuilder; //todas las observaciones del conductor

    /**
     * Request code given to HttpCalificarConductor and compared in subAccDesMensaje to recognize
     * this request's response.
     */
    private int PROCESS_CALIFICAR_CONDUCTOR = 1;

    private BeanServicioEnCurso ioBeanServicioEnCurso;
    /**
     * Becomes true only once execute() has returned without throwing, which blocks later clicks
     * from sending a second rating.
     */
    private boolean pressBtnCalificar = false;

    private void subBtnCalificarClick()
    {
        // A zero rating is rejected and the user is asked to pick stars.
        if( cantStars <= 0 )
        {
            SDToast.show( this, this.getString( pe.com.renlerel.R.string.msg_ingrese_cantidad_estrellas ) );
        }
        else
        {
            if( pressBtnCalificar == false )
            {
                subHttpCalificarServicio();
            }
        }
    }

    private void subCargarFotoConductor()
    {
        // The "key_ParameterConnection" preference selects the image server prefix: the stored
        // "key_Server" when it equals "key_pcCompany", otherwise the SERVER default property.
        String server = SDPreference.getMultiProcessString(this,"key_ParameterConnection");
        String prefixImg = "";
        if (server.equals("key_pcCompany")) {
            prefixImg = SDPreference.getMultiProcessString(this,"key_Server");
        }else {
            prefixImg = Utilitario.loadDefaultProperties(this).getProperty("SERVER");
        }

        ApplicationClass ioApplicationClass = ApplicationClass.getInstance2();
        // The same driver placeholder drawable is passed to both error and placeholder.
        String photoUrl = ioApplicationClass.getDriverPhotoUrl(ioBeanServicioEnCurso.getIdConductor());
        GlideApp.with(context)
                .load( photoUrl )
                .error( R.drawable.vector_driver_holder )
                .placeholder( R.drawable.vector_driver_holder )
                .into( imvConductorFoto );
    }

    private void subConfigureWidgetRatingBar()
    {
        // A rating bar's progress drawable is a LayerDrawable; SRC_ATOP tints only the painted
        // pixels of layer 2, the progress layer, with colorPrimary.
        LayerDrawable stars = (LayerDrawable) rtbStars.getProgressDrawable();
        stars.getDrawable(2).setColorFilter( getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    private void subGetMejoras()
    {
        // Each checked box adds its label in brackets plus a space. For example, with two boxes
        // checked and the comment "ok", the observation becomes "[first label] [second label] ok".
        stringBuilder.append( chbMejorasCalidadAuto.isChecked()? "["+ chbMejorasCalidadAuto.getText() +"] " : "" );
        stringBuilder.append( chbMejorasConduccion.isChecked()? "["+ chbMejorasConduccion.getText() +"] " : "" );
        stringBuilder.append( chbMejorasServicio.isChecked()? "["+ chbMejorasServicio.getText() +"] " : "" );
        stringBuilder.append( chbMejorasTiempoLlegada.isChecked()? "["+ chbMejorasTiempoLlegada.getText() +"] " : "" );
    }

    private void subHttpCalificarServicio()
    {
        String bufferJSON = "";

        try
        {
            // A fresh builder keeps text from an earlier failed attempt out of this observation.
            stringBuilder = new StringBuilder();
            subGetMejoras();
            stringBuilder.append( edtComentario.getText().toString() );

            BeanServicioCalif beanServicioCalif = new BeanServicioCalif();
            beanServicioCalif.setIdServicio( ioBeanServicioEnCurso.getIdServicio() );
            beanServicioCalif.setObservacion( stringBuilder.toString() );
            // Holds whatever value the bar last reported, such as 3.5 for three and a half stars.
            beanServicioCalif.setEstrellas( cantStars );

            // The JSON is built only for the log line below; the request receives the bean itself.
            bufferJSON = BeanMapper.toJson( beanServicioCalif );

            Log.i( this.getClass().getSimpleName(), "JSON:" + bufferJSON );

            // Runs asynchronously; its result comes back through subAccDesMensaje and is matched
            // by the request code.
            new HttpCalificarConductor( this,
                    beanServicioCalif,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_CALIFICAR_CONDUCTOR ).execute();
            pressBtnCalificar = true;
        }
        catch( Exception e )
        {
            Log.e( this.getClass().getSimpleName(), "Error <subHttpCalifConductor>: " + e.getMessage() );
        }
    }

    private void subMostrarDatosServicio()
    {
        subCargarFotoConductor();
        txvConductorNombre.setText( ioBeanServicioEnCurso.getNombreCompleto().trim() );
    }

    private void subObtenerDatosServicio()
    {
        try
        {
            // The JSON of the service to rate. An empty value is also what subTerminarServicio
            // writes after a rating, so reopening the screen afterwards just finishes it.
            String bufferJsonServicio = SDPreference.getMultiProcessString( this.context, "ServicioCurso" );
            Log.i( this.getClass().getSimpleName(), "subObtenerDatosServicio.jsonServicio: [" + bufferJsonServicio + "]" );

            if( bufferJsonServicio == null || bufferJsonServicio.isEmpty() )
            {
                finish();
                return;
            }

            ioBeanServicioEnCurso =
                    BeanMapper.fromJson( bufferJsonServicio, BeanServicioEnCurso.class );

            if( ioBeanServicioEnCurso != null )
            {
                subMostrarDatosServicio();
            }
            else
            {
                finish();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            Log.e( this.getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]" );
            finish();
        }
    }

    private void subRtbStarChange( float rating )
    {
        // Going through Float.toString keeps the decimal form the bar shows: 3.5f becomes 3.5, and
        // 0.1f becomes 0.1 rather than 0.10000000149011612 from plain widening.
        cantStars = Double.parseDouble( Float.toString( rating ) );
    }

    private void subTerminarServicio() {
        // Clearing the stored service makes a later subObtenerDatosServicio see an empty value and
        // finish.
        SDPreference.putMultiProcessString( this.context, "ServicioCurso", "" );

        Intent intent = new Intent( ActCalificar.this, ApplicationClass.getInstance2().getMainActivityClass() );
        // With CLEAR_TOP, if the main activity is already in the task, the activities above it are
        // removed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
        finish();
    }

    /**
     * Static forwarders that the anonymous listeners in subSetControles call to reach the private
     * handlers.
     */
    static void forwardBtnCalificarClick( ActCalificar calificar )
    {
        calificar.subBtnCalificarClick();
    }

    static void forwardRatingChange( ActCalificar calificar, float rating )
    {
        calificar.subRtbStarChange( rating );
    }

    /**
     * The empty body makes Back do nothing, so the screen closes only through subTerminarServicio
     * or a failed data load.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void subAccDesMensaje(long process )
    {
        Log.v( this.getClass().getSimpleName(), "subAccDesMensaje" );
        Log.v( this.getClass().getSimpleName(), "process:[" + process + "]" );
        Log.v( this.getClass().getSimpleName(), "getIdHttpResultado():[" + getIdHttpResultado( process )  + "]" );

        // Only the response to the rating request is handled; other processes are ignored here.
        if( getHttpConexion( process ).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR ){

            if( getIdHttpResultado( process ) != ConfiguracionLib.EnumServerResponse.OK_MSG &&
                    getIdHttpResultado( process ) != ConfiguracionLib.EnumServerResponse.OK_NOMSG &&
                    getIdHttpResultado( process ) != ConfiguracionLib.EnumServerResponse.ERROR_MSG &&
                    getIdHttpResultado( process ) != ConfiguracionLib.EnumServerResponse.ERROR_NOMSG ) {
                getIdHttpResultado( process );
            }

            // Runs for every result value of this request, so the stored service is cleared and
            // the screen closes on error as well as on success.
            subTerminarServicio();
        }
    }

    @Override
    protected void subSetControles()
    {
        setContentView( R.layout.activity_act_calificar );

        btnCalificar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardBtnCalificarClick( ActCalificar.this );
            }
        } );

        rtbStars.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean fromUser ) {
                forwardRatingChange( ActCalificar.this, rating );
            }
        } );

        lytMejoras.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Visibility 0 means no system UI flags are set; the content is then scrolled to
                // its bottom.
                if(visibility==0)
                    scvContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


        // Inserts the app name into the thank-you format string.
        String sFormat = String.format( getString( pe.com.renlerel.R.string.mp_act_calificar_gracias ), getString( R.string.app_name ) );
        txvGracias.setText( sFormat );
        subConfigureWidgetRatingBar();
        // Runs after the listeners and tint are set up; if it calls finish(), the logo check below
        // still runs before the activity closes.
        subObtenerDatosServicio();

        // The top logo is visible only when the configured nexus client code equals the prefix of
        // this one enum client; otherwise it is removed from layout with GONE.
        if( Util.getNexusClientCode(this).equals( Enums.EnumNexusClients.FASTINY.getNexusPrefix( this ) ) )
            imvTopCompanyLogo.setVisibility( View.VISIBLE );
        else
            imvTopCompanyLogo.setVisibility( View.GONE );
    }
}
