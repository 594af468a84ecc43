/*
 * Builds the MainBean device list shown in a scene's diagram. For a real scene, it reads the
 * stored record and collects device addresses, both those listed directly and those of members of
 * listed groups, from the current mesh network. It turns each node it finds into a bean, copies
 * live state from MainLightFragment.myDevicesList, then fills icon fields from the model catalog
 * in MainLightFragment.mainList for beans that still have no image. A fixed demo scene id instead
 * yields three model-only beans. Each early exit returns a new empty list rather than null.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.content.Context;
import android.text.TextUtils;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class DiagramBindDeviceLoader {
    private static void logIconTrace(String stage, String message) {
        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace", "[DiagramIconTrace][Loader][" + stage + "] " + message);
    }

    private DiagramBindDeviceLoader() {
    }

    public static List<MainBean> loadSceneDevices(Context context, String sceneId) {
        logIconTrace("LOAD_START", "sceneId=" + sceneId
                + ", mainListSize=" + (MainLightFragment.mainList == null ? "null" : MainLightFragment.mainList.size())
                + ", homeDeviceSize=" + (MainLightFragment.myDevicesList == null ? "null" : MainLightFragment.myDevicesList.size()));

        if (TextUtils.isEmpty(sceneId)) {
            logIconTrace("LOAD_ABORT", "sceneId为空");
            return new ArrayList<>();
        }
        // This fixed scene id returns demo beans without touching the records database or the mesh
        // network.
        if ("0101010101010101".equals(sceneId)) {
            return loadDemoDevices();
        }
        return loadRealSceneDevices(context, sceneId);
    }

    private static List<MainBean> loadRealSceneDevices(Context context, String sceneId) {
        RecordsBean records = new RecordsUtils(context).queryRecords(sceneId);
        if (records == null) {
            logIconTrace("LOAD_ABORT", "场景记录为空, sceneId=" + sceneId);
            return new ArrayList<>();
        }

        MeshNetwork network = FuMeshManager.getInstance().getCurrentMeshNetwork();
        if (network == null) {
            logIconTrace("LOAD_ABORT", "MeshNetwork为空, sceneId=" + sceneId);
            return new ArrayList<>();
        }

        // The LinkedHashSet keeps first-seen order and drops duplicates. For example, direct ids
        // [5, 7] plus a group holding nodes 7 and 9 give [5, 7, 9].
        LinkedHashSet<Integer> deviceIds = collectSceneDeviceIds(records, network);
        logIconTrace("SCENE_DEVICE_IDS", "sceneId=" + sceneId + ", ids=" + deviceIds);
        if (deviceIds.isEmpty()) {
            return new ArrayList<>();
        }

        List<MainBean> devices = new ArrayList<>();
        for (int deviceId : deviceIds) {
            ProvisionedNode node = findNode(network, deviceId);
            if (node == null) {
                logIconTrace("NODE_MISSING", "deviceId=" + deviceId);
                continue;
            }
            MainBean bean = buildDeviceBean(node);
            // Home-list state is merged before the catalog pass, so icons copied here take
            // precedence; the catalog only fills beans whose three image fields are all empty.
            mergeHomeListState(bean);
            devices.add(bean);
        }

        applyMainListImages(devices);
        for (MainBean device : devices) {
            logIconTrace("LOAD_RESULT", DiagramBindDeviceIconHelper.describeIconSource(device));
        }
        return devices;
    }

    private static LinkedHashSet<Integer> collectSceneDeviceIds(RecordsBean records, MeshNetwork network) {
        LinkedHashSet<Integer> deviceIds = new LinkedHashSet<>();
        if (records.getDevicesId() != null) {
            deviceIds.addAll(records.getDevicesId());
        }
        if (records.getGroupId() != null) {
            for (Integer groupId : records.getGroupId()) {
                MeshGroup group = network.getGroupByAddress(groupId);
                if (group == null || group.getNodes() == null) {
                    continue;
                }
                for (ProvisionedNode node : group.getNodes()) {
                    if (node != null) {
                        deviceIds.add(node.getUnicastAddress());
                    }
                }
            }
        }
        return deviceIds;
    }

    private static ProvisionedNode findNode(MeshNetwork network, int deviceId) {
        // If the address lookup misses, a linear scan over all nodes compares unicast addresses.
        ProvisionedNode node = network.getNodeByAddr(deviceId);
        if (node != null) {
            return node;
        }
        List<ProvisionedNode> nodes = network.getNodes();
        if (nodes == null) {
            return null;
        }
        for (ProvisionedNode item : nodes) {
            if (item != null && item.getUnicastAddress() == deviceId) {
                return item;
            }
        }
        return null;
    }

    private static MainBean buildDeviceBean(ProvisionedNode node) {
        // The bean starts switched off with data type 1 and size 0; the home-list merge may later
        // replace the switch state.
        MainBean bean = new MainBean(node, false);
        bean.setSwitch(false);
        bean.setDataType(1);
        bean.setDataName(node.getName());
        bean.setDataId(node.getUnicastAddress());
        bean.setDataSize(0);
        String nodeName = node.getName();
        // The group list gets the text before the first hyphen. For example, "RM75-A1B2" gives
        // ["RM75"], while "-X" gives [""], because a leading hyphen is accepted here.
        if (!TextUtils.isEmpty(nodeName) && nodeName.contains("-")) {
            List<String> groupNames = new ArrayList<>();
            groupNames.add(nodeName.substring(0, nodeName.indexOf("-")));
            bean.setListName(groupNames);
        }
        return bean;
    }

    /**
     * Copies state from the first home-list bean whose mesh device has the same unicast address;
     * home beans without a mesh device are skipped, and with no match the target keeps its
     * defaults.
     */
    private static void mergeHomeListState(MainBean target) {
        if (MainLightFragment.myDevicesList == null) {
            logIconTrace("HOME_MATCH_SKIP", "myDevicesList=null, targetId=" + target.getDataId());
            return;
        }
        for (MainBean current : MainLightFragment.myDevicesList) {
            if (current.getBleMeshDevice() != null
                    && current.getBleMeshDevice().getUnicastAddress() == target.getDataId()) {
                target.setSele(current.isSele());
                target.setFirmwareVersion(current.getFirmwareVersion());
                target.setBleVersion(current.getBleVersion());
                target.isOnline = current.getIsOnline();
                target.notOnlineCount = current.getNotOnlineCount();
                target.setBattery(current.getBattery());
                target.setPercent(current.getPercent());
                target.setSwitch(current.isSwitch());
                target.setType(current.getType());
                target.setTypeName(current.getTypeName());
                target.setModelName(current.getModelName());
                target.setImgOpenUrl(current.getImgOpenUrl());
                target.setImgLogoUrl(current.getImgLogoUrl());
                target.setImgCloseUrl(current.getImgCloseUrl());
                target.setImgNormalBgUrl(current.getImgNormalBgUrl());
                logIconTrace("HOME_MATCH", "targetId=" + target.getDataId()
                        + ", " + DiagramBindDeviceIconHelper.describeIconSource(target));
                return;
            }
        }
    }

    private static void applyMainListImages(List<MainBean> devices) {
        List<MainLiseBean.DataBean> mainList = MainLightFragment.mainList;
        if (mainList == null || mainList.isEmpty()) {
            logIconTrace("MODEL_IMAGE_SKIP", "mainList为空, deviceCount=" + devices.size());
            return;
        }

        for (MainBean device : devices) {
            // Any existing image, even just a logo, keeps the bean out of the catalog lookup.
            if (!TextUtils.isEmpty(device.getImgOpenUrl())
                    || !TextUtils.isEmpty(device.getImgCloseUrl())
                    || !TextUtils.isEmpty(device.getImgLogoUrl())) {
                logIconTrace("MODEL_IMAGE_REUSE", DiagramBindDeviceIconHelper.describeIconSource(device));
                continue;
            }
            // Beans without a mesh device look the model up by modelName, falling back to
            // groupName.
            if (device.getBleMeshDevice() == null) {
                applyMainListImagesForModel(device, mainList);
                continue;
            }
            String modelName = getDeviceModel(device.getBleMeshDevice().getName());
            applyMainListImagesForModel(device, mainList, modelName);
        }
    }

    private static String getDeviceModel(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        int hyphenIndex = deviceName.indexOf('-');
        // A hyphen must come after the first character. "RM75-A1B2" gives "RM75", while "RM75" or
        // "-X" returns the whole name.
        return hyphenIndex > 0 ? deviceName.substring(0, hyphenIndex) : deviceName;
    }

    private static void applyMainListImagesForModel(MainBean device, List<MainLiseBean.DataBean> mainList) {
        String modelName = device.getModelName();
        if (TextUtils.isEmpty(modelName)) {
            modelName = device.getGroupName();
        }
        applyMainListImagesForModel(device, mainList, modelName);
    }

    /**
     * Only the category with this fixed id is searched. The first level whose model name matches
     * exactly (case-sensitive) fills the bean and stops the search; with no match the bean keeps
     * empty images, and resolveIconPath then yields "".
     */
    private static void applyMainListImagesForModel(MainBean device, List<MainLiseBean.DataBean> mainList, String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            logIconTrace("MODEL_MATCH_SKIP", "型号为空, " + DiagramBindDeviceIconHelper.describeIconSource(device));
            return;
        }
        for (MainLiseBean.DataBean category : mainList) {
            if (!TextUtils.equals(category.getId(), "1466277298352181250")) {
                continue;
            }
            List<MainLiseBean.DataBean.LevelGradeListBean> levelList = category.getLevelGradeList();
            if (levelList == null) {
                continue;
            }
            for (MainLiseBean.DataBean.LevelGradeListBean level : levelList) {
                if (TextUtils.equals(level.getModelName(), modelName)) {
                    fillImageFields(device, category, level);
                    logIconTrace("MODEL_MATCH", "lookupModel=" + modelName
                            + ", typeName=" + category.getTypeName()
                            + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
                    return;
                }
            }
        }
        logIconTrace("MODEL_MATCH_MISSING", "lookupModel=" + modelName
                + ", mainListSize=" + mainList.size()
                + ", " + DiagramBindDeviceIconHelper.describeIconSource(device));
    }

    /**
     * Catalog start, end and icon images become the open, close and logo URLs. The model and type
     * names are also overwritten from the catalog entry.
     */
    private static void fillImageFields(MainBean device, MainLiseBean.DataBean category, MainLiseBean.DataBean.LevelGradeListBean level) {
        device.setTypeName(category.getTypeName());
        device.setModelName(level.getModelName());
        device.setImgOpenUrl(level.getStartImg());
        device.setImgLogoUrl(level.getIconImg());
        device.setImgCloseUrl(level.getEndImg());
        device.setImgNormalBgUrl(level.getBgImg());
    }

    /**
     * Demo beans carry only a model name, so their icons come solely from the catalog lookup.
     */
    private static List<MainBean> loadDemoDevices() {
        List<MainBean> list = new ArrayList<>();
        list.add(createDemoBean("RM75"));
        list.add(createDemoBean("120D"));
        list.add(createDemoBean("220B"));
        applyMainListImages(list);
        return list;
    }

    private static MainBean createDemoBean(String modelName) {
        MainBean bean = new MainBean(modelName, 1, 9);
        bean.setDataType(1);
        bean.setModelName(modelName);
        return bean;
    }
}
