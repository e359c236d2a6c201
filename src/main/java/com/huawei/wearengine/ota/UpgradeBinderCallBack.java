package com.huawei.wearengine.ota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

/**
 * Callback interface for upgrade results. a_2 receives transaction code 1, reading an optional
 * Device and a string, and casts itself to OtaClient$i. x1 adapts a raw IBinder: it returns the
 * registered local object when the binder is in this process, and otherwise wraps it in a_3, which
 * keeps the binder for asBinder.
 */
public interface UpgradeBinderCallBack
        extends IInterface {
    abstract class a_2 extends Binder
            implements UpgradeBinderCallBack {
        /**
         * A null binder gives null. A binder with no matching local object is wrapped instead of
         * cast, which covers the case where the callback lives in another process.
         */
        public static UpgradeBinderCallBack x1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.huawei.wearengine.ota.UpgradeBinderCallBack");
            if (iInterface != null) {
                if ((iInterface instanceof UpgradeBinderCallBack)) {
                    return (UpgradeBinderCallBack) iInterface;
                }
            }
            a_3 proxy = new a_3();
            proxy.a = binder;
            return proxy;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1598968902) {
                if (code == 1) {
                    data.enforceInterface("com.huawei.wearengine.ota.UpgradeBinderCallBack");
                    // A nonzero flag means a Device comes before the string; zero means the string
                    // is next.
                    if (0 != data.readInt()) {
                        Device device = Device.CREATOR.createFromParcel(data);
                    }
                    data.readString();
                    // The receiver must be an OtaClient$i, or the cast throws ClassCastException.
                    OtaClient$i callback = (OtaClient$i) this;
                    throw null;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.huawei.wearengine.ota.UpgradeBinderCallBack");
            return true;
        }

        public static class a_3
                implements UpgradeBinderCallBack {
            /**
             * The binder set by x1 and returned unchanged from asBinder.
             */
            public IBinder a;

            @Override
            public final IBinder asBinder() {
                return a;
            }
        }
    }
}
