/*
 * Callback interface for device lists. a_2 receives transaction code 1, reads a list of Device
 * objects, and casts itself to OtaClient$e. x1 adapts a raw IBinder: it returns the local object
 * when the binder lives in this process under this descriptor, and otherwise wraps it in a_3,
 * which stores the binder for asBinder.
 */
package com.huawei.wearengine.ota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

public interface DeviceListBinderCallback
        extends IInterface {
    abstract class a_2 extends Binder
            implements DeviceListBinderCallback {
        /**
         * A null binder gives null. A binder with no matching local object, which is the
         * cross-process case, is wrapped rather than cast.
         */
        public static DeviceListBinderCallback x1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.huawei.wearengine.ota.DeviceListBinderCallback");
            if (iInterface != null) {
                if ((iInterface instanceof DeviceListBinderCallback)) {
                    return (DeviceListBinderCallback) iInterface;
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
                    data.enforceInterface("com.huawei.wearengine.ota.DeviceListBinderCallback");
                    // createTypedArrayList reads a length and then each element behind its own
                    // presence flag, using Device.CREATOR, so the sender must have written a typed
                    // list.
                    data.createTypedArrayList(Device.CREATOR);
                    OtaClient$e callback = (OtaClient$e) this;
                    throw null;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.huawei.wearengine.ota.DeviceListBinderCallback");
            return true;
        }

        public static class a_3
                implements DeviceListBinderCallback {
            /**
             * The binder kept by x1 and returned unchanged from asBinder.
             */
            public IBinder a;

            @Override
            public final IBinder asBinder() {
                return a;
            }
        }
    }
}
