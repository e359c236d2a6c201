package com.huawei.wearengine.ota;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.util.concurrent.Callable;

/**
 * Callable that checks the upgrade-status callback and the device through the common a_2.b helper.
 * On WearEngineException, it rechecks that callback and converts the exception's code with
 * WearEngineErrorCode.a.
 */
class OtaClient$k implements Callable {
    @Override
    public final Object call() {
        try {
            com.huawei.wearengine.common.a_2.b(null, "upgradeStatusCallBack must not be null");
            com.huawei.wearengine.common.a_2.b(null, "device must not be null");
            throw null;
        } catch (WearEngineException e) {
            com.huawei.wearengine.common.a_2.b(null, "upgradeStatusCallBack must not be null");
            WearEngineErrorCode.a(e.a);
        }
        throw null;
    }
}
