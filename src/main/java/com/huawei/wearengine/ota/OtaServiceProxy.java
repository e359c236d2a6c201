package com.huawei.wearengine.ota;

import android.os.IBinder;

import com.huawei.wearengine.OtaManager;
import com.huawei.wearengine.b_2;

/**
 * Implements the eight OtaManager operations plus the b_2 interface. asBinder returns null, so
 * this object has no binder of its own to send across processes. Callers reach the service through
 * the method calls, not through a binder taken from this proxy.
 */
public class OtaServiceProxy implements OtaManager, b_2 {
    @Override
    public final void k0() {
        throw null;
    }

    @Override
    public final void getConnectedDevices() {
        throw null;
    }

    @Override
    public final int i0() {
        throw null;
    }

    @Override
    public final int w1() {
        throw null;
    }

    @Override
    public final void Q() {
        throw null;
    }

    @Override
    public final void o0() {
        throw null;
    }

    @Override
    public final void f() {
        throw null;
    }

    @Override
    public final void e1() {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
