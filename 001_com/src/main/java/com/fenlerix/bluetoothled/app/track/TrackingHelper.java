package com.fenlerix.bluetoothled.app.track;

public class TrackingHelper {

}
