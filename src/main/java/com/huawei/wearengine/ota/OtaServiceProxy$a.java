package com.huawei.wearengine.ota;

import android.os.IBinder;

/**
 * Death recipient whose binderDied runs when the process behind a linked remote binder dies.
 */
class OtaServiceProxy$a
        implements IBinder.DeathRecipient {
    @Override
    public final void binderDied() {
        throw null;
    }
}
