/*
 * Declares a Binder interface of eight operations, with three implementations. Stub is the
 * receiving side. For each numbered call, onTransact checks the interface token, reads that call's
 * arguments from the Parcel in the sender's order, and adapts each callback binder through the
 * matching callback type's x1. It then calls the operation mapped to that code. Proxy and Default
 * implement the same eight methods, and both return null from asBinder.
 */
package com.huawei.wearengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.connect.ServiceConnectCallback;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.ota.CheckBinderCallback;
import com.huawei.wearengine.ota.DeviceListBinderCallback;
import com.huawei.wearengine.ota.UpgradeBinderCallBack;
import com.huawei.wearengine.ota.UpgradeStatusBinderCallBack;

public interface OtaManager
        extends IInterface {
    /**
     * Called for transaction code 2, after an optional Device and a CheckBinderCallback binder are
     * read.
     */
    void k0();

    /**
     * Called for transaction code 1, after a DeviceListBinderCallback binder is read. No Device is
     * read for this code.
     */
    void getConnectedDevices();

    /**
     * Called for transaction code 8, after a ServiceConnectCallback binder is read. It is declared
     * to return an int.
     */
    int i0();

    /**
     * Called for transaction code 7, which carries the same single ServiceConnectCallback binder
     * as code 8.
     */
    int w1();

    /**
     * Called for transaction code 6, which carries only an optional Device.
     */
    void Q();

    /**
     * Called for transaction code 4, after an optional Device and an UpgradeStatusBinderCallBack
     * binder are read.
     */
    void o0();

    /**
     * Called for transaction code 5, which has the same argument layout as code 4.
     */
    void f();

    /**
     * Called for transaction code 3, after an optional Device, a string and an
     * UpgradeBinderCallBack binder are read, in that order.
     */
    void e1();

    /**
     * Receiving-side base class. Because it is itself the Binder, asBinder returns this object,
     * and incoming calls arrive through onTransact.
     */
    abstract class Stub extends Binder
            implements OtaManager {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code,
                Parcel data,
                Parcel reply,
                int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                // Case order does not affect a switch. The default label listed first still
                // catches only codes that match no case and passes them to Binder.onTransact.
                switch (code) {
                    default:
                        return super.onTransact(code, data, reply, flags);
                    case 8:
                        // enforceInterface must come first in every case. It consumes the
                        // interface token at the head of the parcel and rejects a parcel written
                        // for another interface. Reading arguments before it would shift every
                        // field.
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        ServiceConnectCallback.Stub.x1(data.readStrongBinder());
                        i0();
                        throw null;
                    case 7:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        ServiceConnectCallback.Stub.x1(data.readStrongBinder());
                        w1();
                        throw null;
                    case 6:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        // An int flag comes before an optional Device: nonzero means a Device
                        // follows, zero means none was written. The Device is skipped in that
                        // case, so the next read lines up with the next argument.
                        if (data.readInt() != 0) {
                            Device.CREATOR.createFromParcel(data);
                        }
                        Q();
                        throw null;
                    case 5:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        if (data.readInt() != 0) {
                            Device.CREATOR.createFromParcel(data);
                        }
                        UpgradeStatusBinderCallBack.a_2.x1(data.readStrongBinder());
                        f();
                        throw null;
                    case 4:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        if (data.readInt() != 0) {
                            Device.CREATOR.createFromParcel(data);
                        }
                        UpgradeStatusBinderCallBack.a_2.x1(data.readStrongBinder());
                        o0();
                        throw null;
                    case 3:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        if (data.readInt() != 0) {
                            Device.CREATOR.createFromParcel(data);
                        }
                        // The string sits between the Device and the callback binder. It must be
                        // read even though it is not kept, or readStrongBinder would take the
                        // wrong slot.
                        data.readString();
                        UpgradeBinderCallBack.a_2.x1(data.readStrongBinder());
                        e1();
                        throw null;
                    case 2:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        if (data.readInt() != 0) {
                            Device.CREATOR.createFromParcel(data);
                        }
                        CheckBinderCallback.a_2.x1(data.readStrongBinder());
                        k0();
                        throw null;
                    case 1:
                        data.enforceInterface("com.huawei.wearengine.OtaManager");
                        DeviceListBinderCallback.a_2.x1(data.readStrongBinder());
                        getConnectedDevices();
                        throw null;
                }
            } else {
                // Answers the interface-descriptor query by writing the descriptor string and
                // reporting the transaction as handled.
                reply.writeString("com.huawei.wearengine.OtaManager");
                return true;
            }
        }

        public static class Proxy
                implements OtaManager {
            @Override
            public final IBinder asBinder() {
                return null;
            }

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
        }
    }

    /**
     * Implementation of all eight operations with no binder behind it; asBinder returns null.
     */
    class Default implements OtaManager {
        @Override
        public final IBinder asBinder() {
            return null;
        }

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
    }
}
