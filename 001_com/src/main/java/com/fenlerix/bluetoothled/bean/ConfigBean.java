package com.fenlerix.bluetoothled.bean;

/**
 * One teleprompter setting: a name and an int value (a speed, a size or a colour resource).
 */
public class ConfigBean {
    private String configName;
    private Integer configValue;

    public ConfigBean() {
    }

    public ConfigBean(String configName, Integer configValue) {
        this.configName = configName;
        this.configValue = configValue;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Integer getConfigValue() {
        return configValue;
    }

    public void setConfigValue(Integer configValue) {
        this.configValue = configValue;
    }

    public int getIntValue() {
        return configValue == null ? 0 : configValue;
    }
}
