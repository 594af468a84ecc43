/*
 * Runs the left panel of the diagram control screen, which switches between a device list in a
 * RecyclerView and a DesignerViewGroup canvas that draws the user's bound devices on top of an
 * optional diagram snapshot. The list and the canvas share one selection state: selectedDeviceId
 * for single select and multiCheckedDeviceIds for multi select, and every selection change
 * repaints both. A search keyword filters the list rows and the canvas device icons together. init
 * must run before the other public calls, because it creates the adapter and the canvas and
 * filterDevices uses the adapter without a null check.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramControlBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramControlDeviceItemAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasSnapshotHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.ElementViewUtils;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindCanvasHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindStorage;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 图形设备控制页左侧设备列表 + 仅用户绑定设备的画布渲染。
 */
public class DiagramControlLeftPanelController {

    /**
     * Receives single-select taps from list rows and from canvas device icons, after the local
     * selection and both highlights have already been updated.
     */
    public interface DeviceSelectListener {
        void onControlDeviceSelected(MainBean device);
    }

    /**
     * Fires only while multi select is on, after a tap has added or removed a checked id.
     */
    public interface MultiSelectChangeListener {
        void onMultiCheckedDevicesChanged();
    }

    private final DiagramControlActivity activity;
    private final ActivityDiagramControlBinding binding;
    private final DeviceSelectListener deviceSelectListener;

    private DiagramControlDeviceItemAdapter deviceAdapter;
    /**
     * Backing data for the list; selection flags are written into these same MainBean objects
     * through setSele, so a filtered list shares flags with this one.
     */
    private final ArrayList<MainBean> boundDevices = new ArrayList<>();
    /**
     * Bind entries loaded for the current diagram and scene; these are what the canvas draws as
     * device icons.
     */
    private final List<DiagramBindCacheBean.DeviceBindItem> bindItems = new ArrayList<>();

    private DesignerViewGroup controlDesignerView;
    /**
     * May be set before or after the canvas exists: setCanvasJson loads it at once, and the post
     * in initCanvas loads it again once layout is done.
     */
    private String canvasJson;
    /**
     * Starts empty and keeps its previous value when setCanvasJson receives null; an import
     * callback may replace it with a resolved path.
     */
    private String filePathBg = "";
    private String bgImageUrl = "";

    private boolean isShowingCanvas;
    /**
     * Kept up to date even in multi-select mode, so it can seed the checked set and act as the
     * fallback primary id.
     */
    private int selectedDeviceId;
    private String diagramId;
    private String sceneId;

    private boolean multiSelectEnabled;
    /**
     * Insertion order is kept, so the first remaining id is the primary one returned by
     * getPrimaryMultiCheckedDeviceId.
     */
    private final Set<Integer> multiCheckedDeviceIds = new LinkedHashSet<>();
    private MultiSelectChangeListener multiSelectChangeListener;
    /**
     * Stored trimmed; an empty value means no filter on either panel.
     */
    private String deviceSearchKeyword = "";

    public DiagramControlLeftPanelController(DiagramControlActivity activity,
                                             ActivityDiagramControlBinding binding,
                                             DeviceSelectListener deviceSelectListener) {
        this.activity = activity;
        this.binding = binding;
        this.deviceSelectListener = deviceSelectListener;
    }

    /**
     * @param boundDevices 左侧列表展示的设备
     */
    public void init(String sceneId, String diagramId, List<MainBean> boundDevices, int selectedDeviceId) {
        // Resets all panel state; if either id is empty, bindItems stays empty and the canvas
        // shows no device icons.
        this.sceneId = sceneId;
        this.diagramId = diagramId;
        this.selectedDeviceId = selectedDeviceId;

        this.boundDevices.clear();
        if (boundDevices != null) {
            this.boundDevices.addAll(boundDevices);
        }

        bindItems.clear();
        if (!TextUtils.isEmpty(diagramId) && !TextUtils.isEmpty(sceneId)) {
            bindItems.addAll(DiagramBindStorage.loadDevices(activity, diagramId, sceneId));
        }

        // Flags are set on the beans before the adapter receives the list, so the first bind
        // already shows the highlight.
        refreshDeviceSelectionFlags();
        initDeviceRecycler();
        initCanvas();
        // Always opens in list mode, whatever mode was showing before.
        showListPanel();
    }

