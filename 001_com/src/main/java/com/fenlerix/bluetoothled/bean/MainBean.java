/*
 * Mutable holder that can wrap a mesh device, a mesh group or a mesh Bluetooth device, together
 * with display, firmware, battery, selection and shortcut-panel values. Online state is not a
 * plain flag: setIsOnline and setNotOnlineCount share the notOnlineCount counter, so a single
 * offline report does not flip isOnline at once. Instances cross component boundaries as a
 * Parcelable, and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. toString renders the fields as JSON-like text.
 */
package com.fenlerix.bluetoothled.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 灯具组合,分组
 */
public class MainBean implements Parcelable, Serializable {

    /**
     * dataId and dataName appear in the log line written by setIsOnline, alongside battery and
     * notOnlineCount.
     */
    private int dataId;
    private String dataName;

    private String name;
    private String firmwareVersion;
    private String deviceType;
    private String bleVersion;
    private boolean isUpdateMcu;
    private boolean isUpdateBle;
    /**
     * Public int, not boolean: setNotOnlineCount treats exactly 1 as online, and setIsOnline
     * stores any nonzero value as given.
     */
    public int isOnline;
    /**
     * Counts consecutive offline reports; setIsOnline marks the entry offline when it reaches 3.
     * It is public, so direct writes bypass that logic.
     */
    public int notOnlineCount = 0;

    private int battery;
    /**
     * Defaults to true, so a new entry counts as switched on until told otherwise.
     */
    private boolean isSwitch = true;
    private int switchOffCount = 0;
    private int num;
    private int percent;
    private int type;
    private int dataType;
    public boolean isSele;
    public int source;
    /**
     * The three wrapped mesh objects are public and are not written to the Parcel, so they come
     * back null in an unparcelled copy.
     */
    public BLEMeshDevice bleMeshDevice;
    public BLEMeshGroup bleMeshGroup;
    public MeshBluetoothDevice meshBluetoothDevice;
    public boolean isFirstAddDevice;
    private String belong;
    private String scenesId;

    private String typeName;
    private String modelName;
    private int species;
    private int dataSize;
    private List<String> listName;
    private float progress;
    private boolean isLightChecked;
    private boolean isColorChecked;
    private float brightNess4ShortcutPanel;
    private float colorTem4ShortcutPanel;

    private int queryId;//用于查询

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public int getNotOnlineCount() {
        return notOnlineCount;
    }

    /**
     * Can only keep or clear the online flag, never set it. isOnline stays 1 only when it was
     * already 1 and the new count is below 3. Example: online with count 2 stays online; count 3,
     * or any count while offline, leaves isOnline at 0.
     */
    public void setNotOnlineCount(int notOnlineCount) {
        this.notOnlineCount = notOnlineCount;
        if (notOnlineCount < 3 && isOnline == 1) {
            isOnline = 1;
        } else {
            isOnline = 0;
        }
    }

    public boolean isLightChecked() {
        return isLightChecked;
    }

    public void setLightChecked(boolean lightChecked) {
        isLightChecked = lightChecked;
    }

    public boolean isColorChecked() {
        return isColorChecked;
    }

    public void setColorChecked(boolean colorChecked) {
        isColorChecked = colorChecked;
    }


    /**
     * Name and id pair; its toString text is what each element contributes when MainBean.toString
     * prints scenesBeanList.
     */
    public static class ScenesBean {
        private String ScenesName;
        private String scenesId;

        public String getScenesName() {
            return ScenesName;
        }

        public void setScenesName(String scenesName) {
            ScenesName = scenesName;
        }

        public String getScenesId() {
            return scenesId;
        }

        public void setScenesId(String scenesId) {
            this.scenesId = scenesId;
        }

        @Override
        public String toString() {
            // Built by concatenation, so a null name or id appears as the quoted word null rather
            // than a bare JSON null.
            return "{" +
                    "\"ScenesName\":\"" + ScenesName + '\"' +
                    ", \"scenesId\":\"" + scenesId + '\"' +
                    '}';
        }
    }

    /**
     * Held only in memory: writeToParcel skips it, so it is null in a copy rebuilt from a Parcel.
     */
    private List<ScenesBean> scenesBeanList;

    public List<ScenesBean> getScenesBeanList() {
        return scenesBeanList;
    }

    public void setScenesBeanList(List<ScenesBean> scenesBeanList) {
        this.scenesBeanList = scenesBeanList;
    }

    /**
     * Leaves every field at its default, including isSwitch true and isOnline 0.
     */
    public MainBean() {
    }


    /**
     * Each constructor sets only the fields it takes and everything else keeps its default; for
     * example, source stays 0 in the two-argument device constructors.
     */
    public MainBean(BLEMeshDevice bleMeshDevice, int source, boolean isSele) {
        this.bleMeshDevice = bleMeshDevice;
        this.source = source;
        this.isSele = isSele;
    }

