/*
 * Entry screen that shows branding and offers a choice between signing in and registering. Each
 * button opens its screen and then finishes this one, so this screen is no longer on the back
 * stack.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;

public class ActChoose extends SDCompactActivityCustom {
    @SDBindView(R.id.logocompany_choose)
    ImageView logocompany_choose;

    @SDBindView(R.id.fondochoose)
    LinearLayout fondochoose;

    @SDBindView(R.id.btnLogin)
    Button btnLogin;

    @SDBindView(R.id.btnRegister)
    Button btnRegister;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_choose );

        // Logo and background change only when Client.isCompanyLogo holds. The background then
        // depends on Parameters.isBackgroundChooseEnabled, with the gradient as the fallback, and
        // that call replaces the one set just before it.
        if(Client.isCompanyLogo(context)){
            logocompany_choose.setImageResource(R.drawable.png_company_logo);
            fondochoose.setBackgroundResource( R.drawable.choose_satelital );
            if( Parameters.isBackgroundChooseEnabled( context ) )
            fondochoose.setBackgroundResource( R.drawable.choose_satelital );
            else
            fondochoose.setBackgroundResource( R.drawable.background_gradient );
        }
        // Checked after the logo branch, so when both flags hold the company icon replaces the
        // logo image.
        if(Client.isCompanyIcon(context)) {
            logocompany_choose.setImageResource( R.drawable.png_company_icon );
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent i = new Intent( ActChoose.this, ActLogin.class );
                startActivity( i );
                // Finishing here means pressing Back on the login screen does not return to this
                // choice.
                finish();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent i = new Intent( ActChoose.this, ActRegistroParticular.class );
                startActivity( i );
                finish();
            }
        });
    }

}
