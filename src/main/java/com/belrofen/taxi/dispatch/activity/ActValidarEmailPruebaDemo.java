/*
 * Demo email-picker screen with three fixed rows; tapping one opens ActVerifyEmail with that row's
 * address in the "dato1" extra. onCreate reads a user bean from the launching intent before
 * handing off to the base class, and subSetControles builds the screen. That setup shows a welcome
 * dialog at most once, registers the client if needed and clears several stored payment and
 * service preferences. Activity results are forwarded to a Facebook CallbackManager, and the
 * shared dialog field is dismissed on restart and destroy.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.ListElementEmail;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;

public class ActValidarEmailPruebaDemo extends SDCompactActivityCustom {

    /**
     * While true, the next back press only clears this flag instead of offering to quit.
     */
    private boolean flagRecuperar = false;
    private boolean ibCamposDinamicos = false;
    private BeanClienteUsuario ioClienteUsuario = new BeanClienteUsuario();
    /**
     * Captured so the anonymous click listener in onBackPressed can pass the activity as a
     * Context.
     */
    private Context thisContext = this;
    private AlertDialog adBienvenida;
    private CallbackManager callbackManager;
    private BottomSheetDialog dialog;

    List<ListElementEmail> elements;

    @SDBindView(R.id.item_list_email1)  LinearLayout item_list_email;
    @SDBindView(R.id.io_email)          TextView     correoText;

    @SDBindView(R.id.item_list_email2)  LinearLayout item_list_email2;
    @SDBindView(R.id.io_email2)         TextView     correoText2;

    @SDBindView(R.id.item_list_email3)  LinearLayout item_list_email3;
    @SDBindView(R.id.io_email3)         TextView     correoText3;


    /**
     * Builds three list entries, each pairing a hex colour, a display name and an address.
     */
    public void init() {
        elements = new ArrayList<>();
        elements.add(new ListElementEmail("#167B2C", "CARLOS RAMOS", "carlos.ramos@demo.example"));
        elements.add(new ListElementEmail("#744269", "PRUEBA USUARIO", "prueba001@demo.example"));
        elements.add(new ListElementEmail("#213A34", "PRUEBA USUARIO", "prueba002@demo.example"));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook SDK, so callbackManager must already have been created
        // in subSetControles.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (flagRecuperar) {
            flagRecuperar = false;
        } else {
            // Formats the exit message with the app name and asks for confirmation in a bottom
            // sheet; only the confirm button exits the application.
            String msgdos = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name));

            SDDialog.showBottomSheetWithCancel(context, msgdos, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDActivityGestor sdActivityGestor = new SDActivityGestor();
                    sdActivityGestor.exitApplication(thisContext, false);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setStatusBarDark(true);

        // The user bean is parsed from the intent before super.onCreate, so the field is filled
        // before the base class's setup runs; without the extra it keeps the empty default bean.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String clienteJson = bundle.getString("BeanUsuario");
            if (clienteJson != null) {
                ioClienteUsuario = BeanMapper.fromJson(clienteJson, BeanClienteUsuario.class);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The progress sheet opened by the first row stays up while ActVerifyEmail runs and is
        // dismissed when the user comes back.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the sheet's window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void subAccDesMensaje(long idHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + idHttp);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(idHttp));
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_pruebademo_email);

        // The addresses are read once here, so the listeners below send the text as it was at
        // setup, not any later change.
        String correo = correoText.getText().toString();
        String correo2 = correoText2.getText().toString();
        String correo3 = correoText3.getText().toString();

        Log.i("XXXXXX", "" + correo);

        //fb
        callbackManager = CallbackManager.Factory.create();

        final SDDialogBuilder dialogBienvenida = new SDDialogBuilder(this, R.layout.dialog_bienvenido);
        dialogBienvenida.setTitleEmpty(true);
        // The welcome dialog needs both this parameter check and an empty stored flag; pressing
        // accept stores "OK", so the dialog is not shown again.
        if (Parameters.isLoginDialogShown(this)) //1 vez xinstalación
        {
            String pref = SDPreference.getMultiProcessString(this, "PREF_KEY_L_BIENVENIDO");
            if (pref.isEmpty()) {

                Button ibAceptar = (Button) dialogBienvenida.findViewById(R.id.dlg_bienvenido_aceptar);
                ibAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDPreference.putMultiProcessString(getContext(), "PREF_KEY_L_BIENVENIDO", "OK");
                        adBienvenida.dismiss();
                    }
                });
                adBienvenida = dialogBienvenida.create();
                adBienvenida.show();
            }
        }

        // Registers the client only when it is not yet registered.
        if (Client.isRegistered(context)) {
            // ya registrado
        } else {
            Client.register(context);
        }

        item_list_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier sheet is dismissed first, so the field always refers to the one
                // currently shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
                final SDDialogBottomSheet dialogMaterial = new SDDialogBottomSheet(ActValidarEmailPruebaDemo.this, R.layout.dialog_progressbar_carga);
                dialogMaterial.setCancelable(true);
                dialogMaterial.setExpanded(true);
                dialog = dialogMaterial;
                dialog.show();

                Intent intent = new Intent(ActValidarEmailPruebaDemo.this, ActVerifyEmail.class);
                Log.v("XXXXFX", "GAEA");
                intent.putExtra("dato1", correo);
                ActValidarEmailPruebaDemo.this.startActivity(intent);

            }
        });

        item_list_email2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActValidarEmailPruebaDemo.this, ActVerifyEmail.class);
                Log.v("XXXXFX", "GAEA");
                intent.putExtra("dato1", correo2);
                ActValidarEmailPruebaDemo.this.startActivity(intent);

            }
        });

        item_list_email3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActValidarEmailPruebaDemo.this, ActVerifyEmail.class);
                Log.v("XXXXFX", "GAEA");
                intent.putExtra("dato1", correo3);
                ActValidarEmailPruebaDemo.this.startActivity(intent);

            }
        });

        // Clears the stored payment type, service type and card values to empty strings every time
        // the screen is set up.
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_PAGO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TIPO_SERVICIO", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TOKEN_CARD", "");
        SDPreference.putMultiProcessString(context, "PREF_KEY_TCARD", "");


    }

}