    public MainBean(BLEMeshGroup bleMeshGroup, boolean isSele) {
        this.bleMeshGroup = bleMeshGroup;
        this.isSele = isSele;
    }

    public MainBean(MeshBluetoothDevice meshBluetoothDevice, int source, boolean isSele) {
        this.meshBluetoothDevice = meshBluetoothDevice;
        this.source = source;
        this.isSele = isSele;
    }


    public MainBean(BLEMeshDevice bleMeshDevice, boolean isSele) {
        this.bleMeshDevice = bleMeshDevice;
        this.isSele = isSele;
    }

    public MainBean(MeshBluetoothDevice meshBluetoothDevice, boolean isSele) {
        this.meshBluetoothDevice = meshBluetoothDevice;
        this.isSele = isSele;
    }

    /**
     * Builds an entry that wraps no mesh object, carrying only a name, a number and a source.
     */
    public MainBean(String name, int num, int source) {
        this.name = name;
        this.num = num;
        this.source = source;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the rebuilt
     * object.
     */
    protected MainBean(Parcel in) {
        dataId = in.readInt();
        dataName = in.readString();
        name = in.readString();
        firmwareVersion = in.readString();
        deviceType = in.readString();
        bleVersion = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads back as true.
        isUpdateMcu = in.readByte() != 0;
        isUpdateBle = in.readByte() != 0;
        isOnline = in.readInt();
        notOnlineCount = in.readInt();
        battery = in.readInt();
        isSwitch = in.readByte() != 0;
        num = in.readInt();
        percent = in.readInt();
        type = in.readInt();
        dataType = in.readInt();
        isSele = in.readByte() != 0;
        source = in.readInt();
        isFirstAddDevice = in.readByte() != 0;
        belong = in.readString();
        scenesId = in.readString();
        switchOffCount = in.readInt();
        typeName = in.readString();
        modelName = in.readString();
        species = in.readInt();
        dataSize = in.readInt();
        // Rebuilt as a new ArrayList from the list written by writeStringList.
        listName = in.createStringArrayList();
        progress = in.readFloat();
        isLightChecked = in.readByte() != 0;
        isColorChecked = in.readByte() != 0;
        brightNess4ShortcutPanel = in.readFloat();
        colorTem4ShortcutPanel = in.readFloat();
        queryId = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * newArray lets the framework allocate typed arrays.
     */
    public static final Creator<MainBean> CREATOR = new Creator<MainBean>() {
        @Override
        public MainBean createFromParcel(Parcel in) {
            return new MainBean(in);
        }

        @Override
        public MainBean[] newArray(int size) {
            return new MainBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getListName() {
        return listName;
    }

    public void setListName(List<String> listName) {
        this.listName = listName;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public int getSpecies() {
        return species;
    }

    public void setSpecies(int species) {
        this.species = species;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    /**
     * Independent of isSwitch: setting either one leaves the other unchanged.
     */
    public void setSwitchOffCount(int switchOffCount) {
        this.switchOffCount = switchOffCount;
    }

    public int getSwitchOffCount() {
        return switchOffCount;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getScenesId() {
        return scenesId;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean getIsFirstAddDevice() {
        return isFirstAddDevice;
    }

    public void setIsFirstAddDevice(boolean isFirstAddDevice) {
        this.isFirstAddDevice = isFirstAddDevice;
    }

    public int getIsOnline() {
        return isOnline;
    }

    /**
     * Needs three offline reports in a row before an online entry is marked offline, while any
     * nonzero call sets it at once and resets the counter. Trace from online with count 0: calls
     * with 0 give counts 1, 2 and 3, and at 3 isOnline drops to 0.
     */
    public void setIsOnline(int online) {
        if (online == 0) {
            // Already offline: pin the counter at 3 instead of letting it keep growing with each
            // repeated report.
            if (this.isOnline == 0) {
                this.notOnlineCount = 3;
            } else {
                this.notOnlineCount++;
            }
            if (this.notOnlineCount == 3) {
                this.isOnline = 0;
            }
        } else {
            // Stores the nonzero value as is. A stored 2 would be cleared by the next
            // setNotOnlineCount, because that method keeps the entry online only when isOnline
            // equals 1.
            this.isOnline = online;
            this.notOnlineCount = 0;
        }
        // Logged on every call, whichever branch ran.
        LogUtils.log(LogUtils.Type.D, "Test->", "Id:" + this.dataId + "->Name:" + this.dataName
                + "->Battery:" + this.battery + "->notCount:" + this.notOnlineCount);
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public boolean isUpdateMcu() {
        return isUpdateMcu;
    }

    public void setUpdateMcu(boolean updateMcu) {
        isUpdateMcu = updateMcu;
    }

    public boolean isUpdateBle() {
        return isUpdateBle;
    }

    public void setUpdateBle(boolean updateBle) {
        isUpdateBle = updateBle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BLEMeshDevice getBleMeshDevice() {
        return bleMeshDevice;
    }

    public void setBleMeshDevice(BLEMeshDevice bleMeshDevice) {
        this.bleMeshDevice = bleMeshDevice;
    }

    public BLEMeshGroup getBleMeshGroup() {
        return bleMeshGroup;
    }

    public void setBleMeshGroup(BLEMeshGroup bleMeshGroup) {
        this.bleMeshGroup = bleMeshGroup;
    }

    public MeshBluetoothDevice getMeshBluetoothDevice() {
        return meshBluetoothDevice;
    }

    public void setMeshBluetoothDevice(MeshBluetoothDevice meshBluetoothDevice) {
        this.meshBluetoothDevice = meshBluetoothDevice;
    }

    public boolean isSele() {
        return isSele;
    }

    public void setSele(boolean sele) {
        isSele = sele;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getBrightNess4ShortcutPanel() {
        return brightNess4ShortcutPanel;
    }

    public void setBrightNess4ShortcutPanel(float brightNess) {
        this.brightNess4ShortcutPanel = brightNess;
    }

    public float getColorTem4ShortcutPanel() {
        return colorTem4ShortcutPanel;
    }

    public void setColorTem4ShortcutPanel(float colorTem) {
        this.colorTem4ShortcutPanel = colorTem;
    }

    @Override
    public String toString() {
        // Strings are wrapped in quotes and other values printed bare. listName prints through
        // List.toString, so its items are unquoted, and scenesBeanList prints each ScenesBean's
        // own JSON-like text.
        return "{" +
                "\"dataId\":" + dataId +
                ", \"dataName\":\"" + dataName + '\"' +
                ", \"name\":\"" + name + '\"' +
                ", \"firmwareVersion\":\"" + firmwareVersion + '\"' +
                ", \"deviceType\":\"" + deviceType + '\"' +
                ", \"bleVersion\":\"" + bleVersion + '\"' +
                ", \"isUpdateMcu\":" + isUpdateMcu +
                ", \"isUpdateBle\":" + isUpdateBle +
                ", \"isOnline\":" + isOnline +
                ", \"notOnlineCount\":" + notOnlineCount +
                ", \"battery\":" + battery +
                ", \"isSwitch\":" + isSwitch +
                ", \"num\":" + num +
                ", \"percent\":" + percent +
                ", \"type\":" + type +
                ", \"dataType\":" + dataType +
                ", \"isSele\":" + isSele +
                ", \"source\":" + source +
                ", \"isFirstAddDevice\":" + isFirstAddDevice +
                ", \"belong\":\"" + belong + '\"' +
                ", \"scenesId\":\"" + scenesId + '\"' +
                ", \"switchOffCount\":" + switchOffCount +
                ", \"typeName\":\"" + typeName + '\"' +
                ", \"modelName\":\"" + modelName + '\"' +
                ", \"species\":" + species +
                ", \"dataSize\":" + dataSize +
                ", \"listName\":" + listName +
                ", \"progress\":" + progress +
                ", \"isLightChecked\":" + isLightChecked +
                ", \"isColorChecked\":" + isColorChecked +
                ", \"brightNess4ShortcutPanel\":" + brightNess4ShortcutPanel +
                ", \"colorTem4ShortcutPanel\":" + colorTem4ShortcutPanel +
                ", \"scenesBeanList\":" + scenesBeanList +
                ", \"queryId\":" + queryId +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read contract for the Parcel constructor; both must change
        // together.
        dest.writeInt(dataId);
        dest.writeString(dataName);
        dest.writeString(name);
        dest.writeString(firmwareVersion);
        dest.writeString(deviceType);
        dest.writeString(bleVersion);
        dest.writeByte((byte) (isUpdateMcu ? 1 : 0));
        dest.writeByte((byte) (isUpdateBle ? 1 : 0));
        dest.writeInt(isOnline);
        dest.writeInt(notOnlineCount);
        dest.writeInt(battery);
        dest.writeByte((byte) (isSwitch ? 1 : 0));
        dest.writeInt(num);
        dest.writeInt(percent);
        dest.writeInt(type);
        dest.writeInt(dataType);
        dest.writeByte((byte) (isSele ? 1 : 0));
        dest.writeInt(source);
        dest.writeByte((byte) (isFirstAddDevice ? 1 : 0));
        dest.writeString(belong);
        dest.writeString(scenesId);
        dest.writeInt(switchOffCount);
        dest.writeString(typeName);
        dest.writeString(modelName);
        dest.writeInt(species);
        dest.writeInt(dataSize);
        // Paired with createStringArrayList on the read side.
        dest.writeStringList(listName);
        dest.writeFloat(progress);
        dest.writeByte((byte) (isLightChecked ? 1 : 0));
        dest.writeByte((byte) (isColorChecked ? 1 : 0));
        dest.writeFloat(brightNess4ShortcutPanel);
        dest.writeFloat(colorTem4ShortcutPanel);
        // queryId is last on both sides; a new field must be appended at the end of this method
        // and of the Parcel constructor alike.
        dest.writeInt(queryId);
    }
}
