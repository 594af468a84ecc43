/*
 * Wraps a lamp list response in an Integer code, a message and a data item. The data item,
 * LampBeanItem, holds a list of DataBean lamps, a numerical start and end, and two FX type ints.
 * Each DataBean describes one lamp: ids, a name in three forms, a URL, a state, a mode directive
 * and a list of file entries. The file entries use DataBean's own nested AdminComFileInfosVoBean
 * class, not the Parcelable class of the same name in this package.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

public class LampBean {

    /**
     * A boxed Integer, so it can be null; unboxing it into an int compare such as code == 200
     * against an int variable throws NullPointerException.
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
     * Payload of the response; all of its int fields default to 0 when never set.
     */
    public static class LampBeanItem {
        /**
         * May be null when never set; callers should check before iterating.
         */
        private List<DataBean> apiGroupLamplListVos;
        /**
         * Nothing enforces numericalStart <= numericalEnd; both are plain values.
         */
        private int numericalStart;
        private int numericalEnd;
        private int fxColorType;
        private int fxShadeType;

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

    public static class DataBean {
        private String id;
        private String devTypeId;
        private String lampName;
        private String lampUrl;
        private Integer lampState;
        private Integer directive; //这个是 模式的 类型
        /**
         * Inside DataBean the simple name resolves to the nested DataBean.AdminComFileInfosVoBean,
         * which shadows the package-level Parcelable class; these entries cannot be put into a
         * Parcel directly.
         */
        private List<AdminComFileInfosVoBean> adminComFileInfosVo;
        private String englishName;  //英文 数据
        private String traditionalName; //繁体字数据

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
         * englishName and traditionalName are not printed.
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
         * Same three string fields as the package-level class, but it has no business id and no
         * Parcelable support; converting between the two means copying the fields one by one.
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
