/*
 * Checks a code typed one character per box in four boxes against a code passed in as an Intent
 * extra, and on a match opens ActRegistroCorporativo with the email that also came as an extra.
 * subSetControles sets the layout, wires clicks, copies the "codigovalor" and "emailvalor" extras
 * into fields, and then chains the boxes with text watchers that move focus forward and back.
 * onClick compares the joined boxes with the stored code, and the back button opens
 * ActFlujoLogin322. The system back press asks for confirmation before exiting the app unless
 * flagRecuperar is set.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.view.dialog.SDDialog;

//ACTIVITY DONDE SE VERIFICA EL CÓDIGO ENVIADO AL CORREO
// AQUÍ SOLO SE VERIFICA SI EL CÓDIGO ES EL CORRECTO O NO




public class ActFlujoCorporativo322 extends SDCompactActivityCustom implements View.OnClickListener {
    @SDBindView(R.id.btnPrimeraPantalla)
    View buttonAtras;
    @SDBindView(R.id.emailCorpo)
    EditText emailCorpo;
    @SDBindView(R.id.btnCodEmail)
    Button btnCodEmail;
    @SDBindView(R.id.edt_reg_num_verifi)
    EditText edt_reg_num_veri;

    @SDBindView(R.id.edt_num_veri_one)
    EditText edtNumeroVerOne;
    @SDBindView(R.id.edt_num_veri_two)
    EditText edtNumeroVerTwo;
    @SDBindView(R.id.edt_num_veri_three)
    EditText edtNumeroVerThree;
    @SDBindView(R.id.edt_num_veri_four)
    EditText edtNumeroVerFour;

    /**
     * Text length at which a box counts as filled and focus jumps to the next one; with 1, each
     * box takes a single character.
     */
    private int size = 1;
    /**
     * When true, the next back press is consumed: it only resets the flag and shows no exit
     * prompt.
     */
    private boolean flagRecuperar = false;
    /**
     * Holds the activity so the anonymous dialog listener in onBackPressed can pass it to
     * exitApplication.
     */
    private Context thisContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void subSetControles() {
        // The layout is set before the bound views are used below.
        setContentView(R.layout.activity_flujo_corporativo_322);

        btnCodEmail.setOnClickListener(this);
        buttonAtras.setOnClickListener(this);
        edtNumeroVerOne.requestFocus();



        //UNA VEZ SETTEADA LA VISTA, EMPIEZA A RECIBIR LOS VALOR
        receiveValorCod();
        // Both receivers read the same extras bundle, so their order does not change the result.
        receiveValorEmail();
        // The calls form one chain: box one has no previous box and box four has no next, so focus
        // stops at both ends.
        addListener(edtNumeroVerOne, edtNumeroVerTwo, null);
        addListener(edtNumeroVerTwo, edtNumeroVerThree, edtNumeroVerOne);
        addListener(edtNumeroVerThree, edtNumeroVerFour, edtNumeroVerTwo);
        addListener(edtNumeroVerFour, null, edtNumeroVerThree);
        }



    //METODO PARA RECIBIR EL CORREO
    private void receiveValorEmail() {
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                String vieneCorreo = extra.getString("emailvalor");
                emailCorpo.setText(vieneCorreo);
                Log.i("VALORLLEGADOEMAIL", "email " + vieneCorreo);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }



    //METODO PARA RECIBIR EL CODIGO DE VERIFICACIÓN
    private void receiveValorCod() {
        // The expected code is kept in edt_reg_num_veri, and onClick compares against whatever
        // text that field holds at click time.
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                String vieneCodigo = extra.getString("codigovalor");
                edt_reg_num_veri.setText(vieneCodigo);
                // Only a fixed message is logged here, not the code value, unlike the email in
                // receiveValorEmail.
                Log.i("VALORLLEGADOCODIGO","codigo recibido");

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        if (flagRecuperar) {
            flagRecuperar = false;
            return;
        }
        // Puts the app name into the exit message's format string.
        String msg = String.format(getString(pe.com.renlerel.R.string.msg_salir_aplicacion), getString(R.string.app_name));
        SDDialog.showBottomSheetWithCancel(context, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only if the user confirms in the bottom sheet; cancelling leaves the
                // activity open.
                new SDActivityGestor().exitApplication(thisContext, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnCodEmail) {
            // Empty boxes add nothing: "1", "2", "" and "4" give "124", which cannot equal a
            // four-character code.
            String codVeri = edtNumeroVerOne.getText().toString() +
                    edtNumeroVerTwo.getText().toString() + edtNumeroVerThree.getText().toString() + edtNumeroVerFour.getText().toString();

                // Exact, case-sensitive comparison of the joined boxes with the stored code.
                if(codVeri.equals(edt_reg_num_veri.getText().toString())){

                    Log.v("XXX", "codVeri correcto");
                    Log.v("XXX", "cajatexto coincide");

                    Intent intent = new Intent(this, ActRegistroCorporativo.class);
                    intent.putExtra("FLUJO2", 2);
                    // The email is read from emailCorpo at click time, so any edit to that field
                    // is what gets passed on.
                    intent.putExtra("correocorpflujo2", emailCorpo.getText().toString());

                    Log.v("XXXCORREOFLUJO2", "correo " + emailCorpo.getText().toString());
                    startActivity(intent);
                }else{
                    // On a mismatch the boxes keep their contents so the user can correct them.
                    Toast.makeText(context, "El código es incorrecto", Toast.LENGTH_LONG).show();
                }
        }else if (v == buttonAtras){
            // This activity is not finished, so it stays on the back stack beneath the login
            // screen.
            Intent intent = new Intent(this, ActFlujoLogin322.class);
            startActivity(intent);
        }
    }

    /**
     * Attaches one watcher to edtOrigin; edtNext or edtPrev is null at the ends of the chain, and
     * that direction is then skipped.
     */
    private void addListener(final EditText edtOrigin, final EditText edtNext, final EditText edtPrev) {
        edtOrigin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the box's whole text length, not count: typing one digit into an empty
                // box gives length 1 and moves focus on, while pasting "12" gives length 2 and
                // focus stays.
                if (edtNext != null && edtOrigin.getText().toString().length() == size)     //size as per your requirement
                {
                    edtNext.requestFocus();
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Moves focus back only once the box becomes empty, for example after its single
                // digit is deleted.
                if (edtPrev != null && edtOrigin.getText().toString().isEmpty()) {


                    edtPrev.requestFocus();
                }
            }

        });
    }


}
