// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.List;

public final class DeviceClient {
    public Task<Boolean> hasAvailableDevices() {
        return Task.ofResult(false);
    }

    public Task<List<Device>> getBondedDevices() {
        return Task.ofResult(Collections.<Device>emptyList());
    }
}
