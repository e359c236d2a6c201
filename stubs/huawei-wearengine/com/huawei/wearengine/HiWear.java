// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

public final class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }
}
