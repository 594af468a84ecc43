/*
 * Empty marker interface: implementers gain a shared type but no methods.
 */
package com.fenlerix.bluetoothled.common.bean;

public interface ParamItem {
}
