/*
 * Item view types for a chat message list. Values 0 to 5 are the types, and MAX_TYPE (6) is how
 * many there are, so an adapter can size its view-type range from it.
 */
package com.fenlerix.bluetoothled.common.bean.mssage;

public class BaseMessageChat {

    /**
     * 常规消息
     */
    public static final int TYPE_MESSAGE_DETAIL = 0;
    /**
     * 坐席回复
     */
    public static final int TYPE_AGENT_REPLY = 1;
    /**
     * 用户回复
     */
    public static final int TYPE_USER_REPLY = 2;
    /**
     * 坐席回复图片
     */
    public static final int TYPE_AGENT_REPLY_PIC = 3;
    /**
     * 用户回复图片
     */
    public static final int TYPE_USER_REPLY_PIC = 4;
    /**
     * 时间
     */
    public static final int TYPE_TIME = 5;


    /**
     * 获得当前Item的类型总数
     */
    public static final int MAX_TYPE = 6;

    /**
     * Holds one of the TYPE_ constants above. It is not range-checked, and it is 0
     * (TYPE_MESSAGE_DETAIL) until set.
     */
    private int itemViewType;

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
