package com.huawei.wearengine.ota;

/**
 * Concrete check callback; CheckBinderCallback.a_2.onTransact casts its receiver to this type.
 */
class OtaClient$g extends CheckBinderCallback.a_2 {
}
