package com.huawei.wearengine.ota;

/**
 * Concrete upgrade callback; UpgradeBinderCallBack.a_2.onTransact casts its receiver to this type.
 */
class OtaClient$i extends UpgradeBinderCallBack.a_2 {
}
