// Stand-in for the Huawei Wear Engine SDK, a watch's device API that no registry here serves. No
// watch is rebuilt: no device is ever found, so the clients answer "none" and nothing is sent.
package com.huawei.wearengine.auth;

public final class Permission {
    public static final Permission DEVICE_MANAGER = new Permission("deviceManager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
