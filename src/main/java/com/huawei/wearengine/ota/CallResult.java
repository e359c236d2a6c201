/*
 * Builds a fixed description: status and error code are always written as 0, and the message part
 * comes from a helper given null and the closing brace.
 */
package com.huawei.wearengine.ota;

public class CallResult {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CallResult{mStatus=");
        builder.append(0);
        builder.append(", errorCode=");
        builder.append(0);
        builder.append(", errorMsg=");
        return android.support.v4.media.a_2.t(builder, null, "}");
    }
}
