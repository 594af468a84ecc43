package com.fenlerix.bluetoothled.base;

/**
 * api常量类
 */
public class Constants {
    /***************微信 start**************/
    /**
     * 微信id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /***************微信 end**************/

}
