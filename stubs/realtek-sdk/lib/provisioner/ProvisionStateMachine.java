// Stand-in for the Realtek mesh SDK's provisioning state machine (provisioner.ProvisionStateMachine):
// after the stack reports a device provisioned it reads the composition data, adds the app key and
// binds the light (Generic OnOff) and vendor models, each step with its own timeout.
package provisioner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarebex.meshlib.rtk.data.MeshAppKey;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshNetKey;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.util.AddressUtils;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.callback.CoreMeshCallback;
import com.realsil.sdk.mesh.model.MeshCompositionData;
import com.realsil.sdk.mesh.model.MeshNode;

import java.util.Collections;
import java.util.LinkedList;

public class ProvisionStateMachine {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 0x101;
    public static final int STATE_GET_DATA = 0x103;
    public static final int STATE_ADD_APP_KEY = 0x104;
    public static final int STATE_BIND_LIGHT_MODEL = 0x105;
    public static final int STATE_BIND_COLOR_MODEL = 0x106;
    public static final int STATE_GET_DATA_TIMEOUT = 0x205;
    public static final int STATE_ADD_APP_KEY_TIMEOUT = 0x206;
    public static final int STATE_ADD_APP_KEY_FAIL = 0x207;
    public static final int STATE_BIND_MODEL_FAIL = 0x208;
    public static final int STATE_BIND_MODEL_TIMEOUT = 0x209;
    public static final int STATE_COMPLETE = 0x210;
    public static final int STATE_CONNECT_TIMEOUT = 0x211;
    public static final int STATE_FAIL = 0x2FF;

    /** Generic OnOff Server, (model << 16) | 0xFFFF for SIG models. */
    public static final int MODEL_LIGHT = 0x1000FFFF;
    /** Realtek vendor models, (model << 16) | company 0x005D. */
    public static final int[] MODELS_VENDOR = {0x0005005D, 0x0002005D};

    private static final long STEP_TIMEOUT = 8000;

    public interface Listener {
        void onProvisionStateChanged(int state, ProvisionedNode node);

        void onProvisionResult(boolean success, ProvisionedNode node);
    }

