/*
 * Holds the settings for a mesh session: the Android context, the log tag, whether logging is
 * printed, the log level and whether auto-connect is on. A Builder fills in defaults and returns
 * one instance through build(); it can also be built directly. Fields are public and not final, so
 * callers can still change them after construction.
 */
package com.realsil.sdk.mesh;

import android.content.Context;

public final class RtkMeshConfigure {
    public Context context;
    public String logTag;//设置log tag
    public boolean printLogEnabled;//是否打开log输出
    public int globalLogLevel;//设置log输出级别
    public boolean autoconnectEnabled;

    public RtkMeshConfigure(Context context, String logTag, boolean printLogEnabled, int level, boolean autoconnect) {
        this.context = context;
        this.logTag = logTag;
        this.printLogEnabled = printLogEnabled;
        this.globalLogLevel = level;
        this.autoconnectEnabled = autoconnect;
    }

    public Context getContext() {
        return context;
    }

    public int getGlobalLogLevel() {
        return globalLogLevel;
    }

    public String getLogTag() {
        return logTag;
    }

    public boolean isAutoconnectEnabled() {
        return autoconnectEnabled;
    }

    public boolean isPrintLogEnabled() {
        return printLogEnabled;
    }

    /**
     * Prints the log level as two hex digits; for example, the default level 1 prints as 0x01.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RtkMeshConfigure{");
        sb.append(String.format("\n\tprintLogEnabled=%b, logTag=%s, globalLogLevel=0x%02X",
                printLogEnabled, logTag, globalLogLevel));
        sb.append(String.format("\n\tautoconnectEnabled=%b", autoconnectEnabled));
        sb.append("\n}");
        return sb.toString();
    }

    /**
     * Starts from the defaults "Mesh" tag, logging on, level 1 and auto-connect off. Each setter
     * returns the same Builder, so calls can be chained before build().
     */
    public static class Builder {
        public Context context;
        public String logTag = "Mesh";//设置log tag
        public boolean printLogEnabled = true;//是否打开log输出
        public int globalLogLevel = 1;//设置log输出级别
        public boolean autoconnectEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public RtkMeshConfigure build() {
            return new RtkMeshConfigure(context, logTag, printLogEnabled, globalLogLevel, autoconnectEnabled);
        }

        /**
         * Changes only the tag and the on/off flag; the log level stays at its current value.
         */
        public Builder logcat(boolean enabled, String tag) {
            this.logTag = tag;
            this.printLogEnabled = enabled;
            return this;
        }

        /**
         * Same as the two-argument overload, but also replaces the log level.
         */
        public Builder logcat(boolean enabled, String tag, int level) {
            this.logTag = tag;
            this.printLogEnabled = enabled;
            this.globalLogLevel = level;
            return this;
        }

        public Builder autoconnect(boolean enabled) {
            this.autoconnectEnabled = enabled;
            return this;
        }
    }
}
