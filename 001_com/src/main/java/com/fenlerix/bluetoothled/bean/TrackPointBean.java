/*
 * Carries one tracking record through private fields and getter/setter pairs. The record holds app
 * and phone details, device MAC and model, page and button addresses, start and end times,
 * network, a failure cause and a relevance id. packageStatus starts as "new". Other object fields
 * start null, and int and boolean fields start at 0 and false. toString prints only part of the
 * record.
 */
package com.fenlerix.bluetoothled.bean;

public class TrackPointBean {
    private String appVersion;
    private int baseType;
    private String baseUrl;
    private String buttonName;
    private String buttonUrl;
    /**
     * endTime, startTime and relevanceId are boxed Long, so they stay null until set. Unboxing an
     * unset one into a long throws NullPointerException.
     */
    private Long endTime;
    private String failureCause;
    private boolean isOrderByAvg;
    private String ip;
    private int network;
    private Long startTime;
    private int terminalType;
    private int version;
    private String devMac;
    private String devModel;
    /**
     * Starting at "new" means a fresh record never reports a null packageStatus unless a caller
     * sets null explicitly.
     */
    private String packageStatus = "new";
    private String phoneModel;
    private Long relevanceId;

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    /**
     * Two accessor pairs reach the same isOrderByAvg field: isOrderByAvg/setOrderByAvg here and
     * getIsOrderByAvg/setIsOrderByAvg below. A write through either pair is seen by both getters.
     */
    public boolean isOrderByAvg() {
        return isOrderByAvg;
    }

    public void setOrderByAvg(boolean orderByAvg) {
        isOrderByAvg = orderByAvg;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public int getBaseType() {
        return baseType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public String getFailureCause() {
        return failureCause;
    }

    /**
     * Same field as setOrderByAvg above. This pair uses the getIs/setIs naming instead.
     */
    public void setIsOrderByAvg(boolean isOrderByAvg) {
        this.isOrderByAvg = isOrderByAvg;
    }

    public boolean getIsOrderByAvg() {
        return isOrderByAvg;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getNetwork() {
        return network;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public Long getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(Long relevanceId) {
        this.relevanceId = relevanceId;
    }

    @Override
    public String toString() {
        // ip, devMac, devModel, packageStatus, phoneModel and relevanceId are left out of this
        // text. network is an int but is wrapped in single quotes, so a value of 1 prints as
        // network='1'.
        return "TrackPointBean{" +
                "appVersion='" + appVersion + '\'' +
                ", baseType=" + baseType +
                ", baseUrl='" + baseUrl + '\'' +
                ", buttonName='" + buttonName + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", endTime=" + endTime +
                ", failureCause='" + failureCause + '\'' +
                ", isOrderByAvg=" + isOrderByAvg +
                ", network='" + network + '\'' +
                ", startTime=" + startTime +
                ", terminalType=" + terminalType +
                ", version=" + version +
                '}';
    }
}
