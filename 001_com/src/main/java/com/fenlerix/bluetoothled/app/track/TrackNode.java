/*
 * Lets an object add its own tracking parameters to a TrackParams passed in.
 */
package com.fenlerix.bluetoothled.app.track;

/**
 * 可填充埋点参数的节点
 */
public interface TrackNode {
    void fillTackParams(TrackParams trackParams);
}
