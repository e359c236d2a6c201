package com.huawei.wearengine.ota;

import com.huawei.wearengine.connect.ServiceConnectCallback;

/**
 * Subclass of the connection-callback Stub that supplies the y1 override.
 */
class OtaClient$1 extends ServiceConnectCallback.Stub {
    @Override
    public final void y1() {
        throw null;
    }
}
