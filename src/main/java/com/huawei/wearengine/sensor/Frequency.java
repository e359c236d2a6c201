/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.huawei.wearengine.sensor;

public class Frequency {
}
