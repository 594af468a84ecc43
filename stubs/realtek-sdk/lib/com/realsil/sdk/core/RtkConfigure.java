// Stand-in for the Realtek Bluetooth SDK's configuration (com.realsil.sdk.core.RtkConfigure).
package com.realsil.sdk.core;

import android.util.Log;

public class RtkConfigure {
    private final boolean debugEnabled;
    private final boolean printLog;
    private final String logTag;
    private final int globalLogLevel;

    RtkConfigure(Builder b) {
        debugEnabled = b.debugEnabled;
        printLog = b.printLog;
        logTag = b.logTag;
        globalLogLevel = b.globalLogLevel;
    }

    public boolean isDebugEnabled() { return debugEnabled; }
    public boolean isPrintLog() { return printLog; }
    public String getLogTag() { return logTag; }
    public int getGlobalLogLevel() { return globalLogLevel; }

    public static class Builder {
        private boolean debugEnabled;
        private boolean printLog = true;
        private String logTag = "Realtek";
        private int globalLogLevel = Log.VERBOSE;

        public Builder debugEnabled(boolean enabled) { debugEnabled = enabled; return this; }
        public Builder printLog(boolean enabled) { printLog = enabled; return this; }
        public Builder logTag(String tag) { logTag = tag; return this; }
        public Builder globalLogLevel(int level) { globalLogLevel = level; return this; }
        public RtkConfigure build() { return new RtkConfigure(this); }
    }
}
