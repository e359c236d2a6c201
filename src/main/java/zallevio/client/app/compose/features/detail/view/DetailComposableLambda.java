/*
 * Restarts one of three composables when Compose calls invoke with a Composer, choosing by
 * variant: a detail info row for 0, a plain text menu button for 1 and a places list for any other
 * value. The constructors capture the call's arguments in number, data, target and changed. invoke
 * casts data and target back to the types the chosen composable needs, so variant and stored types
 * must agree or the cast throws ClassCastException.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.features.menu.MenuViewKt;
import zallevio.client.app.compose.sharedui.PlacesListKt;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailComposableLambda implements Function2 {
    // Selects which composable is restarted by invoke.
    public final int variant;
    public final int number;
    public final Serializable data;
    public final Object target;
    public final int changed;

    /**
     * Stores a String as data, so it fits variants 0 and 1; with variant 2 the default branch
     * would fail casting it to ArrayList.
     */
    public DetailComposableLambda(int number, int changed, int variant, Object target, String text) {
        this.variant = variant;
        this.number = number;
        this.data = text;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int changedFlags;
        switch (this.variant) {
            case 0:
                String text = (String) this.data;
                Modifier modifier = (Modifier) this.target;
                composer = (Composer) obj;
                // Sets the lowest bit of the stored flags before passing them on, the same way in
                // every branch; the second invoke argument is never read.
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DetailViewKt.infoRow(this.number, text, modifier, composer, changedFlags);
                break;
            case 1:
                String label = (String) this.data;
                Function0 onClick = (Function0) this.target;
                composer = (Composer) obj;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MenuViewKt.PlainTextButton(this.number, label, onClick, composer, changedFlags);
                break;
            default:
                ArrayList places = (ArrayList) this.data;
                Function1 onSelect = (Function1) this.target;
                composer = (Composer) obj;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlacesListKt.PlacesList(places, this.number, onSelect, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes variant at 2, which falls to the default branch, so objects built here always restart
     * the places list with an ArrayList.
     */
    public DetailComposableLambda(ArrayList places, int number, Function1 onSelect, int changed) {
        this.variant = 2;
        this.data = places;
        this.number = number;
        this.target = onSelect;
        this.changed = changed;
    }
}
