// Stand-in for the chat SDK's (com.meiqia) message model: one chat list row.
package com.meiqia.meiqiasdk.model;

import java.util.concurrent.atomic.AtomicLong;

public class BaseMessage {
    /** Ids for messages made on this side; the chat service takes its ids from the same counter. */
    static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private long id = IDS.incrementAndGet();
    private long conversationId;
    private long createdOn = System.currentTimeMillis();
    private int itemViewType;
    private String content;
    private String contentType = "text";
    private String type = "message";
    private String fromType = "client";
    private String status = "arrived";
    private String avatar;

    public static long nextId() {
        return IDS.incrementAndGet();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConvId() {
        return conversationId;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Two rows are the same message when their ids are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BaseMessage && ((BaseMessage) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
