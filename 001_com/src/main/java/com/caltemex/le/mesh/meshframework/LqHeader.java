package com.caltemex.le.mesh.meshframework;

/**
 * Headers of LQ protocol frames.
 */
enum LqHeader {
    /** Reply from a light: the mode is an ASCII digit. */
    HEADER_MOB_LQ_RSP;

    int parseDigit(byte digit) {
        return CommandParser.PacketCommand.parseDigit(digit);
    }
}