    public UnprovisionedDevice device;
    public Listener listener;
    public ProvisionedNode node;
    public volatile int state = STATE_IDLE;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMessage(msg.what);
        }
    };
    private final LinkedList<Integer> pendingBinds = new LinkedList<>();

    public final CoreMeshCallback meshCallback = new CoreMeshCallback() {
        @Override
        public void meshProvisionComplete(byte result, byte status, byte[] deviceKey, short address,
                                          byte elementNum, String uuid) {
            handler.post(() -> onProvisioned(result, deviceKey, address & 0xFFFF, elementNum));
        }

        @Override
        public void meshCfgCompoDataGetComplete(short src, short cid, short pid, short vid, short crpl,
                                                short features, MeshCompositionData data) {
            handler.post(() -> onCompositionData(src & 0xFFFF, data));
        }

        @Override
        public void meshCfgAppKeyAddComplete(byte result, int netKeyIndex, int appKeyIndex) {
            handler.post(() -> onAppKeyAdded(result));
        }

        @Override
        public void meshCfgBindModelToAppComplete(byte result, int modelId, int appKeyIndex, int elementAddress) {
            handler.post(() -> onModelBound(result));
        }
    };

    public ProvisionStateMachine() {
        CoreMeshAdapter.getInstance().registerCallback(meshCallback);
    }

    private void setState(int newState) {
        state = newState;
        ZLogger.d("provision state 0x" + Integer.toHexString(newState));
        if (listener != null) listener.onProvisionStateChanged(newState, node);
    }

    private void onMessage(int what) {
        if (what == STATE_CONNECTING) {
            pendingBinds.clear();
            setState(STATE_CONNECTING);
            return;
        }
        // timeouts count only for the step they were armed for
        if ((what == STATE_CONNECT_TIMEOUT && state == STATE_CONNECTING)
                || (what == STATE_GET_DATA_TIMEOUT && state == STATE_GET_DATA)
                || (what == STATE_ADD_APP_KEY_TIMEOUT && state == STATE_ADD_APP_KEY)
                || (what == STATE_BIND_MODEL_TIMEOUT && (state == STATE_BIND_LIGHT_MODEL || state == STATE_BIND_COLOR_MODEL))) {
            fail(what);
        }
    }

    private void onProvisioned(byte result, byte[] deviceKey, int address, int elementNum) {
        if (state != STATE_CONNECTING || node == null) return;
        handler.removeMessages(STATE_CONNECT_TIMEOUT);
        if (result != 0) {
            fail(STATE_FAIL);
            return;
        }
        node.setDeviceKey(deviceKey);
        node.setUnicastAddress(address);
        node.setElementNum(Math.max(1, elementNum));
        CoreMeshAdapter.getInstance().addDevKey(Collections.singletonList(
                new MeshNode(address, Math.max(1, elementNum), deviceKey)));
        setState(STATE_GET_DATA);
        handler.sendEmptyMessageDelayed(STATE_GET_DATA_TIMEOUT, STEP_TIMEOUT);
        CoreMeshAdapter.getInstance().cfgCompoDataGet((short) address, (byte) 0);
    }

    private void onCompositionData(int src, MeshCompositionData data) {
        if (state != STATE_GET_DATA || node == null || src != node.getUnicastAddress()) return;
        handler.removeMessages(STATE_GET_DATA_TIMEOUT);
        if (data != null) node.setCompositionData(data);
        MeshNetwork network = MeshDataStore.getInstance().network;
        MeshNetKey netKey = network.getNetKeys().get(0);
        MeshAppKey appKey = network.getAppKeys().get(0);
        setState(STATE_ADD_APP_KEY);
        handler.sendEmptyMessageDelayed(STATE_ADD_APP_KEY_TIMEOUT, STEP_TIMEOUT);
        CoreMeshAdapter.getInstance().cfgAppKeyAdd((short) node.getUnicastAddress(), (short) netKey.getKeyIndex(),
                (short) appKey.getKeyIndex(), appKey.getKey());
    }

    private void onAppKeyAdded(byte result) {
        if (state != STATE_ADD_APP_KEY) return;
        handler.removeMessages(STATE_ADD_APP_KEY_TIMEOUT);
        if (result != 0) {
            fail(STATE_ADD_APP_KEY_FAIL);
            return;
        }
        setState(STATE_BIND_LIGHT_MODEL);
        pendingBinds.clear();
        pendingBinds.add(MODEL_LIGHT);
        bindNext();
    }

    private void onModelBound(byte result) {
        if (state != STATE_BIND_LIGHT_MODEL && state != STATE_BIND_COLOR_MODEL) return;
        handler.removeMessages(STATE_BIND_MODEL_TIMEOUT);
        if (result != 0) {
            fail(STATE_BIND_MODEL_FAIL);
            return;
        }
        if (!pendingBinds.isEmpty()) {
            bindNext();
        } else if (state == STATE_BIND_LIGHT_MODEL && AddressUtils.supportsVendorModel(node)) {
            setState(STATE_BIND_COLOR_MODEL);
            for (int model : MODELS_VENDOR) pendingBinds.add(model);
            bindNext();
        } else {
            complete();
        }
    }

    private void bindNext() {
        int model = pendingBinds.remove();
        int appKeyIndex = MeshDataStore.getInstance().network.getAppKeys().get(0).getKeyIndex();
        handler.sendEmptyMessageDelayed(STATE_BIND_MODEL_TIMEOUT, STEP_TIMEOUT);
        CoreMeshAdapter.getInstance().cfgModelAppBind((short) node.getUnicastAddress(),
                (short) node.getUnicastAddress(), (short) appKeyIndex, model);
    }

    private void complete() {
        node.setConfigComplete(true);
        MeshDataStore.getInstance().saveNode(node);
        setState(STATE_COMPLETE);
        if (listener != null) listener.onProvisionResult(true, node);
    }

    private void fail(int code) {
        handler.removeCallbacksAndMessages(null);
        pendingBinds.clear();
        setState(code);
        if (listener != null) listener.onProvisionResult(false, node);
    }
}
