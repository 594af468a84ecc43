// Stand-in for com.isvsa's OnColorStatusChange: receives the colour the camera sees.
package com.isvsa;

public interface OnColorStatusChange {
    void onColorChange(int color);
}
