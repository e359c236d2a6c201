/*
 * Callback interface for check results. a_2 receives transaction code 1, carrying an optional
 * Device and a string, and casts itself to OtaClient$g. x1 turns a raw IBinder into this
 * interface: it reuses the local object when one is registered, and otherwise wraps the binder in
 * a_3.
 */
package com.huawei.wearengine.ota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

public interface CheckBinderCallback
        extends IInterface {
    abstract class a_2 extends Binder
            implements CheckBinderCallback {
        /**
         * A null binder gives null. queryLocalInterface finds an object only when the binder is in
         * this process and was registered under this descriptor, so an in-process callback is
         * returned as is; any other binder is wrapped.
         */
        public static CheckBinderCallback x1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.huawei.wearengine.ota.CheckBinderCallback");
            if (iInterface != null) {
                if ((iInterface instanceof CheckBinderCallback)) {
                    return (CheckBinderCallback) iInterface;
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
                    data.enforceInterface("com.huawei.wearengine.ota.CheckBinderCallback");
                    // A nonzero flag means a Device was written before the string; zero means the
                    // string comes next.
                    if (0 != data.readInt()) {
                        Device device = Device.CREATOR.createFromParcel(data);
                    }
                    data.readString();
                    // The cast requires the receiving object to be an OtaClient$g. Any other
                    // subclass of a_2 would fail here with ClassCastException.
                    OtaClient$g callback = (OtaClient$g) this;
                    throw null;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.huawei.wearengine.ota.CheckBinderCallback");
            return true;
        }

        public static class a_3
                implements CheckBinderCallback {
            /**
             * The raw binder stored by x1. asBinder hands it back, so the wrapper can be sent
             * across Binder again.
             */
            public IBinder a;

            @Override
            public final IBinder asBinder() {
                return a;
            }
        }
    }
}
