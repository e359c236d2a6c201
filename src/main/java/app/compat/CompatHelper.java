package app.compat;

import android.net.ssl.SSLSockets;
import android.os.Trace;
import android.text.TextPaint;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {
    public static int textRunCursor(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context runs from 0 to i, left-to-right, with offset i2 and cursor option 0.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 0);
    }

    public static void setTraceCounter(long j, String str) {
        Trace.setCounter(str, j);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
