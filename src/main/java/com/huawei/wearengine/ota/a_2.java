package com.huawei.wearengine.ota;

/**
 * Concrete upgrade-status callback; UpgradeStatusBinderCallBack.a_2.onTransact casts its receiver
 * to this type.
 */
class a_2 extends UpgradeStatusBinderCallBack.a_2 {
}
