/*
 * Gives the mesh events that can be received, as empty methods for subclasses: proxy
 * configuration, composition data, relay, proxy, app key, node identity, bind, reset, light,
 * scene, scheduler, sequence number, IV update and vendor model data. No method is abstract, so a
 * subclass overrides only the events it needs, and any event it leaves alone is ignored.
 */
package com.realsil.sdk.mesh.callback;

import com.realsil.sdk.mesh.model.MeshCompositionData;

public abstract class CoreMeshCallback {
    public void receiveProxyConfigurationMessage(int type, int srcAddress, short filterType) {
    }

    /**
     * Takes the composition data as separate header values plus the raw bytes in data. The cont
     * value is passed through unread.
     */
    public void meshCfgCompoDataGetStat(short companyId, short version, short deviceId, short specVersion,
                                        short element, short modelCnt, byte[] data, byte cont) {
    }


    public void meshCfgRelayStatComplete(int exceptCnt, byte relay, byte relayNum, byte stepTime, byte status) {

    }

    public void meshCfgBindModelToAppComplete(byte exceptCnt, int netKeyIndex, int appKeyIndex, int modelID) {

    }

    public void ivUpdateFlagNotification(int status) {

    }

    public void seqNumberNotification(int seq) {

    }

    public void meshLightOnOffState(byte exceptCnt, short currentOnOffState) {

    }

    public void meshLightCwrgbState(byte[] pValue) {

    }

    public void meshSceneState(short current, byte status, short target, short remainTime) {

    }

    public void meshSceneRegisterState(byte status, short curScene, byte sceneCount, short[] sceneInfo) {

    }

    public void meshSchedulerState(short schedules) {

    }

    public void meshSchedulerStateAction(short year, short month, short day, short hour, short minute, short second,
                                         short week, short interval, short tran_time, short sceneID, short action,
                                         short repeat, int index) {

    }

    /**
     * Takes the composition data already parsed into a MeshCompositionData, together with the
     * node's address, key index and TTL.
     */
    public void meshCfgCompoDataGetComplete(short channelNum, short unicastAddr, short appKeyIndex,
                                            short companyId, short ttl, short exceptCnt, MeshCompositionData compositionData) {

    }

    public void meshProvisionComplete(byte exceptCnt, byte ttl, byte[] deviceUuid, short networkIndex,
                                      byte netkeyLen, String netkey) {

    }

    public void meshChoosePath() {

    }

    /**
     * Gives each network header value of a vendor message as its own int, followed by the opcode
     * and the raw params.
     */
    public void onVendorModelData(int appKeyIndex, int modelId, int dstAddress, int NetKeyIndex,
                                  int ivi, int nid, int ttl, int ctl, int seq, int srcAddress, int opcode, byte[] params) {
    }

    public void onVendorModelDatatrans(int len) {

    }

    public void meshCfgNodeIdentityStatusComplete(byte exceptCnt, int netkeyIndex, int nodeIdentity) {
    }

    public void meshCfgAppKeyAddComplete(byte exceptCnt, int netkeyIndex, int appkeyIndex) {
    }

    public void meshCfgProxyStatComplete(int exceptCnt, byte proxy, int status) {
    }

    public void meshCfgResetNodeResult(boolean exceptCnt) {
    }


}
