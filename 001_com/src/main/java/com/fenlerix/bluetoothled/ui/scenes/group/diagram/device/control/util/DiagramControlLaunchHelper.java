/*
 * Opens the diagram control screen for the devices bound to one diagram in one scene. The bound
 * items are read from DiagramBindStorage and matched by id against the scene's device list. A
 * match is copied, and an item without a match gets a minimal bean built from the bind record.
 * Each result then gets a query id. The first device in the list supplies the group fields and the
 * model-name list written into the Bundle, together with the full device list, before
 * DiagramControlActivity is started.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindDeviceLoader;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindStorage;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进入 {@link com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity}
 * 的入口工具。
 *
 * <p>Bundle 内容：
 * <ul>
 *   <li>{@code source=1}</li>
 *   <li>{@code sceneId} / {@code diagramId}</li>
 *   <li>{@code groupId} / {@code groupName} / {@code deviceType=1} / {@code modelName} / {@code isSwitch} / {@code listName} —— 首个设备的信息</li>
 *   <li>{@code list} —— 该图示下已绑定的全部 {@link MainBean}</li>
 *   <li>{@code mainList} —— {@link MainLightFragment#mainList}，非空时放入</li>
 *   <li>{@code groupType=99} —— 仅当 sceneId 为 "0101010101010101" 时</li>
 * </ul>
 */
public final class DiagramControlLaunchHelper {

    private DiagramControlLaunchHelper() {
    }

    /**
     * 按 {@code sceneId} + {@code diagramId} 查询已绑定设备，
     * 拼装 Bundle 并拉起 DiagramControlActivity。
     *
     * @param context   UI 上下文
     * @param sceneId   场景标识
     * @param diagramId 图示标识
     * @return true 表示已拉起页面，false 表示参数无效或没有绑定设备
     */
    public static boolean launchFromDiagram(Context context, String sceneId, String diagramId) {
        // Delegates with no extra Bundle, so only the fixed fields are sent.
        return launchFromDiagram(context, sceneId, diagramId, null);
    }

    /**
     * 同上，带额外 extras。
     *
     * @param context    UI 上下文
     * @param sceneId    场景标识
     * @param diagramId  图示标识
     * @param baseExtras 外部 extras，可选，先放入 Bundle 再写入固定字段
     * @return true 表示已拉起页面，false 表示参数无效或没有绑定设备
     */
    public static boolean launchFromDiagram(Context context, String sceneId, String diagramId, Bundle baseExtras) {
        // Missing context or an empty id stops the launch silently, without a toast.
        if (context == null || TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(diagramId)) {
            return false;
        }
        List<DiagramBindCacheBean.DeviceBindItem> bindItems =
                DiagramBindStorage.loadDevices(context, diagramId, sceneId);
        // A null or empty binding list shows the "no bound device" toast and returns false.
        if (bindItems == null || bindItems.isEmpty()) {
            ToastUitl.showShort(R.string.scenesDiagram67);
            return false;
        }
        // Scene devices are indexed once so each bound item is found by id without rescanning the
        // list.
        Map<Integer, MainBean> sceneDeviceMap = indexSceneDevices(
                DiagramBindDeviceLoader.loadSceneDevices(context, sceneId));

        ArrayList<MainBean> controlList = new ArrayList<>();
        for (DiagramBindCacheBean.DeviceBindItem bindItem : bindItems) {
            // Null bind entries are skipped; if all of them are null, the empty check below shows
            // the same toast.
            if (bindItem == null) {
                continue;
            }
            MainBean mainBean = sceneDeviceMap.get(bindItem.getDeviceId());
            // Copying keeps the query-id assignment and later changes away from the scene's own
            // bean; a bound device missing from the scene still appears using only its bind data.
            MainBean item = mainBean == null ? buildMainBeanFromBindItem(bindItem) : cloneMainBean(mainBean);
            ensureQueryId(item);
            controlList.add(item);
        }
        if (controlList.isEmpty()) {
            ToastUitl.showShort(R.string.scenesDiagram67);
            return false;
        }

        // The order of the binding list decides which device is primary and supplies groupId,
        // groupName, isSwitch and the model-name list.
        MainBean primaryBean = controlList.get(0);
        ArrayList<String> listName = new ArrayList<>();
        // The model-name list comes from the primary's own list, else its model name, else the
        // part of its data name before the first hyphen.
        if (primaryBean.getListName() != null && !primaryBean.getListName().isEmpty()) {
            listName.addAll(primaryBean.getListName());
        } else if (!TextUtils.isEmpty(primaryBean.getModelName())) {
            listName.add(primaryBean.getModelName());
        } else {
            String dataName = primaryBean.getDataName();
            // For example, a data name "ABC-01" gives the list ["ABC"]; a name without a hyphen
            // leaves the list empty.
            if (!TextUtils.isEmpty(dataName) && dataName.contains("-")) {
                listName.add(dataName.substring(0, dataName.indexOf("-")));
            }
        }

        // The list can only be empty when the primary's model name is empty too, so this branch
        // resolves to "" in that case.
        String modelName = listName.isEmpty()
                ? (TextUtils.isEmpty(primaryBean.getModelName()) ? "" : primaryBean.getModelName())
                : listName.get(0);
        LogUtils.log(LogUtils.Type.D, "DiagramFuncModule",
                "[Launch] sceneId=" + sceneId
                        + ", diagramId=" + diagramId
                        + ", bindSize=" + bindItems.size()
                        + ", controlListSize=" + controlList.size()
                        + ", primary(dataId=" + primaryBean.getDataId()
                        + ", dataName=" + primaryBean.getDataName()
                        + ", modelName=" + primaryBean.getModelName()
                        + ", listName=" + primaryBean.getListName() + ")"
                        + ", resolvedListName=" + listName
                        + ", resolvedModelName=" + modelName);

        Bundle bundle = new Bundle();
        // Caller extras go in first, so any extra with the same key as a fixed field is
        // overwritten below.
        if (baseExtras != null) {
            bundle.putAll(baseExtras);
        }
        bundle.putInt("source", 1);
        bundle.putString("sceneId", sceneId);
        bundle.putString("diagramId", diagramId);
        bundle.putInt("groupId", primaryBean.getDataId());
        bundle.putString("groupName", primaryBean.getDataName());
        bundle.putInt("deviceType", 1);
        bundle.putString("modelName", modelName);
        bundle.putBoolean("isSwitch", primaryBean.isSwitch());
        bundle.putStringArrayList("listName", listName);
        bundle.putParcelableArrayList("list", controlList);
        // groupType 99 is added only for this exact scene id; other scenes carry no groupType key.
        if ("0101010101010101".equals(sceneId)) {
            bundle.putInt("groupType", 99);
        }
        // The main screen's device list is attached only when it holds entries.
        if (MainLightFragment.mainList != null && !MainLightFragment.mainList.isEmpty()) {
            bundle.putParcelableArrayList("mainList", (ArrayList<? extends Parcelable>) MainLightFragment.mainList);
        }
        // Returns true right after asking the activity to start.
        DiagramControlActivity.enterThis(context, bundle);
        return true;
    }

