package com.fenlerix.bluetoothled.ui.scenes.group;

import android.util.Log;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BatchDeleteNodesCallback;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEMeshNetworkCallback;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.databinding.ActivityScenesDetailZBinding;
import com.fenlerix.bluetoothled.view.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

@PageId("场景-场景详情")
public class ScenesGroupActivity extends BaseMvvmActivity<ActivityScenesDetailZBinding, ScenesGroupViewModel> implements IBLEMeshNetworkCallback {

    private static final String TAG = "ScenesGroupActivity";
    private String sceneId;
    private List<MainBean> list = new ArrayList<>();
    private BatchDeleteNodesCallback nodesCallback = new BatchDeleteNodesCallback() {
        @Override
        public void onDeleteDone(List<BLEMeshDevice> failedNodes) {
            Log.e("22", "======onDeleteDone==22===" + failedNodes.size());
            // The delete result may arrive off the main thread, so the list refresh and the toast
            // are posted to the UI thread.
            ThreadUtil.runOnUIThread(() -> {
                // An empty list means every node was deleted, so the list is reloaded.
                if (failedNodes.isEmpty()) {
                    initDate("");
                } else {
                    // nodes that could not be reset are removed from the network without a reset
                    boolean successNodes = BleMeshBatchProcessClient.getInstance().forceDeleteNodesWithoutReset(failedNodes);
                    // Reload only when the forced removal reports success; otherwise the count of
                    // failed nodes is shown.
                    if (successNodes) {
                        initDate("");
                    } else if (!sceneId.equals("0101010101010101")) {
                        ToastUitl.showShort(failedNodes.size() + getString(R.string.toast_dele_failed));
                    }
                }
            });
        }
    };
    private List<String> addedMac = new ArrayList<>();
    @Override
    protected void onStart() {
        super.onStart();

        // Read on every start; the delete callback compares against it.
        sceneId = getIntent().getStringExtra("sceneId");
        if ("0101010101010101".equals(sceneId)) {
            TrackTools.setPageId(this, "场景-Demo演示场景");
            TrackTools.setTag(backBtn, "场景-Demo演示场景-返回");
        } else {
            TrackTools.setTag(backBtn, "场景-场景详情-返回");
        }
    }

    @Override
    public ScenesGroupViewModel initViewModel() {
        return new ScenesGroupViewModel(mContext);
    }

}
