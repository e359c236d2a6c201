package com.huawei.wearengine.ota;

/**
 * Public class that declares no fields or methods; the Callable and callback helpers sit beside
 * it.
 */
public class OtaClient {
}
