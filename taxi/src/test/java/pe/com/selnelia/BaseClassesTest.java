/*
 * Two Robolectric tests of the base classes. One adds a fragment to a running activity; the
 * fragment names its layout in its constructor and marks a field with SDBindView, and the test
 * expects that field to hold the fragment's view. The other runs a connection task with stubbed
 * request steps and records, in order, each call the task makes on its delegate and on itself.
 */
package pe.com.selnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrofen.taxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.com.selnelia.actividad.SDFragment;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.conection.sd.SDConexion;
import pe.com.selnelia.interfaces.SDConnection;
import pe.com.selnelia.util.ConfiguracionLib;

/** The base classes' own work: a fragment's layout with its views bound, a connection task's run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseClassesTest {

    /**
     * Static and public with a public no-argument constructor, which the fragment manager needs in
     * order to instantiate fragments.
     */
    public static class LabelFragment extends SDFragment {
        @SDBindView(R.id.item_campo_dinamico_label_edt)
        TextView label;

        public LabelFragment() {
            setContentView(R.layout.item_campo_dinamico_label);
        }
    }

    @Test
    public void fragmentShowsItsLayoutWithItsViewsBound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LabelFragment fragment = new LabelFragment();
        // commitNow runs the transaction synchronously, so the fragment has created its view
        // before the assertion runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertSame(fragment.getView(), fragment.label);
    }

    @Test
    public void connectionTaskRunsAndTellsItsDelegate() throws Exception {
        // Synchronized because the task may call back from a worker thread while the test thread
        // polls the list.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        SDConnection delegate = new SDConnection() {
            public void setErrorMessage(String errorMsg, long id) { calls.add("error " + errorMsg); }
            public void registerTask(SDConexion conexion, long id) { calls.add("register " + id); }
            public void removeTask(long id) { calls.add("remove " + id); }
            public SDConexion getTask(long id) { return null; }
            public void setRequestUrl(String url, long id) { calls.add("url " + url); }
            public void markDone(long id) { calls.add("marked " + id); }
            public void setResponseStatus(ConfiguracionLib.EnumServerResponse okResponse, long id) { calls.add("status " + okResponse); }
        };
        new SDConexion(delegate, 7, "http://127.0.0.1/ws") {
            public void performRequest() { calls.add("request"); }
            public void onRequestDone() { calls.add("done"); }
            public boolean checkConnection() { return true; }
        }.execute();
        // Polls at most 100 times at 20 ms each, about two seconds, until the removal is recorded;
        // idling the main looper runs whatever the task posted to the main thread.
        for (int i = 0; i < 100 && !calls.contains("remove 7"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exact equality also shows that no error or status was reported and that no step ran
        // twice.
        assertEquals(List.of("register 7", "url http://127.0.0.1/ws", "request", "done", "marked 7", "remove 7"), calls);
    }
}
