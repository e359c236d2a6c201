package start;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Map;

import standin.StandIn;

/**
 * tools/start client: the client program's start against the stand-in (found on port 8080 or
 * started here); its screens go to target/start/client. Not in the test suite (its name ends in
 * Run); tools/start runs it.
 */
public class StartRun extends Start {

    @Test
    public void start() throws Exception {
        int port = Integer.parseInt(setting("port", "8080"));
        StandIn standIn = listening(port) ? null : StandIn.start(port, listening(1883) ? -1 : 1883);
        try {
            device(Double.parseDouble(setting("lat", "-12.0464")), Double.parseDouble(setting("lng", "-77.0428")), port);
            if (port != 8080) remoteConfig("http://127.0.0.1:" + port + "/");
            providers();
            run(new File(setting("out", "target/start/client")));
        } finally {
            if (standIn != null) standIn.stop();
        }
    }

    /**
     * What Firebase Remote Config gives the program on a device (its project's values, which name
     * the company's servers): here the stand-in. Firebase's own servers are not reached, so they
     * are in-app defaults, set once the Application has started Firebase.
     */
    public static void remoteConfig(Start host, String url) {
        // The program sets its own defaults (res/xml/remote_config_defaults.xml) in the background: wait for them first
        // (Remote Config outlives a test, so an earlier test's value is there before them).
        String own = DefaultsXmlParser.getDefaultsFromXml(app(), zallevio.client.app.generated.R.xml.remote_config_defaults).get("access_url_prod");
        host.runUntil(() -> !FirebaseApp.getApps(app()).isEmpty()
                && own.equals(FirebaseRemoteConfig.getInstance().getString("access_url_prod")), 30_000);
        for (int i = 0; i < 5 && !url.equals(FirebaseRemoteConfig.getInstance().getString("access_url_prod")); i++) {
            Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("access_url_prod", url, "client_url_prod", url, "mqtt_ip", "127.0.0.1"));
            host.runUntil(defaults::isComplete, 30_000);
        }
    }

    /** The manifest's content providers (Facebook's sets its SDK up), which Android creates with the program; Robolectric creates none. */
    @SuppressWarnings("unchecked")
    private static void providers() throws Exception {
        for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    private void remoteConfig(String url) {
        remoteConfig(this, url);
    }
}
