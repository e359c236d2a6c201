package com.huawei.wearengine.ota;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable that checks the device-list callback through the common a_2.b helper. On
 * WearEngineException, it rechecks that callback, converts the exception's code with
 * WearEngineErrorCode.a, and prepares an empty list as the fallback result.
 */
class OtaClient$f implements Callable {
    @Override
    public final Object call() {
        try {
            com.huawei.wearengine.common.a_2.b(null, "deviceListCallback must not be null");
            throw null;
        } catch (WearEngineException e) {
            com.huawei.wearengine.common.a_2.b(null, "deviceListCallback must not be null");
            WearEngineErrorCode.a(e.a);
            List list = Collections.emptyList();
        }
        throw null;
    }
}
