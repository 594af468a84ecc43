/*
 * Outcome codes for starting a proxy connection and for renaming.
 */
package com.drarebex.meshlib.rtk;

public class Result {

    public enum ConnectProxy {
        OK,
        NO_NODES,
        ALREADY_CONNECTED,
        TOO_FREQUENTLY;
    }

    public enum Rename {
        OK,
        NAME_EMPTY,
        THE_SAME_NAME,
        NAME_EXITS;
    }
}
