package com.fenlerix.bluetoothled.api;

public class ApiConstants {

    public static final String NETEAST_HOST = "https://app.lightcontrol.example";

    public static final String IMAGE_URL = "https://app.lightcontrol.example/imgs/";
    public static final String WEBSOCKET_HOST = "https://app.lightcontrol.example";
    /**
     * 离线MESHID
     */
    public static final String demoId="0101010101010101";
    public static final String TYPE_LIST_TAG = "TYPE_LIST_TAG";
    public static final int size = 20;

    /**
     * Maps a host type to its base URL. Any other type returns "", which Retrofit rejects as a
     * base URL, so building an Api for it fails.
     */
    public static String getHost(int hostType) {
        switch (hostType) {
            case 1:
                return NETEAST_HOST;
            case 3:
                return "http://backup.example/";
            default:
                return "";
        }
    }

    public static final String twPrivacy = "http://appapi.lightcontrol.example/imgs/HL/chineseCharacter.html";//返回的隐私协议地址
    public static final String zhPrivacy = "http://appapi.lightcontrol.example/imgs/HL/chinese.html";//返回的隐私协议地址
    public static final String enPrivacy = "http://appapi.lightcontrol.example/imgs/HL/english.html";//返回的隐私协议地址
}
