package com.huawei.wearengine.ota;

/**
 * Concrete device-list callback; DeviceListBinderCallback.a_2.onTransact casts its receiver to
 * this type.
 */
class OtaClient$e extends DeviceListBinderCallback.a_2 {
}
