package pe.com.selnelia;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrofen.taxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.com.selnelia.actividad.SDFragment;
import pe.com.selnelia.binder.SDBindView;

/** The base classes' own work: a fragment's layout with its views bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseClassesTest {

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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertSame(fragment.getView(), fragment.label);
    }
}
