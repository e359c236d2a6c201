/*
 * Kotlin function object holding the contacts screen's actions, selected by an int: 0 creates the
 * presenter, 1 builds the contact dialog, 2 handles the permission path, and any other value
 * finishes the activity. The dialog built by selector 1 holds two more instances of this class,
 * with selectors 2 and 3, so its actions route back through this same switch.
 */
package torririo;

import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import zallevio.client.app.activity.courier.contacts.view.dialog.DialogContact;
import zallevio.client.app.activity.passenger.view.contacts.presenter.TorriRioPresenterImpl;
import zallevio.client.app.activity.passenger.view.contacts.view.ActTorriRio;
import zallevio.client.app.activity.passenger.view.contacts.view.ActTorriRio$navigateToConfiguration$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TorriRioTask implements Function0 {
    public final int selector;
    public final ActTorriRio contacts;

    public TorriRioTask(ActTorriRio actTorriRio, int n) {
        this.selector = n;
        this.contacts = actTorriRio;
    }

    @Override
    public final Object invoke() {
        int n = this.selector;
        Unit unit = Unit.INSTANCE;
        ActTorriRio actTorriRio = this.contacts;
        switch (n) {
            default: {
                Object[] objectArray = ActTorriRio.PERMISSIONS;
                actTorriRio.finish();
                return unit;
            }
            case 1: {
                Object[] objectArray = ActTorriRio.PERMISSIONS;
                // Example: the dialog receives task 2, which retries the permission check or opens
                // settings, and task 3, which falls to the default branch and finishes the
                // activity.
                return new DialogContact(actTorriRio.getContext(), new TorriRioTask(actTorriRio, 2), new TorriRioTask(actTorriRio, 3));
            }
            case 2: {
                // When the system reports that a rationale should be shown for the first
                // permission, the permission check runs again; otherwise the app's details
                // settings page is opened.
                if (ActivityCompat.shouldShowRequestPermissionRationale(actTorriRio, ActTorriRio.PERMISSIONS[0])) {
                    actTorriRio.checkPermissionAndLoad();
                    return unit;
                }
                // The settings intent targets this app by building a package URI from its own
                // package name; the launcher also receives a callback object for the result.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + actTorriRio.getPackageName()));
                actTorriRio.getActivityLauncher().launch(intent, new ActTorriRio$navigateToConfiguration$1(actTorriRio));
                return unit;
            }
            case 0: 
        }
        Object[] objectArray = ActTorriRio.PERMISSIONS;
        // The activity fills both constructor roles of the presenter.
        return new TorriRioPresenterImpl(actTorriRio, actTorriRio);
    }
}
