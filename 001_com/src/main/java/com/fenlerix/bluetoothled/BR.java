/*
 * Integer ids of the data-binding variables el and vm, plus _all.
 */
package com.fenlerix.bluetoothled;

public class BR {
  public static final int _all = 0;

  public static final int el = 1;

  public static final int vm = 2;
}
