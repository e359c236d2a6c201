/*
 * Lets the user pick a phone contact, or type one in, and returns it to the calling activity as
 * JSON under the "result" extra. The device contacts are read only once READ_CONTACTS is granted.
 * Otherwise the permission is requested, and a refusal shows an error panel whose button either
 * asks again or opens the app's system settings, with onActivityResult reloading the list on
 * return. The floating button toggles between the list and a manual entry form, tracked by
 * listVisible, and both paths end in responseObject.
 */
package com.belrofen.taxi.dispatch.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.contactos.AdapterContactos;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActContactos extends SDCompactActivityCustom implements View.OnClickListener {
    /**
     * Single-entry array passed to both the permission check and the request; configInitError
     * reads element 0 for the rationale check.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    private static final int PERMISSION_REQUEST = 100;
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private final int REQUEST_APP_SETTINGS = 1;

    @SDBindView(R.id.aco_rcvContactos)
    RecyclerView rcvContactos;

    @SDBindView(R.id.aco_viewMessage)
    View viewMessage;

    @SDBindView(R.id.ve_img)
    ImageView viewEmptyImage;

    @SDBindView(R.id.ve_title)
    TextView viewEmptyTitle;

    @SDBindView(R.id.ve_button)
    Button viewEmptyButton;

    @SDBindView(R.id.aco_viewNewContact)
    View viewNewContact;

    @SDBindView(R.id.aco_txvContactoNombre)
    EditText txvContactoNombre;

    @SDBindView(R.id.aco_txvContactoTelefono)
    EditText txvContactoTelefono;

    @SDBindView(R.id.aco_btnContactoAnadir)
    Button btnContactoAnadir;

    @SDBindView(R.id.aco_fabContactosAnadir)
    SDFloatingActionButton fabContactosAnadir;

    /**
     * True while the contact list, not the manual form, is the current mode; flipped on each
     * floating button press.
     */
    private boolean listVisible = true;

    @Override
    protected void subSetControles( ) {

        setContentView( R.layout.activity_contacts_operation );
        setCompactToolbar(R.id.aco_toolbar, true);

        //Mostrar FloatingActionButton
        fabContactosAnadir.setVisibility(View.VISIBLE);
        // The listener switches between the list and the manual form.
        fabContactosAnadir.setOnClickListener( this );

        btnContactoAnadir.setOnClickListener( this );

        // Runs last so the list is filled only after the layout, the toolbar and the listeners
        // above are in place.
        validatePermission();

    }

    /**
     * Loads contacts at once when already granted; otherwise the answer arrives later through
     * requestPermissions.
     */
    private void validatePermission( ) {
        if (checkPermission( PERMISSIONS ) ) {
            go2();
        } else {
            askPermission( PERMISSIONS, PERMISSION_REQUEST );
        }
    }

    @Override
    public void requestPermissions( int requestCode, boolean isPermission ) {
        switch ( requestCode ) {
            case PERMISSION_REQUEST:
               if ( isPermission ) {
                   go2( );
               }
               else {
                   configInitError();
               }
               break;
        }
    }

    // region go Select contact  with Cursor
    private ArrayList<BeanContacto> allContacts2(){
        ArrayList<BeanContacto> list = new ArrayList<>();

        Cursor cursor = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                        ContactsContract.RawContacts.ACCOUNT_TYPE
                },
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1 " ,
                null, ContactsContract.Contacts.DISPLAY_NAME + " ASC", null );

        if ( ( cursor != null ) && ( cursor.getCount() > 0 ) ) {
            while ( cursor.moveToNext() ) {
                long id = cursor.getLong( cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.CONTACT_ID ));
                String name = cursor.getString( cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME ) );
                String phone = cursor.getString( cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER ) );
                String photo = cursor.getString( cursor.getColumnIndex( ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI) );

                BeanContacto contacto = new BeanContacto();
                contacto.setId( id );
                contacto.setNombre( name );
                contacto.setTelefono( phone );
                list.add( contacto );
            }
            cursor.close();
        }
        else if ( cursor != null ) {
            cursor.close();
        }

        return list;
    }

    /**
     * Builds the list from allContacts2. With no contacts, no adapter is set and the empty message
     * is shown instead, leaving the manual form as the way to continue.
     */
    private void go2( ) {
        rcvContactos.setLayoutManager( new LinearLayoutManager( getContext() ) );

        ArrayList<BeanContacto> list =  allContacts2();

        if ( !list.isEmpty() ){
            viewMessage.setVisibility(View.GONE);

            AdapterContactos adapterContactos = new AdapterContactos( list, new OnItemSelectedListener() {

                @Override
                public void onItemSelected( Object object ) {
                    // The adapter hands back the chosen item as Object; it is one of the
                    // BeanContacto built in allContacts2.
                    BeanContacto contacto = ( BeanContacto ) object;
                    responseObject( contacto );
                }
            });

            rcvContactos.setAdapter( adapterContactos );
        }
        else {
            configInitEmpty();
        }
    }
    //endregion go Select contact  with Cursor

    private  void configInitEmpty( ){
        // Reached when permission is granted but no contact has a phone number; the button is
        // hidden because there is nothing to retry.
        viewMessage.setVisibility(View.VISIBLE);
        viewEmptyImage.setImageResource( pe.com.renlerel.R.drawable.vector_ic_perm_contact_calendar );
        viewEmptyTitle.setText( "Usted no cuenta con contactos registrados, puede añadir un contacto manualmente." );
        viewEmptyButton.setVisibility( View.GONE );
    }

    private void configInitError( ) {
        viewMessage.setVisibility(View.VISIBLE);
        viewEmptyImage.setImageResource(pe.com.renlerel.R.drawable.vector_ic_perm_contact_calendar);
        viewEmptyTitle.setText("Para continuar. permita que la aplicacion acceda a sus contactos a través de la Configuracion.");
        viewEmptyButton.setText("Ir a configuración");
        viewEmptyButton.setVisibility(View.VISIBLE);
        viewEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // True when the user refused earlier without choosing not to be asked again, so a
                // new request can still show the system dialog. Otherwise the dialog would not
                // appear, and the settings page is the only place left to grant access.
                if ( ActivityCompat.shouldShowRequestPermissionRationale( getActivity(), PERMISSIONS[0] ) ) {
                    validatePermission();
                }
                else {
                    goToSettings();
                }
            }
        });
    }

    private void goToSettings( ) {
        // The "package:" URI points the details page at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName() ));
        startActivityForResult( intent, REQUEST_APP_SETTINGS );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        switch ( requestCode ) {
            case REQUEST_APP_SETTINGS:
                // Permission is checked again because the user can leave settings without granting
                // it; in that case the error panel stays as it was.
                if ( checkPermission( PERMISSIONS ) ) {
                    go2( );
                }
                break;
        }
    }

    /**
     * Sets the owner id from the current user and marks the contact active, then returns it with
     * RESULT_OK and closes. Contacts picked from the list and contacts typed in both pass through
     * here.
     */
    private void responseObject( BeanContacto contacto ) {
        contacto.setIdCliente( ApplicationClass.getInstance().refreshUsuario().getIdCliente() );
        contacto.setActivo( true );

        Intent intent = new Intent();
        intent.putExtra( "result", BeanMapper.toJson( contacto ) );
        setResult( RESULT_OK, intent );
        finish();
    }

    @Override
    public void onClick( View v ) {

        if ( v == fabContactosAnadir ) {
            if ( listVisible ) {
                txvContactoNombre.requestFocus();
                keyboardShow( txvContactoNombre );

                // While the form is open, the button shows the contacts icon as the way back to
                // the list.
                fabContactosAnadir.setImageResource( pe.com.renlerel.R.drawable.vector_ic_perm_contact_calendar );
                viewMessage.setVisibility(View.GONE);
                viewNewContact.setVisibility( View.VISIBLE );
                rcvContactos.setVisibility( View.GONE );
            }
            else {
                keyboardHideForce( );

                fabContactosAnadir.setImageResource( pe.com.selnelia.R.drawable.vector_ic_person_add );
                viewNewContact.setVisibility( View.GONE );

                // Going back shows the list only when permission is held; without it the error
                // panel returns, because the list was never filled.
                if ( checkPermission( PERMISSIONS ) ) {
                    rcvContactos.setVisibility( View.VISIBLE );
                }
                else {
                    viewMessage.setVisibility(View.VISIBLE);
                }
            }
            listVisible = !listVisible;
        }
        else if ( v == btnContactoAnadir ) {
            // Both fields are trimmed. A typed contact gets no id from the device, unlike one
            // picked from the list.
            String nombre = txvContactoNombre.getText().toString().trim();
            String telefono = txvContactoTelefono.getText().toString( ).trim( );

            BeanContacto contacto = new BeanContacto();
            contacto.setNombre( nombre );
            contacto.setTelefono( telefono );

            responseObject( contacto );
        }

    }

}
