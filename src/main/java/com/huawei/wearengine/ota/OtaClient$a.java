package com.huawei.wearengine.ota;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.util.concurrent.Callable;

/**
 * Callable that checks three required arguments through the common a_2.b helper: the
 * register-result callback, the device and the upgrade-status callback. If WearEngineException is
 * raised, the handler checks the register-result callback again and passes the exception's code to
 * WearEngineErrorCode.a.
 */
class OtaClient$a implements Callable {
    @Override
    public final Object call() {
        try {
            com.huawei.wearengine.common.a_2.b(null, "onRegisterResultCallback must not be null");
            com.huawei.wearengine.common.a_2.b(null, "device must not be null");
            com.huawei.wearengine.common.a_2.b(null, "upgradeStatusCallBack must not be null");
            throw null;
        } catch (WearEngineException e) {
            com.huawei.wearengine.common.a_2.b(null, "onRegisterResultCallback must not be null");
            WearEngineErrorCode.a(e.a);
            throw null;
        }
    }
}