    public void setCanvasJson(String canvasJson, String bgImageUrl, String filePathBg) {
        this.canvasJson = canvasJson;
        // Null background arguments keep the earlier values instead of clearing them; when the
        // canvas is still null the load only calls renderBindDevicesOnly, which returns, and the
        // posted step in initCanvas loads the stored JSON later.
        if (bgImageUrl != null) {
            this.bgImageUrl = bgImageUrl;
        }
        if (filePathBg != null) {
            this.filePathBg = filePathBg;
        }
        loadCanvasFromJson();
    }

    /** 列表 / 图形展示切换 */
    public void toggleListOrCanvas() {
        if (isShowingCanvas) {
            showListPanel();
        } else {
            showCanvasPanel();
        }
    }

    /** 外部选中设备变化时同步左侧列表/画布高亮 */
    public void onDeviceSelectedExternally(int deviceId) {
        // The id is stored even in multi-select mode, so it becomes the seed the next time multi
        // select is enabled, but nothing is repainted because the single highlight is hidden in
        // that mode.
        selectedDeviceId = deviceId;
        if (multiSelectEnabled) {
            return;
        }
        refreshDeviceSelectionFlags();
        refreshDeviceListUi();
        refreshBindDeviceCanvasSelection();
    }

    public void setMultiSelectEnabled(boolean enabled) {
        if (multiSelectEnabled == enabled) {
            return;
        }
        multiSelectEnabled = enabled;
        // Enabling seeds the checked set from the current selection and clears the single
        // highlight; disabling empties the set and restores the single flags from
        // selectedDeviceId.
        if (enabled) {
            seedInitialMultiSelection();
            clearSingleSelectionDisplay();
        } else {
            multiCheckedDeviceIds.clear();
            refreshDeviceSelectionFlags();
        }
        syncAdapterMultiState();
        refreshDeviceListUi();
        refreshBindDeviceCanvasSelection();
    }

    public void setMultiSelectChangeListener(MultiSelectChangeListener listener) {
        this.multiSelectChangeListener = listener;
    }

    public boolean isMultiSelectEnabled() {
        return multiSelectEnabled;
    }

    public Set<Integer> getMultiCheckedDeviceIds() {
        // Returns the field itself, so callers see later changes and any edits they make change
        // the panel state.
        return multiCheckedDeviceIds;
    }

    public int getPrimaryMultiCheckedDeviceId() {
        // For example, a checked set of {5, 9} gives 5, and an empty set gives selectedDeviceId.
        if (multiCheckedDeviceIds.isEmpty()) {
            return selectedDeviceId;
        }
        return multiCheckedDeviceIds.iterator().next();
    }

    public int getSelectedDeviceId() {
        return selectedDeviceId;
    }

    public List<MainBean> getCheckedDevices() {
        // Result order follows boundDevices, not the order in which devices were checked.
        List<MainBean> result = new ArrayList<>();
        for (MainBean device : boundDevices) {
            if (multiCheckedDeviceIds.contains(device.getDataId())) {
                result.add(device);
            }
        }
        return result;
    }

