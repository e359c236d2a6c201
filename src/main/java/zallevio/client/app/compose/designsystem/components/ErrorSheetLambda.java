package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompone ErrorSheet con los argumentos capturados.
 */
public final class ErrorSheetLambda implements Function2 {

    public final String title;
    public final String message;
    public final Function0 onRetry;
    public final int flags;

    /**
     * The flags are passed on to ErrorSheet with their low bit set when this scope re-runs.
     */
    public ErrorSheetLambda(String str, String str2, Function0 function0, int i3) {
        this.title = str;
        this.message = str2;
        this.onRetry = function0;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // ErrorSheet takes the strings and the retry callback before the composer and the flags.
        // Keep this order if its signature changes.
        ErrorSheetKt.ErrorSheet(this.title, this.message, this.onRetry, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return unit;
    }
}
