package com.fenlerix.bluetoothled.event;

import com.fenlerix.bluetoothled.bean.MainBean;

import java.util.List;

/**
 * Sticky event handing the groups and devices of the opened scene (old mesh beans) to the next
 * screen.
 */
public class SceneContentDataGotEvent {

    private List<MainBean> list;

    public SceneContentDataGotEvent(List<MainBean> list) {
        this.list = list;
    }

    public List<MainBean> getList() {
        return list;
    }
}
