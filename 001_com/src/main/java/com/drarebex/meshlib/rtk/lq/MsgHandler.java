package com.drarebex.meshlib.rtk.lq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeouts and completions of the LQ queries. 1/2/3 are the capacity, version and C-status
 * timeouts, 5/6/7 their completions, 8 the BLE version timeout and 9 its completion. A timeout
 * resends the query to the addresses that have not answered, staggered by singleInterval, until
 * the retries run out; the query then finishes with what arrived.
 */
public final class MsgHandler extends Handler {
    private final LqVendorClient client;

    public MsgHandler(LqVendorClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                client.capacityRetryLeft--;
                if (client.capacityRetryLeft < 0) sendEmptyMessage(5);
                else resend(client.capacityPending, 1, LqCapacity::new);
                break;
            case 2:
                client.versionRetryLeft--;
                if (client.versionRetryLeft < 0) sendEmptyMessage(6);
                else resend(client.versionPending, 2, LqVersion::new);
                break;
            case 3:
                client.cstatusRetryLeft--;
                if (client.cstatusRetryLeft < 0) sendEmptyMessage(7);
                else resend(client.cstatusPending, 3, LqCStatus::new);
                break;
            case 5:
                client.finishCapacity(true);
                break;
            case 6:
                client.finishVersion(true);
                break;
            case 7:
                client.finishCstatus(true);
                break;
            case 8:
                // no retry for BLE versions: nodes that did not answer keep a null entry
                sendEmptyMessage(9);
                break;
            case 9:
                if (!client.bleVersionActive) return;
                removeMessages(8);
                client.bleVersionActive = false;
                if (client.bleVersionCallback != null) {
                    client.bleVersionCallback.onBleVersion(client.bleVersions);
                }
                break;
            default:
                break;
        }
    }

    private interface Query {
        LqVendorClient.BaseCmd create();
    }

    private void resend(List<Integer> pending, int timeoutWhat, Query query) {
        List<Integer> addresses = new ArrayList<>(pending);
        if (addresses.isEmpty()) {
            sendEmptyMessage(timeoutWhat + 4);
            return;
        }
        for (int i = 0; i < addresses.size(); i++) {
            final int address = addresses.get(i);
            postDelayed(() -> client.sendCmdAndSchedule(address, query.create(), false), i * client.singleInterval);
        }
        sendEmptyMessageDelayed(timeoutWhat, 100 + addresses.size() * client.singleTimeout);
    }
}
