/*
 * Lets the user pick a phone contact or type a new one, and hands it back to the caller as JSON in
 * the activity result. subSetControles builds the screen and calls checkPermissionAndLoad, which
 * either lists the contacts or asks for READ_CONTACTS with request code 100. The answer arrives in
 * requestPermissions, which lists the contacts or shows a denied state whose button asks again or
 * opens the app settings page, and onActivityResult reloads when the user comes back from settings
 * with access granted. The floating button toggles between the list and a manual entry form, and
 * both a tapped row and the add button end in returnContact.
 */
package com.belrofen.taxi.activity;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.contactos.AdapterContactos;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActContactos extends SDCompactActivityCustom implements View.OnClickListener {


    /**
     * Passed whole to checkPermission and askPermission; only index 0 is used for the rationale
     * check.
     */
    private static String[] PERMISSIONS = {
            android.Manifest.permission.READ_CONTACTS,
    };

    /**
     * Matched in onActivityResult to recognise a return from the settings page; kept apart from
     * the permission request code 100.
     */
    private final int settingsRequestCode = 1;
    @SDBindView(R.id.aco_rcvContactos)
    RecyclerView contactsRecycler;

    @SDBindView(R.id.aco_fabContactosAnadir)
    SDFloatingActionButton fabAdd;

    @SDBindView(R.id.aco_viewMessage)
    View emptyMessage;
    @SDBindView(R.id.ve_img)
    ImageView emptyImage;
    @SDBindView(R.id.ve_title)
    TextView emptyTitle;
    @SDBindView(R.id.ve_button)
    Button retryButton;

    @SDBindView(R.id.aco_viewNewContact)
    View newContactView;
    @SDBindView(R.id.aco_txvContactoNombre)
    EditText nameInput;
    @SDBindView(R.id.aco_txvContactoTelefono)
    EditText phoneInput;
    @SDBindView(R.id.aco_btnContactoAnadir)
    Button addContactButton;

    /**
     * True means the next floating-button press opens the entry form; flipped after every press,
     * so presses alternate open and close.
     */
    private boolean addingContact = true;

    /**
     * Queries the phone-number data rows, so a contact with two numbers yields two entries sharing
     * one id. Never returns null: a null cursor or zero rows gives an empty list, which
     * showContacts turns into the empty state.
     */
    private ArrayList<BeanContacto> loadPhoneContacts() {
        ArrayList<BeanContacto> contactsList = new ArrayList<BeanContacto>();

        // Define the columns you need like ID, Name, Phone Number and Photo Uri
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.RawContacts.ACCOUNT_TYPE
        };

        // The cursor will query all the contacts with a phone number and sort them alphabetically by name
        Cursor someCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1 ",
                null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC", null);

        if (someCursor != null) {
            if ((someCursor.getCount() > 0)) { // If there is data then
                while (someCursor.moveToNext()) { // Move through the cursor's data
                    long contactId = someCursor.getLong(someCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)); // Fetches the contact ID
                    String displayName = someCursor.getString(someCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)); // Fetches the Display Name
                    String phoneNumber = someCursor.getString(someCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); // Fetches the Phone Number
                    someCursor.getString(someCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)); // Fetches the Profile Image URI
                    // Only id, name and number are copied here; client id and the active flag are
                    // added later by returnContact.
                    final BeanContacto contacto = new BeanContacto();
                    contacto.setId(contactId);
                    contacto.setNombre(displayName);
                    contacto.setTelefono(phoneNumber);
                    contactsList.add(contacto);
                }
            }
            // Closed after the loop on every non-null path, including the zero-row case.
            someCursor.close();
        }
        return contactsList;
    }

    /**
     * The retry button is hidden because there is nothing to retry; the floating button still
     * opens the manual form.
     */
    private void showEmptyState() {
        emptyMessage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.vector_ic_perm_contact_calendar);
        emptyTitle.setText("Usted no cuenta con contactos registrados, puede añadir un contacto manualmente.");
        retryButton.setVisibility(View.GONE);
    }

    private void showPermissionDenied() {
        emptyMessage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.vector_ic_perm_contact_calendar);
        emptyTitle.setText("Para continuar. permita que la aplicacion acceda a sus contactos a través de la Configuracion.");
        retryButton.setText("Ir a configuración");
        retryButton.setVisibility(View.VISIBLE);
        // The listener is replaced on each call, so repeated denials do not stack handlers.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // True after an earlier plain denial, so the system dialog can still appear and
                // asking again makes sense; false once the user has blocked further requests,
                // leaving the settings page as the only way to grant access.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        PERMISSIONS[0])) {
                    checkPermissionAndLoad();
                } else {
                    openAppSettings();
                }
            }
        });
    }

    private void showContacts() {
        // Runs on every load path (first start, grant, return from settings), and each call also
        // builds a fresh adapter.
        contactsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<BeanContacto> contactsList = loadPhoneContacts();
        if (!contactsList.isEmpty()) {
            emptyMessage.setVisibility(View.GONE);

            final AdapterContactos contactsAdapter = new AdapterContactos(contactsList, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object object) {
                    // The adapter must deliver BeanContacto objects, since the listener casts
                    // without checking.
                    returnContact((BeanContacto) object);
                }
            });

            contactsRecycler.setAdapter(contactsAdapter);
        } else {
            showEmptyState();
        }
    }

    private void openAppSettings() {
        // The package URI opens this app's own details page, where the user can grant the contacts
        // permission.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, settingsRequestCode);
    }

    /**
     * Fills the client id from the current user and marks the contact active, then returns it as
     * JSON under the key "result" with RESULT_OK and closes the screen.
     */
    private void returnContact(BeanContacto beanContacto) {
        beanContacto.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        beanContacto.setActivo(true);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", BeanMapper.toJson(beanContacto));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void checkPermissionAndLoad() {
        if (checkPermission(PERMISSIONS)) {
            //Permission Granted
            showContacts();
        } else {
            //Permission not granted yet, request it
            askPermission(PERMISSIONS,
                    100);
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_contacts_operation);
        setCompactToolbar(R.id.aco_toolbar, true);

        fabAdd.setVisibility(View.VISIBLE);
        fabAdd.setOnClickListener(this);
        addContactButton.setOnClickListener(this);

        // Runs last, after the click listeners are attached.
        checkPermissionAndLoad();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable
            Intent intent) {
        if (requestCode == settingsRequestCode) {
            // The settings result code is ignored; the permission is checked again instead, and if
            // it is still missing the denied state simply stays on screen.
            if (checkPermission(PERMISSIONS)) {
                showContacts();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == fabAdd) {
            // Opening the form hides both the list and the empty message and moves focus and
            // keyboard to the name field.
            if (addingContact) {
                nameInput.requestFocus();
                keyboardShow(nameInput);

                fabAdd.setImageResource(R.drawable.vector_ic_perm_contact_calendar);
                emptyMessage.setVisibility(View.GONE);
                newContactView.setVisibility(View.VISIBLE);
                contactsRecycler.setVisibility(View.GONE);
            } else {
                // Closing restores the list when access is granted, otherwise the empty message.
                keyboardHideForce();

                fabAdd.setImageResource(R.drawable.vector_ic_person_add);
                newContactView.setVisibility(View.GONE);
                if (checkPermission(PERMISSIONS))
                    contactsRecycler.setVisibility(View.VISIBLE);
                else
                    emptyMessage.setVisibility(View.VISIBLE);
            }
            addingContact = !addingContact;
        } else if (v == addContactButton) {
            // Both fields are trimmed; unlike a picked contact, no contact id is set before
            // returning.
            String nombre = nameInput.getText().toString().trim();
            String numero = phoneInput.getText().toString().trim();

            BeanContacto beanContacto = new BeanContacto();
            beanContacto.setNombre(nombre);
            beanContacto.setTelefono(numero);

            returnContact(beanContacto);
        }
    }

    @Override
    public void requestPermissions(int requestCode, boolean isGranted) {
        // Ignores any other request code; a denial switches to the settings-based recovery view.
        if (requestCode == 100) {
            if (isGranted) {
                showContacts();
            } else
                showPermissionDenied();
        }
    }
}
