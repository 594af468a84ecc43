/*
 * Declares how mesh model results reach a listener, with addresses, key indices, opcodes and
 * counters passed as separate integers rather than objects. Only notifyModelList carries objects,
 * a list of BLEMeshModel alongside its opcodes.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.List;

interface MeshModelCallback {

    void notifyStatus(int unicastAddress, int appKeyIndex);

    void notifyVendorData(int sequenceNumber, int source, byte attnType, int destination
            , int opcode, int modelId);

    void notifyConfig(int status
            , int destination, int netKeyIndex, int appKeyIndex, int element);

    void notifyModelState(int elementAddress, int sourceAddress, int modelId
            , int netKeyIndex, int appKeyIndex, int status);

    /**
     * The widest report, carrying server and client addresses, TTL and sequence number together in
     * one call.
     */
    void notifyExtendedData(int status
            , int directFlag, int elementNumber, int serverAddress
            , int clientAddress, int netKeyIndex, int modelId, byte ttl, int appKeyIndex
            , int sequenceNumber);

    void notifyModelList(int meshOpcode, int viewStatus
            , List<BLEMeshModel> modelList, int opcode);
}
