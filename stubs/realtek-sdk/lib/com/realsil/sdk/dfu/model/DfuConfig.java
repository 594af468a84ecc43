// Stand-in for the Realtek DFU SDK's update settings (com.realsil.sdk.dfu.model.DfuConfig).
package com.realsil.sdk.dfu.model;

import java.util.ArrayList;
import java.util.List;

public class DfuConfig {
    private String address;
    private String localName;
    private String filePath;
    private String fileSuffix = "bin";
    private int fileLocation;
    private int fileIndicator = -1;
    private int channelType;
    private int otaWorkMode;
    private int protocolType;
    private String otaServiceUuid;
    private byte[] secretKey;
    private boolean breakpointResumeEnabled;
    private boolean automaticActiveEnabled = true;
    private boolean batteryCheckEnabled;
    private int lowBatteryThreshold;
    private int batteryLevelFormat;
    private boolean versionCheckEnabled;
    private boolean icCheckEnabled;
    private boolean sectionSizeCheckEnabled;
    private boolean throughputEnabled;
    private boolean mtuUpdateEnabled;
    private boolean waitActiveCmdAckEnabled;
    private boolean conParamUpdateLatencyEnabled;
    private int latencyTimeout;
    private int handoverTimeout;
    private int logLevel;
    private int bufferCheckLevel;
    private boolean speedControlEnabled;
    private int controlSpeed;
    private final List<Integer> errorActions = new ArrayList<>();
    private final List<Integer> completeActions = new ArrayList<>();

    public DfuConfig() {
        completeActions.add(1);
    }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLocalName() { return localName; }
    public void setLocalName(String localName) { this.localName = localName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileSuffix() { return fileSuffix; }
    public void setFileSuffix(String fileSuffix) { this.fileSuffix = fileSuffix; }
    public int getFileLocation() { return fileLocation; }
    public void setFileLocation(int fileLocation) { this.fileLocation = fileLocation; }
    public int getFileIndicator() { return fileIndicator; }
    public void setFileIndicator(int fileIndicator) { this.fileIndicator = fileIndicator; }
    public int getChannelType() { return channelType; }
    public void setChannelType(int channelType) { this.channelType = channelType; }
    public int getOtaWorkMode() { return otaWorkMode; }
    public void setOtaWorkMode(int otaWorkMode) { this.otaWorkMode = otaWorkMode; }
    public int getProtocolType() { return protocolType; }
    public void setProtocolType(int protocolType) { this.protocolType = protocolType; }
    public String getOtaServiceUuid() { return otaServiceUuid; }
    public void setOtaServiceUuid(String otaServiceUuid) { this.otaServiceUuid = otaServiceUuid; }
    public byte[] getSecretKey() { return secretKey; }
    public void setSecretKey(byte[] secretKey) { this.secretKey = secretKey; }
    public boolean isBreakpointResumeEnabled() { return breakpointResumeEnabled; }
    public void setBreakpointResumeEnabled(boolean enabled) { this.breakpointResumeEnabled = enabled; }
    public boolean isAutomaticActiveEnabled() { return automaticActiveEnabled; }
    public void setAutomaticActiveEnabled(boolean enabled) { this.automaticActiveEnabled = enabled; }
    public boolean isBatteryCheckEnabled() { return batteryCheckEnabled; }
    public void setBatteryCheckEnabled(boolean enabled) { this.batteryCheckEnabled = enabled; }
    public int getLowBatteryThreshold() { return lowBatteryThreshold; }
    public void setLowBatteryThreshold(int threshold) { this.lowBatteryThreshold = threshold; }
    public int getBatteryLevelFormat() { return batteryLevelFormat; }
    public void setBatteryLevelFormat(int format) { this.batteryLevelFormat = format; }
    public boolean isVersionCheckEnabled() { return versionCheckEnabled; }
    public void setVersionCheckEnabled(boolean enabled) { this.versionCheckEnabled = enabled; }
    public boolean isIcCheckEnabled() { return icCheckEnabled; }
    public void setIcCheckEnabled(boolean enabled) { this.icCheckEnabled = enabled; }
    public boolean isSectionSizeCheckEnabled() { return sectionSizeCheckEnabled; }
    public void setSectionSizeCheckEnabled(boolean enabled) { this.sectionSizeCheckEnabled = enabled; }
    public boolean isThroughputEnabled() { return throughputEnabled; }
    public void setThroughputEnabled(boolean enabled) { this.throughputEnabled = enabled; }
    public boolean isMtuUpdateEnabled() { return mtuUpdateEnabled; }
    public void setMtuUpdateEnabled(boolean enabled) { this.mtuUpdateEnabled = enabled; }
    public boolean isWaitActiveCmdAckEnabled() { return waitActiveCmdAckEnabled; }
    public void setWaitActiveCmdAckEnabled(boolean enabled) { this.waitActiveCmdAckEnabled = enabled; }
    public boolean isConParamUpdateLatencyEnabled() { return conParamUpdateLatencyEnabled; }
    public void setConParamUpdateLatencyEnabled(boolean enabled) { this.conParamUpdateLatencyEnabled = enabled; }
    public int getLatencyTimeout() { return latencyTimeout; }
    public void setLatencyTimeout(int timeout) { this.latencyTimeout = timeout; }
    public int getHandoverTimeout() { return handoverTimeout; }
    public void setHandoverTimeout(int timeout) { this.handoverTimeout = timeout; }
    public int getLogLevel() { return logLevel; }
    public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    public int getBufferCheckLevel() { return bufferCheckLevel; }
    public void setBufferCheckLevel(int level) { this.bufferCheckLevel = level; }
    public boolean isSpeedControlEnabled() { return speedControlEnabled; }
    public void setSpeedControlEnabled(boolean enabled) { this.speedControlEnabled = enabled; }
    public int getControlSpeed() { return controlSpeed; }
    public void setControlSpeed(int speed) { this.controlSpeed = speed; }

    /** What to do after an error: 1 disconnect, 2 refresh the GATT cache. */
    public void addErrorAction(int action) {
        if (!errorActions.contains(action)) errorActions.add(action);
    }

    public List<Integer> getErrorActions() { return errorActions; }

    /** What to do after success; 1 (reboot into the new image) is on by default. */
    public void removeCompleteAction(int action) {
        completeActions.remove(Integer.valueOf(action));
    }

    public List<Integer> getCompleteActions() { return completeActions; }
}
