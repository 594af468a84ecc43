/*
 * Builds the fixed server addresses the app uses: privacy, agreement and data-sharing page URLs in
 * simplified Chinese, English and traditional Chinese, plus an image base, a websocket host and a
 * 3D model download path. Most derived addresses pass through follow, so one system property can
 * move them to another host and keep their paths. The property is read when the class initializes,
 * so it must be set before any constant here is first used.
 */
package com.fenlerix.bluetoothled.base.api;

/**
 * 地址
 */
public class ApiConstants {

    /** Setting (system property) holding the API host to use instead of the given one. */
    public static final String HOST_PROPERTY = "app.api.base";

    /** The URL on the host set by HOST_PROPERTY, or unchanged when it is not set. */
    public static String follow(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host.replaceAll("/$", ""));
    }

    private static final String HTML_BASE_URL = follow("http://appapi.lightvendor.example/imgs/HL/");
    public static final String ZH_PRIVACY_AGREEMENT = HTML_BASE_URL +"chinese.html";
    public static final String ZH_PRIVACY_POLICY_SUMMARY = HTML_BASE_URL +"chinesePrivacySummary.html";
    public static final String ZH_INFORMATION_COLLECTION_CHECKLIST = HTML_BASE_URL +"chineseInfoCollectionList.html";
    public static final String ZH_THIRD_PARTY_SHARING= HTML_BASE_URL +"chineseSharedList.html";
    public static final String ZH_USER_AGREEMENT= HTML_BASE_URL +"UserAgreementChinese.html";

    public static final String EN_PRIVACY_AGREEMENT = HTML_BASE_URL +"english.html";
    public static final String EN_PRIVACY_POLICY_SUMMARY = HTML_BASE_URL +"englishPrivacySummary.html";
    public static final String EN_INFORMATION_COLLECTION_CHECKLIST = HTML_BASE_URL +"englishInfoCollectionList.html";
    public static final String EN_THIRD_PARTY_SHARING = HTML_BASE_URL +"englishSharedList.html";
    public static final String EN_USER_AGREEMENT= HTML_BASE_URL +"UserAgreementEnglish.html";

    public static final String TW_PRIVACY_AGREEMENT = HTML_BASE_URL +"chineseCharacter.html";
    public static final String TW_PRIVACY_POLICY_SUMMARY = HTML_BASE_URL +"chineseCharacterPrivacySummary.html";
    public static final String TW_INFORMATION_COLLECTION_CHECKLIST = HTML_BASE_URL +"chineseCharacterInfoCollectionList.html";
    public static final String TW_THIRD_PARTY_SHARING = HTML_BASE_URL +"chineseCharacterSharedList.html";
    public static final String TW_USER_AGREEMENT= HTML_BASE_URL +"UserAgreementChineseCharacter.html";

    public static final String IMAGE_URL = follow("https://app.lightvendor.example/imgs/");

    public static final String WEBSOCKET_HOST = follow("https://app.lightvendor.example");
    /**
     * Kept as the literal host; the overridable form is reached only through follow, as in
     * MODEL_3D_PATH and getHost.
     */
    public static final String NETEAST_HOST = "https://app.lightvendor.example";
    public static final String demoId = "0101010101010101";
    public static final String MODEL_3D_PATH = follow(NETEAST_HOST) + "/api/download/chunk?fileName=";
    /**
     * 根据类型返回对应的主机地址
     *
     * @param type HostType
     */
    public static String getHost(int type) {
        // Starts empty, so GANK_GIRL_PHOTO and any value outside HostType fall through and return
        // an empty string.
        String host = "";
        switch (type) {

            case HostType.NETEASE_NEWS_VIDEO:
                host = follow(NETEAST_HOST);
                break;
            case HostType.GANK_GIRL_PHOTO:
                break;
            case HostType.NEWS_DETAIL_HTML_PHOTO:
                host = follow("http://kaku.com/");
                break;
        }
        return host;
    }

    public static final int size = 20;

}
