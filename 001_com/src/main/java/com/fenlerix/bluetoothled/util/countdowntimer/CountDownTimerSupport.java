package com.fenlerix.bluetoothled.util.countdowntimer;

/**
 * 倒计时（可暂停）。The recording screens only declare a field of this type.
 */
public class CountDownTimerSupport {
}
