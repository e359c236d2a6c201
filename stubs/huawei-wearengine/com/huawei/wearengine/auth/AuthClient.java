// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

public final class AuthClient {
    /** Without the watch's service nothing is granted. */
    public Task<Boolean> checkPermission(Permission permission) {
        return Task.ofResult(false);
    }

    /** Without the watch's service the request ends as cancelled. */
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        callback.onCancel();
        return Task.ofResult(null);
    }
}
