/*
 * Holds a canvas JSON snapshot and two sets of information text, image paths and image URLs in
 * static fields, so one screen can store them and the statistics page can read them later. The
 * fields are shared by every caller and keep their values until they are overwritten or clear is
 * called. There is no locking, so these fields should only be used from one thread.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

/**
 * 统计页使用的画布快照与信息数据
 */
public final class DiagramStatisticsCanvasHolder {

    /**
     * The canvas JSON text, stored exactly as given; nothing here parses it.
     */
    private static String sCanvasJson;
    private static String sInformationContent1;
    private static String sInformationContent2;
    private static String sInformationImgsPath1;
    private static String sInformationImgsPath2;
    private static String sInformationImgsUrl1;
    private static String sInformationImgsUrl2;

    private DiagramStatisticsCanvasHolder() {
    }

    public static void setCanvasJson(String canvasJson) {
        sCanvasJson = canvasJson;
    }

    public static String getCanvasJson() {
        return sCanvasJson;
    }

    /**
     * Overwrites all six information fields together, so passing null for one of them wipes its
     * earlier value.
     */
    public static void setInformation(String informationContent1,
                                      String informationContent2,
                                      String informationImgsPath1,
                                      String informationImgsPath2,
                                      String informationImgsUrl1,
                                      String informationImgsUrl2) {
        sInformationContent1 = informationContent1;
        sInformationContent2 = informationContent2;
        sInformationImgsPath1 = informationImgsPath1;
        sInformationImgsPath2 = informationImgsPath2;
        sInformationImgsUrl1 = informationImgsUrl1;
        sInformationImgsUrl2 = informationImgsUrl2;
    }

    public static String getInformationContent1() {
        return sInformationContent1;
    }

    public static String getInformationContent2() {
        return sInformationContent2;
    }

    /**
     * The path and URL getters carry an extra "s" after "get" and must be called by these exact
     * names.
     */
    public static String getsInformationImgsPath1() {
        return sInformationImgsPath1;
    }

    public static String getsInformationImgsPath2() {
        return sInformationImgsPath2;
    }

    public static String getsInformationImgsUrl1() {
        return sInformationImgsUrl1;
    }

    public static String getsInformationImgsUrl2() {
        return sInformationImgsUrl2;
    }

    /**
     * Sets all seven fields to null, after which every getter returns null until the setters run
     * again.
     */
    public static void clear() {
        sCanvasJson = null;
        sInformationContent1 = null;
        sInformationContent2 = null;
        sInformationImgsPath1 = null;
        sInformationImgsPath2 = null;
        sInformationImgsUrl1 = null;
        sInformationImgsUrl2 = null;
    }
}
