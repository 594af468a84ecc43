package com.fenlerix.bluetoothled.api;

public class ApiConstants {

    public static final String NETEAST_HOST = "https://app.lightcontrol.example";

    /** Setting (system property) holding the API host to use instead of the given one. */
    public static final String HOST_PROPERTY = "app.api.base";

    /** The URL on the host set by HOST_PROPERTY, or unchanged when it is not set. */
    public static String follow(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host.replaceAll("/$", ""));
    }

    public static final String IMAGE_URL = follow("https://app.lightcontrol.example/imgs/");
    public static final String WEBSOCKET_HOST = follow("https://app.lightcontrol.example");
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
                return follow(NETEAST_HOST);
            case 3:
                return follow("http://backup.example/");
            default:
                return "";
        }
    }

    public static final String twPrivacy = follow("http://appapi.lightcontrol.example/imgs/HL/chineseCharacter.html");//返回的隐私协议地址
    public static final String zhPrivacy = follow("http://appapi.lightcontrol.example/imgs/HL/chinese.html");//返回的隐私协议地址
    public static final String enPrivacy = follow("http://appapi.lightcontrol.example/imgs/HL/english.html");//返回的隐私协议地址
}
