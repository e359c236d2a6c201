package zallevio.client.app.compose.features.card.view;

import android.webkit.ValueCallback;

import timber.log.Timber;

/**
 * Handles the result of a script evaluation. The received value is ignored and only a log line is
 * written.
 */
public final class JwtInjectCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        int counter = CardViewKt$AddCardWebScreen$2$1$1$3.counter;
        Timber.Forest.a("Injected JWT into Angular context");
    }
}
