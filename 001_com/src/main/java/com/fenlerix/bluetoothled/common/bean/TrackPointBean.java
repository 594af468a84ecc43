/*
 * A plain field holder for one tracked event, recording phone and device identity, app version,
 * button and URL details, network, timing and failure cause. It is not Parcelable and carries no
 * logic beyond accessors. Only packageStatus has a non-default starting value. toString covers the
 * event fields but leaves out phoneModel, packageStatus, ip, devMac, devModel and relevanceId.
 */
package com.fenlerix.bluetoothled.common.bean;

public class TrackPointBean {

    private String phoneModel;
    /**
     * Starts as "new" until setPackageStatus replaces it, and null may be set as well.
     */
    private String packageStatus = "new";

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
     * isOrderByAvg/setOrderByAvg and getIsOrderByAvg/setIsOrderByAvg read and write the same
     * field, so a value set through either pair is seen by both.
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

    private String ip;
    private String devMac;
    private String devModel;

    private String appVersion;
    private int baseType;
    private String baseUrl;
    private String buttonName;
    private String buttonUrl;
    /**
     * endTime, startTime and relevanceId are boxed Long, so null means unset, as distinct from 0.
     * Assigning a null one to a primitive long throws NullPointerException on unboxing.
     */
    private Long endTime;
    private String failureCause;
    private boolean isOrderByAvg;
    private int network;
    private Long startTime;
    private int terminalType;
    private int version;
    private Long relevanceId;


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
        // network is an int but prints inside single quotes. For example, network 1 appears as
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
