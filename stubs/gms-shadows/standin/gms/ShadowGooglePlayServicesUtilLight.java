// Stand-in for the Google Play services app on the device
// (com.google.android.gms.common.GooglePlayServicesUtilLight, behind GooglePlayServicesUtil and
// GoogleApiAvailability): the device has it, installed and up to date, so every availability
// check answers SUCCESS. Its services themselves are the other shadows in this folder.
package standin.gms;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GooglePlayServicesUtilLight.class, isInAndroidSdk = false)
public class ShadowGooglePlayServicesUtilLight {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
