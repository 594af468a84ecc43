package com.drarebex.meshlib.rtk.configuration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timeouts of TimeSceneClient's operations. The operation in progress decides the outcome: a
 * scene recall moves on to the next address, everything else ends with ERR_TIMEOUT.
 */
public class TimeSceneHandler extends Handler {
    private final TimeSceneClient client;

    public TimeSceneHandler(TimeSceneClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (client.operationState) {
            case 1: // scene create
                client.notifySceneStore(TimeSceneClient.ERR_TIMEOUT);
                break;
            case 2: // scene recall
                client.recallNextScene(false);
                break;
            case 3: // scene delete
                client.notifySceneDelete(TimeSceneClient.ERR_TIMEOUT);
                break;
            case 4: // scheduler get
                client.notifySchedulerStatus(TimeSceneClient.ERR_TIMEOUT);
                break;
            case 5: // scheduler set
            case 6: // scheduler change
                client.notifySchedulerAction(client.operationState, TimeSceneClient.ERR_TIMEOUT);
                break;
            case 7: // scheduler delete
                client.notifySchedulerDelete(TimeSceneClient.ERR_TIMEOUT);
                break;
            default:
                break;
        }
    }
}
