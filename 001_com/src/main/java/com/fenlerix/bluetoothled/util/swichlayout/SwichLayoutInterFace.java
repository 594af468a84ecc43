/*
 * Declares the enter and exit layout-switch hooks that an implementer supplies.
 */
package com.fenlerix.bluetoothled.util.swichlayout;

public interface SwichLayoutInterFace {
    public void setEnterSwichLayout();

    public void setExitSwichLayout();
}
