// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.device.Device;

public final class P2pClient {
    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String peerFingerPrint) {
        this.peerFingerPrint = peerFingerPrint;
        return this;
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        return Task.ofResult(false);
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        return noDevice();
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return noDevice();
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        return Task.ofResult(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return noDevice();
    }

    private static Task<Void> noDevice() {
        return Task.ofException(new IllegalStateException("no watch connected"));
    }
}
