/*
 * Models one entry in the device list: a device, a mesh group or a scanned mesh device, with its
 * names, versions, online state, battery, scenes, upgrade progress and shortcut-panel light
 * values. Most constructors attach the mesh object the entry came from, one builds a group from
 * its name alone, and the rest of the state goes through plain getters and setters. Online state
 * is debounced: setIsOnline and setNotOnlineCount share isOnline and notOnlineCount, so through
 * setIsOnline a device that was online goes offline on its third miss in a row. The bean can cross
 * Android components as a Parcel, and for that writeToParcel and the Parcel constructor must list
 * fields in the same order.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.io.Serializable;
import java.util.List;

public class MainBean implements Parcelable, Serializable {
    /**
     * Counts offline reports in a row for setIsOnline. Because the field is public, writing it
     * directly skips the update to isOnline that setNotOnlineCount performs.
     */
    public int notOnlineCount = 0;
    private String imgNormalBgUrl;
    private String imgOpenUrl;
    private String imgCloseUrl;
    private String imgLogoUrl;

    private int dataId;// 数据的id，有云端注册，辨识码是唯一的
    private String dataName;// 小类数据名称（就是设备名称），若注册了云端，则还包含了前缀模块
    private String deviceName;
    private String groupName;
    private String firmwareVersion;// 固件版本号
    private String deviceType;
    private String bleVersion;
    private boolean isUpdateMcu;// 是否需要更新MCU
    private boolean isUpdateBle;// 是否需要更新蓝牙
    /**
     * In the methods here, 1 means online and 0 means offline. setIsOnline stores any nonzero
     * value just as it is given.
     */
    public int isOnline;// 是否在线
    /**
     * This list is not written to the Parcel, so a bean rebuilt from a Parcel has a null list.
     */
    private List<ScenesBean> scenesBeanList;
    private int battery;
    /**
     * Starts as true, but the Parcel constructor replaces it with the value that was parcelled.
     */
    private boolean isSwitch = true;
    private int num;// dataId集合中的dataId个数
    private int percent;// 进度、功率
    private int type;// 分类
    private int dataType;// 分类种类的id

    public boolean isSele;// 是否选中
    public boolean bindIconVisible;// 是否显示绑定图标
    /**
     * The constructors that take no type leave this field at 0, which is none of the listed codes.
     */
    public int source;// 1 -> 来自蓝牙，2 -> 来自Wi-Fi，3 -> 来自服务器，4 -> 来自Mesh
    public boolean isFirstAddDevice;// 第一次添加

    private String belong;// 场景：1：后台；2：App
    private String scenesId;// 场景UUID
    private int switchOffCount;// 开关命令重发机制操作的次数
    private String typeName;// 灯类型
    private String modelName;// 型号
    private int species;// 模组种类
    /**
     * This field is separate from num. The name-based constructor fills num, and nothing in this
     * class derives one field from the other.
     */
    private int dataSize;// 设备的dataId集合中的dataId个数
    private List<String> listName;
    private float progress;// 升级进度条
    private boolean isStartUpgrade;// 是否开启升级
    private boolean isLightChecked;// 灯光快捷面板使用的变量
    private boolean isColorChecked;// 是否选中彩光
    private float brightNess4ShortcutPanel;// 亮度
    private float colorTem4ShortcutPanel;// 色温

    /**
     * None of the three mesh objects is parcelled, so a bean rebuilt from a Parcel has them all
     * null and callers must expect that.
     */
    public MeshGroup bleMeshGroup;
    public ProvisionedNode bleMeshDevice;
    public UnprovisionedDevice meshBluetoothDevice;

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    private int queryId;// 发起请求的id

    public int getNotOnlineCount() {
        return notOnlineCount;
    }

    /**
     * Recomputes isOnline from the new count: the entry stays at 1 only if it was 1 and the count
     * is below 3. For example, with isOnline 1, a count of 2 keeps it at 1 and a count of 3 sets
     * it to 0. Any other starting value becomes 0, and this method never turns an entry back on.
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

    public List<ScenesBean> getScenesBeanList() {
        return scenesBeanList;
    }

    public void setScenesBeanList(List<ScenesBean> scenesBeanList) {
        this.scenesBeanList = scenesBeanList;
    }

    public MainBean() {
    }

    /**
     * Builds the entry for a scanned device that is not yet provisioned, and stores type in
     * source.
     */
    public MainBean(UnprovisionedDevice meshBluetoothDevice, int type, boolean isSele) {
        this.meshBluetoothDevice = meshBluetoothDevice;
        this.source = type;
        this.isSele = isSele;
    }

    /**
     * Builds the entry for a provisioned mesh node with no source given.
     */
    public MainBean(ProvisionedNode device, boolean isSele) {
        this.bleMeshDevice = device;
        this.isSele = isSele;
    }

    public MainBean(ProvisionedNode device, int type, boolean isSele) {
        this.bleMeshDevice = device;
        this.source = type;
        this.isSele = isSele;
    }

    /**
     * Builds the entry for a mesh group with no source given.
     */
    public MainBean(MeshGroup meshGroup, boolean isSele) {
        this.bleMeshGroup = meshGroup;
        this.isSele = isSele;
    }

    public MainBean(UnprovisionedDevice meshBluetoothDevice, boolean isSele) {
        this.meshBluetoothDevice = meshBluetoothDevice;
        this.isSele = isSele;
    }

    /**
     * Builds a group entry from a name only: the string goes into groupName, inx into num and type
     * into source, and no mesh object is set.
     */
    public MainBean(String meshGroup, int inx, int type) {
        this.groupName = meshGroup;
        this.num = inx;
        this.source = type;
    }

    public String getImgNormalBgUrl() {
        return imgNormalBgUrl;
    }

    public void setImgNormalBgUrl(String imgNormalBgUrl) {
        this.imgNormalBgUrl = imgNormalBgUrl;
    }

    public String getImgOpenUrl() {
        return imgOpenUrl;
    }

    public void setImgOpenUrl(String imgOpenUrl) {
        this.imgOpenUrl = imgOpenUrl;
    }

    public String getImgCloseUrl() {
        return imgCloseUrl;
    }

    public void setImgCloseUrl(String imgCloseUrl) {
        this.imgCloseUrl = imgCloseUrl;
    }

    public String getImgLogoUrl() {
        return imgLogoUrl;
    }

    public void setImgLogoUrl(String imgLogoUrl) {
        this.imgLogoUrl = imgLogoUrl;
    }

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public void setSwitchOffCount(int count) {
        this.switchOffCount = count;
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

    public void setIsFirstAddDevice(boolean firstAdd) {
        isFirstAddDevice = firstAdd;
    }

    public int getIsOnline() {
        return isOnline;
    }

    /**
     * An offline report of 0 is counted rather than applied at once. Starting online with a count
     * of 0, three calls with 0 give counts 1, 2 and 3, and the third sets isOnline to 0. Once the
     * entry is offline the count is pinned at 3, so later offline reports keep it offline without
     * growing the count. Any nonzero report marks the entry online and resets the count to 0.
     */
    public void setIsOnline(int online) {
        if (online == 0) {
            if (isOnline == 0) {
                notOnlineCount = 3;
            } else {
                notOnlineCount++;
            }
            if (notOnlineCount == 3) {
                isOnline = 0;
            }
        } else {
            isOnline = online;
            notOnlineCount = 0;
        }
        // Logs the id, name, battery and miss count on every call, online or not.
        LogUtils.log(LogUtils.Type.D, "Test->", "Id:" + dataId + "->Name:" + dataName + "->Battery:" + battery + "->notCount:" + notOnlineCount);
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ProvisionedNode getBleMeshDevice() {
        return bleMeshDevice;
    }

    public void setBleMeshDevice(ProvisionedNode bleMeshDevice) {
        this.bleMeshDevice = bleMeshDevice;
    }

    public MeshGroup getBleMeshGroup() {
        return bleMeshGroup;
    }

    public void setBleMeshGroup(MeshGroup bleMeshGroup) {
        this.bleMeshGroup = bleMeshGroup;
    }

    public UnprovisionedDevice getMeshBluetoothDevice() {
        return meshBluetoothDevice;
    }

    public void setMeshBluetoothDevice(UnprovisionedDevice meshBluetoothDevice) {
        this.meshBluetoothDevice = meshBluetoothDevice;
    }

    public boolean isSele() {
        return isSele;
    }

    public void setSele(boolean sele) {
        isSele = sele;
    }

    public boolean isBindIconVisible() {
        return bindIconVisible;
    }

    public void setBindIconVisible(boolean bindIconVisible) {
        this.bindIconVisible = bindIconVisible;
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

    public boolean isStartUpgrade() {
        return isStartUpgrade;
    }

    public void setStartUpgrade(boolean startUpgrade) {
        isStartUpgrade = startUpgrade;
    }

    public float getBrightNess4ShortcutPanel() {
        return brightNess4ShortcutPanel;
    }

    public void setBrightNess4ShortcutPanel(float brightNess4ShortcutPanel) {
        this.brightNess4ShortcutPanel = brightNess4ShortcutPanel;
    }

    public float getColorTem4ShortcutPanel() {
        return colorTem4ShortcutPanel;
    }

    public void setColorTem4ShortcutPanel(float colorTem4ShortcutPanel) {
        this.colorTem4ShortcutPanel = colorTem4ShortcutPanel;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string for logging by plain concatenation, and text fields are
        // wrapped in quotes without escaping. Scenes appear through the list's own toString, for
        // example [{"ScenesName":"Hall","scenesId":"1"}]. deviceName, isStartUpgrade and
        // bindIconVisible are left out.
        return "{" +
                "\"dataId\":" + dataId +
                ", \"dataName\":\"" + dataName + "\"" +
                ", \"groupName\":\"" + groupName + "\"" +
                ", \"firmwareVersion\":\"" + firmwareVersion + "\"" +
                ", \"deviceType\":\"" + deviceType + "\"" +
                ", \"bleVersion\":\"" + bleVersion + "\"" +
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
                ", \"belong\":\"" + belong + "\"" +
                ", \"scenesId\":\"" + scenesId + "\"" +
                ", \"switchOffCount\":" + switchOffCount +
                ", \"typeName\":\"" + typeName + "\"" +
                ", \"modelName\":\"" + modelName + "\"" +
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
                ", \"imgNormalBgUrl\":" + imgNormalBgUrl +
                ", \"imgOpenUrl\":" + imgOpenUrl +
                ", \"imgCloseUrl\":" + imgCloseUrl +
                ", \"imgLogoUrl\":" + imgLogoUrl +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or moving a field on only one side shifts every value that
     * follows it. Each boolean comes back from a single byte, and any nonzero byte means true.
     */
    protected MainBean(Parcel in) {
        imgNormalBgUrl = in.readString();
        imgOpenUrl = in.readString();
        imgCloseUrl = in.readString();
        imgLogoUrl = in.readString();
        dataId = in.readInt();
        dataName = in.readString();
        deviceName = in.readString();
        groupName = in.readString();
        firmwareVersion = in.readString();
        deviceType = in.readString();
        bleVersion = in.readString();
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
        // createStringArrayList is the reading counterpart of writeStringList, which writeToParcel
        // uses for this same list.
        listName = in.createStringArrayList();
        progress = in.readFloat();
        isStartUpgrade = in.readByte() != 0;
        isLightChecked = in.readByte() != 0;
        isColorChecked = in.readByte() != 0;
        brightNess4ShortcutPanel = in.readFloat();
        colorTem4ShortcutPanel = in.readFloat();
        queryId = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild MainBean from a Parcel. newArray only
     * allocates an array whose slots are all null.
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

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 39 values in a fixed order that the Parcel constructor mirrors. The scene list,
        // the bind icon flag and the mesh objects are not written, so they come back as null or
        // false.
        dest.writeString(imgNormalBgUrl);
        dest.writeString(imgOpenUrl);
        dest.writeString(imgCloseUrl);
        dest.writeString(imgLogoUrl);
        dest.writeInt(dataId);
        dest.writeString(dataName);
        dest.writeString(deviceName);
        dest.writeString(groupName);
        dest.writeString(firmwareVersion);
        dest.writeString(deviceType);
        dest.writeString(bleVersion);
        // Each boolean is written as one byte, 1 for true and 0 for false, to match the != 0
        // reads.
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
        dest.writeStringList(listName);
        dest.writeFloat(progress);
        dest.writeByte((byte) (isStartUpgrade ? 1 : 0));
        dest.writeByte((byte) (isLightChecked ? 1 : 0));
        dest.writeByte((byte) (isColorChecked ? 1 : 0));
        dest.writeFloat(brightNess4ShortcutPanel);
        dest.writeFloat(colorTem4ShortcutPanel);
        // queryId is written last, and the Parcel constructor also reads it last.
        dest.writeInt(queryId);
    }

    /**
     * Holds the name and id of one scene attached to an entry. It implements Serializable but not
     * Parcelable, and MainBean's Parcel methods skip the list that holds it.
     */
    public static class ScenesBean implements Serializable {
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
            // Produces the quoted form that MainBean.toString shows inside scenesBeanList.
            return "{" +
                    "\"ScenesName\":\"" + ScenesName + "\"" +
                    ", \"scenesId\":\"" + scenesId + "\"" +
                    '}';
        }
    }
}
