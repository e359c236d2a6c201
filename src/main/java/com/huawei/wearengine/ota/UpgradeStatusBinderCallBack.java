package com.huawei.wearengine.ota;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

/**
 * Callback interface for upgrade status. a_2 handles transaction code 1 by reading an optional
 * Device and a string, casting itself to the package's a_2 subclass, and sending the Device back
 * in the reply. x1 adapts a raw IBinder: it uses the local object when one is registered in this
 * process, and otherwise wraps the binder in a_3.
 */
public interface UpgradeStatusBinderCallBack
        extends IInterface {
    abstract class a_2 extends Binder
            implements UpgradeStatusBinderCallBack {
        /**
         * A null binder gives null. A binder with no matching local object under this descriptor
         * is wrapped in a_3, not cast.
         */
        public static UpgradeStatusBinderCallBack x1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.huawei.wearengine.ota.UpgradeStatusBinderCallBack");
            if (iInterface != null) {
                if ((iInterface instanceof UpgradeStatusBinderCallBack)) {
                    return (UpgradeStatusBinderCallBack) iInterface;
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
                    data.enforceInterface("com.huawei.wearengine.ota.UpgradeStatusBinderCallBack");
                    Device device;
                    // The Device is kept in a variable here, unlike the other callbacks, because
                    // the reply below echoes it back.
                    if (data.readInt() != 0) {
                        device = Device.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    data.readString();
                    com.huawei.wearengine.ota.a_2 callback = (com.huawei.wearengine.ota.a_2) this;
                    // The no-exception header must be written first, so the caller's exception
                    // check passes before it reads the result fields.
                    reply.writeNoException();
                    // The Device is echoed with the same presence flag as the request. With no
                    // Device, the reply holds only the header and the int 0. With one, it holds 1
                    // followed by the Device, written with flag 1, the Parcelable return-value
                    // flag.
                    if (device != null) {
                        reply.writeInt(1);
                        device.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.huawei.wearengine.ota.UpgradeStatusBinderCallBack");
            return true;
        }

        public static class a_3
                implements UpgradeStatusBinderCallBack {
            /**
             * The binder stored by x1 and returned unchanged from asBinder.
             */
            public IBinder a;

            @Override
            public final IBinder asBinder() {
                return a;
            }
        }
    }
}
