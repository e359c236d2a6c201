package start;

import com.belrofen.taxi.ApplicationClass;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.onesignal.OSSubscriptionStateChanges;

import pe.com.renlerel.util.Util;
import pe.com.selnelia.util.ConfiguracionLib;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.StandIn;

/**
 * tools/start taxi: the taxi program's start against the stand-in (found on the port that
 * assets/params.properties names, 8080, or started here); its screens go to target/start/taxi.
 * Not in the test suite (its name ends in Run); tools/start runs it.
 */
@Config(application = StartRun.TaxiApplication.class)
public class StartRun extends Start {

    /**
     * The program's Application as on a device, where the manifest's FirebaseInitProvider sets up
     * Firebase before onCreate (Robolectric creates no provider first). Failures of Firebase's
     * background work without its servers are printed instead of ending the JVM.
     */
    public static class TaxiApplication extends ApplicationClass {
        @Override
        public void onCreate() {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
            // The phone has no Google Play advertising-id service: the Facebook SDK's install report
            // (AppEventsLogger.activateApp) fails to bind at once, where Robolectric's bind would keep one
            // of AsyncTask's threads waiting forever, each run of the program (the pool then runs no
            // CheckVersion).
            Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            FirebaseApp.initializeApp(this);
            providers(this);
            // -Dstart.params=params322.properties (or params388): the program as client 322 or 388, the test assets' settings.
            ConfiguracionLib.paramsFileName = setting("params", "params.properties");
            super.onCreate();
        }

        /** The manifest's other content providers, which a device creates before the Application's onCreate (Picasso's hands Picasso.get() its context). */
        public static void providers(Context context) {
            try {
                for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers)
                    if (!provider.name.equals(FirebaseInitProvider.class.getName()))
                        Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** OneSignal looks its observer's method up on the observer's own class. */
        @Override
        public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
            super.onOSSubscriptionChanged(stateChanges);
        }
    }

    @Test
    public void start() throws Exception {
        int port = Integer.parseInt(setting("port", "8080"));
        StandIn standIn = listening(port) ? null : StandIn.start(port, listening(1883) ? -1 : 1883);
        // the server of the company that the program's settings name (322's: whole fares, its own service types)
        if (standIn != null) standIn.seed.serve(Util.getNexusClientCode(org.robolectric.RuntimeEnvironment.getApplication()));
        try {
            device(Double.parseDouble(setting("lat", "-12.0464")), Double.parseDouble(setting("lng", "-77.0428")), port);
            run(new File(setting("out", "target/start/taxi")));
        } finally {
            if (standIn != null) standIn.stop();
        }
    }
}
