package com.realsil.sdk.mesh.platform;

import com.realsil.sdk.core.logger.ZLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a bounded ArrayBlockingQueue of byte[] items. item_size is only stored here.
 */
public class OSQueue {
    public int item_size;
    public BlockingQueue queue;
    public OSQueue(int length, int item_size) {
        // length is the capacity. ArrayBlockingQueue rejects a length below 1 with
        // IllegalArgumentException.
        queue = new ArrayBlockingQueue(length);
        this.item_size = item_size;
    }
    public int getItem_size() {
        return item_size;
    }
    public byte[] os_queue_receive( int timeoutMS){
        byte[] result = null;
        try {
            // poll() waits up to timeoutMS milliseconds for an item and returns null if none
            // arrives. A negative timeoutMS (0xFFFFFFFF from the native side) waits forever with
            // take(). If the thread is interrupted, null is returned.
            result = (byte[])(timeoutMS < 0 ? queue.take() : queue.poll(timeoutMS, TimeUnit.MILLISECONDS));
            ZLogger.d("os_queue_receive blockingQueue is polling result = "+result);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;

    }

    public boolean os_queue_send(byte[] buffer , int timeout){

        boolean result = false;
        try {
            // Returns false if the queue stays full for timeout milliseconds, or if the wait is
            // interrupted.
            result = queue.offer(buffer,timeout, TimeUnit.MILLISECONDS);
            ZLogger.d("os_queue_send blockingQueue is polling result = "+result);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
