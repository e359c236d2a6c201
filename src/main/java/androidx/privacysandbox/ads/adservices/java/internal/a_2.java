/*
 * Bridges a coroutine Deferred to CallbackToFutureAdapter's Resolver, so a future can be resolved
 * through the completer handed to e.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final Deferred deferred;

    public a_2(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object e(CallbackToFutureAdapter.Completer completer) {
        // The deferred is cast to JobSupport, so any other implementation throws
        // ClassCastException. The returned string becomes the future's descriptive tag.
        Deferred deferred = this.deferred;
        ((JobSupport) deferred).w(new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred));
        return "Deferred.asListenableFuture";
    }
}
