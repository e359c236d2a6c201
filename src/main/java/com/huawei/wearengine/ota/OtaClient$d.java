package com.huawei.wearengine.ota;

import java.util.concurrent.Callable;

/**
 * Callable task whose call method reads no fields or arguments.
 */
class OtaClient$d
        implements Callable {
    @Override
    public final Object call() {
        throw null;
    }
}
