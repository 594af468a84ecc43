/*
 * Carries a list of MainBean scene content items, set once by the constructor and exposed
 * read-only through getList.
 */
package com.fenlerix.bluetoothled.common.event;

import com.fenlerix.bluetoothled.common.bean.MainBean;

import java.util.List;

public class SceneContentDataGotEvent {

    private List<MainBean> list;

    public SceneContentDataGotEvent(List<MainBean> list) {
        this.list = list;
    }

    public List<MainBean> getList() {
        return list;
    }
}
