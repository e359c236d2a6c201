/*
 * Static wrappers forward to Android platform calls: a text-run cursor query on a paint, a named
 * trace counter update, and turning on session tickets for an SSL socket.
 */
package app.compat;

import android.net.ssl.SSLSockets;
import android.os.Trace;
import android.text.TextPaint;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {
    public static int textRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // The context runs from 0 to contextEnd, left-to-right, at offset with cursor option 0.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    /**
     * Takes the value before the name, the reverse of the order that Trace.setCounter expects.
     */
    public static void setTraceCounter(long counterValue, String counterName) {
        Trace.setCounter(counterName, counterValue);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
