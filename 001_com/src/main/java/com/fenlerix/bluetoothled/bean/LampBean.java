/*
 * Wraps a code, msg and data payload describing lamps. LampBeanItem carries four integer settings
 * and a list of DataBean entries; each DataBean describes one lamp and owns a list of
 * AdminComFileInfosVoBean file records. Data therefore runs from LampBean to LampBeanItem, to its
 * DataBean list, to each entry's file list, and any level can be null when absent.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * 灯信息数据bean
 */

public class LampBean {

    /**
     * Boxed Integer, so getCode can return null when never set; == between two Integers compares
     * references, and unboxing a null into int throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private LampBeanItem data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LampBeanItem getData() {
        return data;
    }

    public void setData(LampBeanItem data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a LampBean instance; its int fields read 0 when
     * unset.
     */
    public static class LampBeanItem {

        private int fxColorType;
        private int fxShadeType;
        private int numericalEnd;
        private int numericalStart;
        /**
         * List of lamp entries; it stays null until set, so callers iterating it must check for
         * null.
         */
        private List<DataBean> apiGroupLamplListVos;

        public List<DataBean> getApiGroupLamplListVos() {
            return apiGroupLamplListVos;
        }

        public void setApiGroupLamplListVos(List<DataBean> apiGroupLamplListVos) {
            this.apiGroupLamplListVos = apiGroupLamplListVos;
        }

        public int getFxColorType() {
            return fxColorType;
        }

        public void setFxColorType(int fxColorType) {
            this.fxColorType = fxColorType;
        }

        public int getFxShadeType() {
            return fxShadeType;
        }

        public void setFxShadeType(int fxShadeType) {
            this.fxShadeType = fxShadeType;
        }

        public int getNumericalEnd() {
            return numericalEnd;
        }

        public void setNumericalEnd(int numericalEnd) {
            this.numericalEnd = numericalEnd;
        }

        public int getNumericalStart() {
            return numericalStart;
        }

        public void setNumericalStart(int numericalStart) {
            this.numericalStart = numericalStart;
        }

    }

    /**
     * One lamp entry with string ids, name and url, two boxed Integer values and attached file
     * records.
     */
    public static class DataBean {

        private String id;
        private String devTypeId;
        private String lampName;
        private String lampUrl;
        /**
         * lampState and directive are Integer, so they can be null and need a null check before
         * use as int.
         */
        private Integer lampState;
        private Integer directive;
        /**
         * File records for this lamp; the getter returns the stored list itself, so changes to it
         * show through this bean.
         */
        private List<AdminComFileInfosVoBean> adminComFileInfosVo;
        /**
         * 繁体字和英文名称
         */
        private String traditionalName;
        /**
         * Stored alongside lampName; no code here chooses among the three names.
         */
        private String englishName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevTypeId() {
            return devTypeId;
        }

        public void setDevTypeId(String devTypeId) {
            this.devTypeId = devTypeId;
        }

        public String getLampName() {
            return lampName;
        }

        public void setLampName(String lampName) {
            this.lampName = lampName;
        }

        public String getLampUrl() {
            return lampUrl;
        }

        public void setLampUrl(String lampUrl) {
            this.lampUrl = lampUrl;
        }

        public Integer getLampState() {
            return lampState;
        }

        public void setLampState(Integer lampState) {
            this.lampState = lampState;
        }

        public Integer getDirective() {
            return directive;
        }

        public void setDirective(Integer directive) {
            this.directive = directive;
        }

        public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
            return adminComFileInfosVo;
        }

        public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
            this.adminComFileInfosVo = adminComFileInfosVo;
        }

        public String getTraditionalName() {
            return traditionalName;
        }

        public void setTraditionalName(String traditionalName) {
            this.traditionalName = traditionalName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        /**
         * Omits traditionalName and englishName, so two entries that differ only in those print
         * alike; the file list prints through each record's own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", devTypeId='" + devTypeId + '\'' +
                    ", lampName='" + lampName + '\'' +
                    ", lampUrl='" + lampUrl + '\'' +
                    ", lampState=" + lampState +
                    ", directive=" + directive +
                    ", adminComFileInfosVo=" + adminComFileInfosVo +
                    '}';
        }

        /**
         * Static nested inside DataBean, reached from outside as DataBean.AdminComFileInfosVoBean;
         * it holds the fileId, filePath and fileExplainName strings.
         */
        public static class AdminComFileInfosVoBean {

            private String fileId;
            private String filePath;
            private String fileExplainName;

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getFileExplainName() {
                return fileExplainName;
            }

            public void setFileExplainName(String fileExplainName) {
                this.fileExplainName = fileExplainName;
            }

            /**
             * Wraps each value in single quotes, so a null prints as 'null', e.g.
             * AdminComFileInfosVoBean{fileId='a', filePath='b', fileExplainName='null'}.
             */
            @Override
            public String toString() {
                return "AdminComFileInfosVoBean{" +
                        "fileId='" + fileId + '\'' +
                        ", filePath='" + filePath + '\'' +
                        ", fileExplainName='" + fileExplainName + '\'' +
                        '}';
            }
        }

    }
}
