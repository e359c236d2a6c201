/*
 * Runnable that delivers a call's outcome to a Retrofit Callback, for running on an executor.
 * Selector 0 treats the payload as a Response and reports it. Any other value treats the payload
 * as a Throwable and reports failure with it.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 callbackWrapper, Callback callback, Object payload, int n) {
        this.a = n;
        this.b = callbackWrapper;
        this.c = callback;
        this.d = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default: {
                // The cast throws ClassCastException if a non-Throwable payload was stored for
                // this selector.
                Throwable t = (Throwable)this.d;
                this.c.onFailure(this.b.b, t);
                break;
            }
            case 0: {
                Response response = (Response)this.d;
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall = this.b.b;
                // If m() on the wrapped call returns true, the response is dropped and the
                // callback gets onFailure with an IOException saying Canceled instead.
                if (executorCallbackCall.b.m()) {
                    this.c.onFailure(executorCallbackCall, new IOException("Canceled"));
                    break;
                } else {
                    this.c.onResponse(executorCallbackCall, response);
                }
            }
        }
    }
}
