/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.huawei.wearengine.utils.json;

public class SensorJsonUtil {
}
