/*
 * Plain holder of a tab index, a view type and one settings object per tool (RGBW, HSI, CCT, FX,
 * INT). It is built by two factories: fromDeviceStatus stores all given references, while
 * forAppDefaultTab sets only the tab and view type and leaves every tool field null.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;

/**
 * 绘图布光「单设备控制」内存镜像：记录当前 Tab、视图类型与各工具参数。
 */
public class DiagramControlToolSyncSnapshot {

    /**
     * Stored unchanged; the meaning of these numbers comes from the callers.
     */
    public int activeTabIndex;
    public int activeViewType;
    public ItemRGBW rgbw;
    public ItemHSI hsi;
    public ItemCCT cct;
    public ItemFX fx;
    public ItemINT itemInt;

    public static DiagramControlToolSyncSnapshot fromDeviceStatus(int activeTab, int activeType,
                                                                  ItemRGBW rgbw,
                                                                  ItemHSI hsi,
                                                                  ItemCCT cct,
                                                                  ItemFX fx,
                                                                  ItemINT itemInt) {
        // The items are assigned, not copied, so later changes to the passed objects show through
        // this snapshot.
        DiagramControlToolSyncSnapshot s = new DiagramControlToolSyncSnapshot();
        s.activeTabIndex = activeTab;
        s.activeViewType = activeType;
        s.rgbw = rgbw;
        s.hsi = hsi;
        s.cct = cct;
        s.fx = fx;
        s.itemInt = itemInt;
        return s;
    }

    /**
     * 仅记录默认工具 Tab 与视图类型，各工具参数留空。
     */
    public static DiagramControlToolSyncSnapshot forAppDefaultTab(int activeTabIndex, int activeViewType) {
        // The tool fields keep Java's default value of null.
        DiagramControlToolSyncSnapshot s = new DiagramControlToolSyncSnapshot();
        s.activeTabIndex = activeTabIndex;
        s.activeViewType = activeViewType;
        return s;
    }
}
