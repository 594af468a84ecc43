/*
 * Pairs a settings list title with an int setting type.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * 设置列表主标题
 */
public class ConfigTitleBean {

    public String titleName;
    public int settingType;
    /**
     * The only constructor needs both values; the fields are also public, so they can change
     * without the setters.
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
