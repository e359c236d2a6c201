/*
 * JwtInjectCallback ignores the string it receives and writes a fixed debug line through Timber.
 */
package zallevio.client.app.compose.features.card.view;

import android.webkit.ValueCallback;

import timber.log.Timber;

public final class JwtInjectCallback implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String value) {
        Timber.Forest.d("Injected JWT into Angular context");
    }
}