    /**
     * Builds an id-to-device map for the bound-item lookup; null devices are skipped.
     */
    private static Map<Integer, MainBean> indexSceneDevices(List<MainBean> sceneDevices) {
        Map<Integer, MainBean> result = new LinkedHashMap<>();
        if (sceneDevices == null) {
            return result;
        }
        for (MainBean device : sceneDevices) {
            if (device == null) {
                continue;
            }
            int id = device.getDataId();
            // When dataId is not positive, the mesh node's unicast address serves as the key.
            if (id <= 0 && device.getBleMeshDevice() != null) {
                id = device.getBleMeshDevice().getUnicastAddress();
            }
            // Devices with no positive id are left out; a later device with the same id replaces
            // an earlier one.
            if (id > 0) {
                result.put(id, device);
            }
        }
        return result;
    }

    private static MainBean buildMainBeanFromBindItem(DiagramBindCacheBean.DeviceBindItem bindItem) {
        MainBean mainBean = new MainBean();
        mainBean.setDataType(1);
        mainBean.setDataId(bindItem.getDeviceId());
        mainBean.setDataName(bindItem.getDeviceName());
        mainBean.setModelName(bindItem.getModelName());
        mainBean.setSwitch(false);
        ArrayList<String> listName = new ArrayList<>();
        if (!TextUtils.isEmpty(bindItem.getModelName())) {
            listName.add(bindItem.getModelName());
        }
        mainBean.setListName(listName);
        return mainBean;
    }

    /**
     * Field-by-field copy; queryId is not copied, so ensureQueryId derives it for the copy.
     */
    private static MainBean cloneMainBean(MainBean source) {
        MainBean target = new MainBean();
        target.setDataType(source.getDataType());
        target.setDataId(source.getDataId());
        target.setDataName(source.getDataName());
        target.setModelName(source.getModelName());
        target.setGroupName(source.getGroupName());
        target.setSwitch(source.isSwitch());
        // The name list gets a new ArrayList so edits to the copy's list do not reach the source,
        // while the mesh node and group objects stay shared.
        target.setListName(source.getListName() == null
                ? new ArrayList<String>() : new ArrayList<>(source.getListName()));
        target.setBleMeshDevice(source.getBleMeshDevice());
        target.setBleMeshGroup(source.getBleMeshGroup());
        target.setFirmwareVersion(source.getFirmwareVersion());
        target.setBleVersion(source.getBleVersion());
        target.isOnline = source.getIsOnline();
        target.notOnlineCount = source.getNotOnlineCount();
        target.setBattery(source.getBattery());
        target.setPercent(source.getPercent());
        target.setType(source.getType());
        target.setTypeName(source.getTypeName());
        target.setImgOpenUrl(source.getImgOpenUrl());
        target.setImgLogoUrl(source.getImgLogoUrl());
        target.setImgCloseUrl(source.getImgCloseUrl());
        target.setImgNormalBgUrl(source.getImgNormalBgUrl());
        return target;
    }

    /**
     * queryId 未设置时，优先用 mesh 节点的 unicast 地址，否则用大于 0 的 dataId。
     */
    private static void ensureQueryId(MainBean bean) {
        if (bean.getQueryId() > 0) {
            return;
        }
        ProvisionedNode node = bean.getBleMeshDevice();
        // For example, a bean with queryId 0 and a mesh node takes the node's unicast address even
        // when dataId is positive; with no node and dataId 0, queryId stays unchanged.
        if (node != null) {
            bean.setQueryId(node.getUnicastAddress());
        } else if (bean.getDataId() > 0) {
            bean.setQueryId(bean.getDataId());
        }
    }
}
