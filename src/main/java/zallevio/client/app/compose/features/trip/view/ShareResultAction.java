/*
 * Copies a non-blank text to the clipboard in a coroutine launched on the given scope, then runs
 * the onCopied callback. The callback runs whether or not anything was copied.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.ui.platform.Clipboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShareResultAction implements Function0 {
    public final String text;
    public final Function0 onCopied;
    public final CoroutineScope scope;
    public final Clipboard clipboard;

    public ShareResultAction(final String text, final Function0 onCopied, final CoroutineScope scope, final Clipboard clipboard) {
        this.text = text;
        this.onCopied = onCopied;
        this.scope = scope;
        this.clipboard = clipboard;
    }

    @Override
    public final Object invoke() {
        String s;
        // A null or blank text such as "   " skips the copy. s holds the text only when it has at
        // least one non-whitespace character.
        if ((s = this.text) != null && (s = StringsKt.isBlank(s) ? null : this.text) != null) {
            final TripViewKt$ShareResultDialog$1$1$3$2$1$2$1 tripViewKt$ShareResultDialog$1$1$3$2$1$2$1 = new TripViewKt$ShareResultDialog$1$1$3$2$1$2$1(s, this.clipboard, null);
            BuildersKt.c(this.scope, null, null, tripViewKt$ShareResultDialog$1$1$3$2$1$2$1, 3);
        }
        // Runs right after the launch call returns. The copy coroutine is not awaited here.
        this.onCopied.invoke();
        return Unit.INSTANCE;
    }
}
