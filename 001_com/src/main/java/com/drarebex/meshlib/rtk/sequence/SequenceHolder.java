package com.drarebex.meshlib.rtk.sequence;

/**
 * The sequence number the stack started from or last reported, shared process-wide.
 */
public class SequenceHolder {
    public static final SequenceHolder sSequenceHolder = new SequenceHolder();

    public volatile long sequence;
}
