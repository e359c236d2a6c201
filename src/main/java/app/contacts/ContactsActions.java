/*
 * Supplies values and actions for a courier contacts screen, chosen by the index fixed at
 * construction. Indexes 0 and 1 give a presenter and the IsReceiver flag. Index 2 builds a contact
 * dialog whose two callbacks are new instances of this class with indexes 3 and 4, so the dialog's
 * actions come back through invoke. Index 3 handles the contacts permission, and any other index
 * closes the activity.
 */
package app.contacts;

import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import zallevio.client.app.activity.courier.contacts.presenter.CourierContactsPresenterImpl;
import zallevio.client.app.activity.courier.contacts.view.ActCourierContacts;
import zallevio.client.app.activity.courier.contacts.view.ActCourierContacts$navigateToConfiguration$1;
import zallevio.client.app.activity.courier.contacts.view.dialog.DialogContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactsActions implements Function0 {
    public final int index;
    public final ActCourierContacts activity;

    public ContactsActions(ActCourierContacts actCourierContacts, int i) {
        this.index = i;
        this.activity = actCourierContacts;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean showRationale;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                // most branches read the static permission list first
                String[] permissions = ActCourierContacts.permissions;
                return new CourierContactsPresenterImpl(this.activity, this.activity);
            }
            case 1: {
                String[] permissions = ActCourierContacts.permissions;
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("IsReceiver", false));
            }
            case 2: {
                String[] permissions = ActCourierContacts.permissions;
                // Index 3 (permission or settings) and index 4 (finish) are handed to the dialog
                // in that order.
                return new DialogContact(this.activity.getContext(), new ContactsActions(this.activity, 3), new ContactsActions(this.activity, 4));
            }
            case 3:
                // Only the first permission in the static array is checked. When a rationale
                // should be shown, the request is made again in the app; otherwise the user is
                // sent to this app's system settings page.
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this.activity, ActCourierContacts.permissions[0]);
                if (showRationale) {
                    this.activity.requestContactsAndLoad();
                } else {
                    // The package: URI names this app, so the settings intent opens this app's
                    // details page.
                    Uri parse = Uri.parse("package:" + this.activity.getPackageName());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse);
                    this.activity.getActivityLauncher().launch(intent, new ActCourierContacts$navigateToConfiguration$1(this.activity));
                }
                // Action branches return Unit so the result still fits Function0's Object return
                // type.
                return unit;
            default: {
                String[] permissions = ActCourierContacts.permissions;
                this.activity.finish();
                return unit;
            }
        }
    }
}
