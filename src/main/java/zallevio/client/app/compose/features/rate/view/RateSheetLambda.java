/*
 * Composable callback that draws a title with a message in one of two styles. Kind 0 uses
 * RateViewKt.titledMessage and any other kind uses RedeemPointsSheetKt.sheetHeader.
 */
package zallevio.client.app.compose.features.rate.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.sharedui.RedeemPointsSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RateSheetLambda implements Function2 {
    public final int kind;
    public final String title;
    public final String message;

    /**
     * The changed argument comes first but is not stored. Note that title and message follow kind
     * here.
     */
    public RateSheetLambda(int changed, int kind, String title, String message) {
        this.kind = kind;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();

        switch (kind) {
            case 0:
                RateViewKt.titledMessage(this.title, this.message, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // This branch derives its flags from 7, not 1, so the two kinds pass different
                // changed flags for the same inputs.
                RedeemPointsSheetKt.sheetHeader(this.title, this.message, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }

    }
}
