/*
 * Declares an empty class with no fields or methods; its type alone identifies it.
 */
package com.fenlerix.bluetoothled.util;

public class StartScrollEvent {
}
