/*
 * Pairs a title string with an integer setting type; both fields are public and also reachable
 * through getters and setters.
 */
package com.fenlerix.bluetoothled.bean;

public class ConfigTitleBean {
    /**
     * 标题名称
     */
    public String titleName;
    /**
     * 设置类型
     */
    public int settingType;

    /**
     * The only constructor, so every instance is created with both values supplied.
     */
    public ConfigTitleBean(String titleName, int settingType) {
        this.titleName = titleName;
        this.settingType = settingType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }
}
