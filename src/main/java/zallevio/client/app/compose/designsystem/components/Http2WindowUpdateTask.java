package zallevio.client.app.compose.designsystem.components;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

/**
 * Zero-argument actions.
 *
 * Kind 0: passes value - 1, not below the bound in {@code streamId}, to the Function1 target.
 * Kind 1: passes value + 1, not above the bound in {@code streamId}, to the Function1 target.
 * Other kinds: writes a frame on the target Http2Connection's writer.
 */
public final class Http2WindowUpdateTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    /**
     * For kinds 0 and 1 this field holds the clamp bound; only other kinds pass it on as a stream
     * id.
     */
    public final int streamId;
    public final int value;

    public Http2WindowUpdateTask(Object target, int streamId, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.streamId = streamId;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            // A value already past the bound snaps to it. Bound 1 with value 0 yields 1, a rise
            // rather than a fall.
            case 0: {
                // Decrement, clamped to the lower bound
                ((kotlin.jvm.functions.Function1) target).invoke(
                        java.lang.Math.max(streamId, value - 1));
                return kotlin.Unit.INSTANCE;
            }
            // At the bound the value stays put: bound 10 with value 10 yields min(10, 11) = 10.
            case 1: {
                // Increment, clamped to the upper bound
                ((kotlin.jvm.functions.Function1) target).invoke(
                        java.lang.Math.min(streamId, value + 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // An I/O failure is reported to the connection as PROTOCOL_ERROR
                Http2Connection connection = (Http2Connection) target;
                try {
                    // Keeps the IOException catch legal for the compiler
                    if (false) {
                        throw (IOException) null;
                    }
                    // Only IOException is caught. Any other exception propagates to the caller of
                    // invoke.
                    connection.x.m(streamId, value, true);
                } catch (IOException e) {
                    ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                    // Unit is returned on both paths.
                    connection.a(protocolError, protocolError, e);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
