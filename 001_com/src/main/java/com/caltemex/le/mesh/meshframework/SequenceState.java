/*
 * Holds the network's IV index bytes together with two sequence counters, which are updated in
 * place through their setters. The IV index array is stored as given. toJson writes the IV index
 * as a big-endian int through MeshUtils.bytesToInt, so an array that is not exactly four bytes is
 * written as 0.
 */
package com.caltemex.le.mesh.meshframework;

import org.json.JSONException;
import org.json.JSONObject;

class SequenceState {
    private byte[] ivIndex;
    private int preSeqNum, seqNum;

    SequenceState(byte[] ivIndex, int preSeqNum, int seqNum){
        this.ivIndex = ivIndex;
        this.preSeqNum = preSeqNum;
        this.seqNum = seqNum;
    }

    void setPreSeqNum(int preSeqNum) {
        this.preSeqNum = preSeqNum;
    }

    byte[] getIvIndex() {
        return ivIndex;
    }

    int getPreSeqNum() {
        return preSeqNum;
    }

    void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    int getSeqNum() {
        return seqNum;
    }

    JSONObject toJson(){
        JSONObject state = new JSONObject();
        // If a put fails, the stack trace is printed and the object is returned with whatever
        // fields were already written.
        try {
            state.put("ivIndex", MeshUtils.bytesToInt(getIvIndex()));
            state.put("seqNum", getSeqNum());
            state.put("preSeqNum", getPreSeqNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }
}
