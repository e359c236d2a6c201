/*
 * Hosts AdapterPlaces in a RecyclerView on a themed activity with a single place, lays it out by
 * hand so the row exists, and clicks the row's star. Marking a non-favourite flips the bean and
 * calls onItemFavsNew at once. Unmarking a favourite first shows a dialog, and only clicking its
 * accept label flips the bean and records the change. Each test checks the bean, the recorded
 * callbacks and which star icon is visible.
 */
package com.belrofen.taxi.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.place.AdapterPlaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.listener.OnItemFavoritoListener;

/** The star of a place in the search results: marking is at once, unmarking only once confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterPlacesTest {

    /**
     * One "name=flag" entry per onItemFavsNew call, for example "Casa=true"; it stays empty while
     * a confirmation is pending.
     */
    private final List<String> changes = new ArrayList<>();
    /**
     * Set by showResult and read by row(); each test builds its own list.
     */
    private RecyclerView list;

    private static BeanPlaces place(String name, boolean favorite) {
        BeanPlaces place = new BeanPlaces();
        place.setNombre(name);
        place.setFavorite(favorite);
        return place;
    }

    /** The search results showing one place (a row fills the list's height). */
    private BeanPlaces showResult(String name, boolean favorite) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the views inflated later get a MaterialComponents
        // theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity screen = controller.setup().get();
        BeanPlaces shown = place(name, favorite);
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // Wrapped in an ArrayList so the adapter gets a resizable list rather than the fixed-size
        // view from Arrays.asList; the item-click listener does nothing.
        list.setAdapter(new AdapterPlaces(new ArrayList<>(Arrays.asList(shown)), item -> { },
                new OnItemFavoritoListener() {
                    @Override
                    public void onItemFavsNew(Object item, boolean isFav) {
                        // Only this callback is recorded; onItemFavsUpdate calls are ignored by
                        // the tests.
                        changes.add(((BeanPlaces) item).getNombre() + "=" + isFav);
                    }

                    @Override
                    public void onItemFavsUpdate(Object item, boolean isFav, int position, boolean isNew) {
                    }
                }));
        screen.setContentView(list);
        // The list is measured and laid out by hand at 1080x1920 so the holder at position 0 is
        // bound; otherwise findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return shown;
    }

    private View row() {
        // Looked up afresh on each call, so a rebind after a click is still seen.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static View withText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given string
        // exactly, or null if none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPlaceIsMarkedFavouriteAtOnce() {
        BeanPlaces home = showResult("Casa", false);
        assertEquals(View.VISIBLE, row().findViewById(R.id.afmrs_fav_off).getVisibility());

        row().findViewById(R.id.afmrs_lay_fav).performClick();

        assertTrue(home.isFavorite());
        assertEquals(Arrays.asList("Casa=true"), changes);
        assertEquals(View.VISIBLE, row().findViewById(R.id.afmrs_fav_on).getVisibility());
        assertEquals(View.GONE, row().findViewById(R.id.afmrs_fav_off).getVisibility());
    }

    @Test
    public void aFavouriteIsUnmarkedOnlyAfterTheConfirmation() {
        BeanPlaces office = showResult("Oficina", true);
        row().findViewById(R.id.afmrs_lay_fav).performClick();
        // Idling lets the confirmation dialog show; at this point neither the bean nor the changes
        // list has been touched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(office.isFavorite());
        assertTrue(changes.isEmpty());

        Dialog sheet = ShadowDialog.getLatestDialog();
        // The accept button is found by its label from the string resource, not by a view id.
        String accept = list.getContext().getString(pe.com.selnelia.R.string.sd_button_text_accept);
        withText(sheet.getWindow().getDecorView(), accept).performClick();

        assertFalse(office.isFavorite());
        assertEquals(Arrays.asList("Oficina=false"), changes);
        assertEquals(View.VISIBLE, row().findViewById(R.id.afmrs_fav_off).getVisibility());
    }
}