    public void updateDeviceSwitchState(int deviceId, boolean on) {
        // Only the first device with a matching id is updated; the whole list is then notified
        // whether or not a filter is active.
        for (MainBean device : boundDevices) {
            if (device.getDataId() == deviceId) {
                device.setSwitch(on);
                break;
            }
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    public MainBean findDeviceById(int deviceId) {
        for (MainBean device : boundDevices) {
            if (device.getDataId() == deviceId) {
                return device;
            }
        }
        return null;
    }

    /**
     * 按设备名搜索：同时过滤左侧列表与图形模式画布上的设备图标。
     */
    public void filterDevices(String keyword) {
        // Null counts as an empty keyword; the empty branch restores the full list with fresh
        // flags.
        String trimmed = keyword == null ? "" : keyword.trim();
        deviceSearchKeyword = trimmed;
        if (TextUtils.isEmpty(trimmed)) {
            refreshDeviceSelectionFlags();
            syncAdapterMultiState();
            deviceAdapter.refreshAdapter(boundDevices);
        } else {
            ArrayList<MainBean> filtered = new ArrayList<>();
            for (MainBean device : boundDevices) {
                if (matchesDeviceSearch(device, deviceSearchKeyword)) {
                    filtered.add(device);
                }
            }
            // Flags are written only to the matched beans, which are the same objects held in
            // boundDevices.
            applySelectionFlags(filtered);
            syncAdapterMultiState();
            deviceAdapter.refreshAdapter(filtered);
        }
        applyCanvasDeviceSearchFilter();
    }

    private boolean matchesDeviceSearch(MainBean device, String keyword) {
        String name = resolveDeviceSearchName(device);
        // The match is a case-sensitive substring test, and a device with no resolvable name never
        // matches.
        return !TextUtils.isEmpty(name) && name.contains(keyword);
    }

    /** 优先 DataName，去掉首个 "-" 及其之前的前缀后匹配。 */
    private String resolveDeviceSearchName(MainBean device) {
        if (device == null) {
            return "";
        }
        String name = device.getDataName();
        if (TextUtils.isEmpty(name) && device.getBleMeshDevice() != null) {
            name = device.getBleMeshDevice().getName();
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Only the text before the first dash is dropped: "Hall-Lamp-2" becomes "Lamp-2".
        if (name.contains("-")) {
            return name.substring(name.indexOf("-") + 1);
        }
        return name;
    }

    private String resolveBindItemSearchName(DiagramBindCacheBean.DeviceBindItem item) {
        if (item == null) {
            return "";
        }
        if (!TextUtils.isEmpty(item.getDeviceName())) {
            String name = item.getDeviceName();
            return name.contains("-") ? name.substring(name.indexOf("-") + 1) : name;
        }
        // Without a stored name, the name comes from the listed device; if no device has this id,
        // findDeviceById gives null and the result is "", which never matches.
        return resolveDeviceSearchName(findDeviceById(item.getDeviceId()));
    }

    private boolean matchesDeviceIdSearch(int deviceId) {
        // A canvas tag id may equal either the data id or the id from
        // DiagramBindCanvasHelper.resolveDeviceId, so both are compared and the first matching
        // device decides; bind items are consulted only when no listed device matches.
        for (MainBean device : boundDevices) {
            if (device.getDataId() == deviceId
                    || DiagramBindCanvasHelper.resolveDeviceId(device) == deviceId) {
                return matchesDeviceSearch(device, deviceSearchKeyword);
            }
        }
        for (DiagramBindCacheBean.DeviceBindItem item : bindItems) {
            if (item.getDeviceId() != deviceId) {
                continue;
            }
            String name = resolveBindItemSearchName(item);
            return !TextUtils.isEmpty(name) && name.contains(deviceSearchKeyword);
        }
        return false;
    }

    private void applyCanvasDeviceSearchFilter() {
        if (controlDesignerView == null) {
            return;
        }
        boolean showAll = TextUtils.isEmpty(deviceSearchKeyword);
        // Only views whose tag marks a bound device are shown or hidden; other diagram elements
        // always stay visible.
        for (BaseElementView view : controlDesignerView.getElementsBottomToTop()) {
            if (!Constant.isBindDeviceViewTag(view.getViewTag())) {
                continue;
            }
            int deviceId = Constant.deviceIdFromBindViewTag(view.getViewTag());
            view.setLayerVisible(showAll || matchesDeviceIdSearch(deviceId));
        }
        controlDesignerView.invalidateCanvasViewport();
    }

    private void initDeviceRecycler() {
        deviceAdapter = new DiagramControlDeviceItemAdapter(activity, 0);
        RecyclerView recyclerView = binding.diagramControlListRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, rows redraw in place on every notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(deviceAdapter);
        // Click events go to onDeviceItemClick, the same handler the canvas tap listener uses.
        deviceAdapter.setOnItemClickListener(this::onDeviceItemClick);
        syncAdapterMultiState();
        deviceAdapter.refreshAdapter(boundDevices);
    }

    private void onDeviceItemClick(MainBean device, int position) {
        // position is not used, and canvas taps pass -1.
        if (device == null) {
            return;
        }
        if (multiSelectEnabled) {
            toggleMultiCheckedDevice(device.getDataId());
            return;
        }
        // Without a listener a single-select tap does nothing, and the selection itself is not
        // changed either.
        if (deviceSelectListener != null) {
            selectedDeviceId = device.getDataId();
            refreshDeviceSelectionFlags();
            refreshDeviceListUi();
            refreshBindDeviceCanvasSelection();
            deviceSelectListener.onControlDeviceSelected(device);
        }
    }

    private void toggleMultiCheckedDevice(int deviceId) {
        if (multiCheckedDeviceIds.contains(deviceId)) {
            // The last checked device cannot be unchecked, so taps never empty the set: with {3},
            // tapping 3 changes nothing; with {3, 7}, tapping 3 leaves {7}, which becomes the
            // primary.
            if (multiCheckedDeviceIds.size() <= 1) {
                return;
            }
            multiCheckedDeviceIds.remove(deviceId);
        } else {
            multiCheckedDeviceIds.add(deviceId);
        }
        syncAdapterMultiState();
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        refreshBindDeviceCanvasSelection();
        notifyMultiCheckedChanged();
    }

    private void notifyMultiCheckedChanged() {
        if (multiSelectEnabled && multiSelectChangeListener != null) {
            multiSelectChangeListener.onMultiCheckedDevicesChanged();
        }
    }

    private void seedInitialMultiSelection() {
        // Keeps selectedDeviceId if that device is listed; otherwise the first bound device
        // becomes both selected and checked, and an empty list leaves the set empty.
        multiCheckedDeviceIds.clear();
        if (findDeviceById(selectedDeviceId) != null) {
            multiCheckedDeviceIds.add(selectedDeviceId);
            return;
        }
        if (!boundDevices.isEmpty()) {
            selectedDeviceId = boundDevices.get(0).getDataId();
            multiCheckedDeviceIds.add(selectedDeviceId);
        }
    }

    private void refreshDeviceSelectionFlags() {
        applySelectionFlags(boundDevices);
    }

    private void applySelectionFlags(List<MainBean> devices) {
        for (MainBean device : devices) {
            // In multi mode every flag is false, because the checked state is shown through the
            // adapter's id set instead.
            device.setSele(!multiSelectEnabled && device.getDataId() == selectedDeviceId);
        }
    }

    private void clearSingleSelectionDisplay() {
        for (MainBean device : boundDevices) {
            device.setSele(false);
        }
    }

    private void syncAdapterMultiState() {
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.setMultiSelectMode(multiSelectEnabled);
        deviceAdapter.setMultiCheckedDeviceIds(multiCheckedDeviceIds);
    }

    private void refreshDeviceListUi() {
        if (deviceAdapter == null) {
            return;
        }
        syncAdapterMultiState();
        List<MainBean> current = deviceAdapter.getDataList();
        // An empty adapter list, for example after a search that matched nothing, is replaced by
        // the full bound list.
        if (current == null || current.isEmpty()) {
            deviceAdapter.refreshAdapter(boundDevices);
            return;
        }
        applySelectionFlags(current);
        deviceAdapter.notifyDataSetChanged();
    }

    private void initCanvas() {
        ElementViewUtils elementViewUtils = ElementViewUtils.newIsolatedInstance();
        controlDesignerView = new DesignerViewGroup(activity, elementViewUtils);
        controlDesignerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        controlDesignerView.setCanvasOnlyInteraction(true);
        controlDesignerView.setEmbedBackgroundFitEnabled(true);
        controlDesignerView.setInitialScaleToMinimumFit(false);
        // Tries the tapped id as a data id first, then as a resolved id, and sends a match through
        // the same path as a list click.
        controlDesignerView.setOnBindDeviceTapListener(deviceId -> {
            MainBean device = findDeviceById(deviceId);
            if (device == null) {
                for (MainBean bound : boundDevices) {
                    if (DiagramBindCanvasHelper.resolveDeviceId(bound) == deviceId) {
                        device = bound;
                        break;
                    }
                }
            }
            if (device != null) {
                onDeviceItemClick(device, -1);
            }
        });
        binding.diagramControlRootContainerFrame.addView(controlDesignerView);

        // Posted so the container has been measured; a zero width or height skips centering but
        // still renders.
        binding.diagramControlRootContainerFrame.post(() -> {
            int width = binding.diagramControlRootContainerFrame.getWidth();
            int height = binding.diagramControlRootContainerFrame.getHeight();
            if (controlDesignerView != null && width > 0 && height > 0) {
                controlDesignerView.centerCanvas(width, height);
            }
            if (!TextUtils.isEmpty(canvasJson)) {
                loadCanvasFromJson();
            } else {
                renderBindDevicesOnly();
            }
            applyCanvasDeviceSearchFilter();
        });
    }

    private void loadCanvasFromJson() {
        // Every failure case (no canvas, blank JSON, JSON that cannot be parsed, import error)
        // falls back to drawing only the bound devices.
        if (controlDesignerView == null || StringUtil.isBlank(canvasJson)) {
            renderBindDevicesOnly();
            return;
        }

        DiagramCanvasElementJsonBean snapshot = DiagramCanvasSnapshotHelper.fromJson(canvasJson);
        if (snapshot == null) {
            renderBindDevicesOnly();
            return;
        }

        DiagramCanvasImageHelper.prepareImport(activity, snapshot, filePathBg, new DiagramCanvasImageHelper.ImportCallback() {
            @Override
            public void onSuccess(DiagramCanvasElementJsonBean json, String resolvedFilePathBg) {
                // The callback may not be on the main thread, so work is moved there and skipped
                // once the activity is finishing.
                activity.runOnUiThread(() -> {
                    if (controlDesignerView == null || activity.isFinishing()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(resolvedFilePathBg)) {
                        filePathBg = resolvedFilePathBg;
                    }
                    DiagramCanvasSnapshotHelper.applySnapshot(activity, controlDesignerView, json, filePathBg);
                    // Posted so fitting runs after the snapshot views are laid out; bind devices
                    // are drawn only after the snapshot has been applied, and the filter is
                    // applied again last.
                    controlDesignerView.post(() -> {
                        controlDesignerView.fitCanvasToEmbedContainer();
                        controlDesignerView.setCanvasOnlyInteraction(true);
                        renderBindDevicesOnly();
                        applyCanvasDeviceSearchFilter();
                    });
                });
            }

            @Override
            public void onError(String message) {
                activity.runOnUiThread(() -> renderBindDevicesOnly());
            }
        });
    }

    private void renderBindDevicesOnly() {
        if (controlDesignerView == null) {
            return;
        }
        DiagramBindCanvasHelper.renderBindDevicesOnCanvas(activity, controlDesignerView, bindItems,
                buildBindDeviceSelectionStyle());
        // The filter is applied on the next frame and again after 400 ms, so views that show up
        // after rendering still pick up the current keyword.
        controlDesignerView.post(this::applyCanvasDeviceSearchFilter);
        controlDesignerView.postDelayed(this::applyCanvasDeviceSearchFilter, 400L);
    }

    private void refreshBindDeviceCanvasSelection() {
        if (controlDesignerView == null) {
            return;
        }
        DiagramBindCanvasHelper.applyBindDeviceSelectionOnCanvas(activity, controlDesignerView,
                buildBindDeviceSelectionStyle());
    }

    private void showListPanel() {
        isShowingCanvas = false;
        binding.diagramControlListLayout.setVisibility(View.VISIBLE);
        binding.diagramControlRootContainerFrameLayout.setVisibility(View.GONE);
        binding.diagramControlListOrControlIv.setImageResource(R.mipmap.b_icon_control_1);
    }

    private DiagramBindCanvasHelper.BindDeviceSelectionStyle buildBindDeviceSelectionStyle() {
        // The style carries the mode, the single id and the live checked set, so the canvas
        // highlights match the list for either mode.
        return DiagramBindCanvasHelper.BindDeviceSelectionStyle.controlPage(
                multiSelectEnabled,
                selectedDeviceId,
                multiCheckedDeviceIds);
    }

    private void showCanvasPanel() {
        isShowingCanvas = true;
        binding.diagramControlListLayout.setVisibility(View.GONE);
        binding.diagramControlRootContainerFrameLayout.setVisibility(View.VISIBLE);
        binding.diagramControlListOrControlIv.setImageResource(R.mipmap.b_icon_control_3);
        // Centering is repeated on every show, inside a post, because the container was GONE until
        // now and its size is only known after the next layout.
        if (controlDesignerView != null) {
            binding.diagramControlRootContainerFrame.post(() -> {
                int width = binding.diagramControlRootContainerFrame.getWidth();
                int height = binding.diagramControlRootContainerFrame.getHeight();
                if (width > 0 && height > 0) {
                    controlDesignerView.centerCanvas(width, height);
                }
                refreshBindDeviceCanvasSelection();
            });
        }
    }
}
