package zallevio.core;

import static org.junit.Assert.assertEquals;

import com.zallevio.core.CoreApplication;
import com.zallevio.core.utils.data.PreferencesManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings saved by the remote configuration are read back per file, with their own type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class PreferencesManagerTest {

    @Test
    public void readsBackEachTypeFromItsOwnFile() {
        PreferencesManager p = PreferencesManager.INSTANCE;
        p.save("SPLASH_MEDIA_MIN_DURATION", 1500L, "prefs_remote_config");
        p.save("SHADOW_ENABLED", true, "prefs_remote_config");
        p.save("CLIENT_URL", "http://localhost:8080/", "prefs_remote_config");

        assertEquals(1500L, (long) p.get("SPLASH_MEDIA_MIN_DURATION", 0L, "prefs_remote_config"));
        assertEquals(true, p.get("SHADOW_ENABLED", false, "prefs_remote_config"));
        assertEquals("http://localhost:8080/", p.get("CLIENT_URL", "", "prefs_remote_config"));
        // another file, and a key never saved, give the default
        assertEquals("", p.get("CLIENT_URL", "", "prefs_service"));
        assertEquals(7, (int) p.get("VERSION_CODE", 7, "prefs_device"));
    }
}
