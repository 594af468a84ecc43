/*
 * Holds one page of diagram templates as mutable objects: a top-level code and msg, a DataChild
 * with the record list and a total, and a RecordsChild per template. Each record keeps its text in
 * parallel fields suffixed Cn, En and Tw, keeps its images as strings, and adds one selected flag.
 * Accessors only store and return values; nothing here parses them, checks them or picks among the
 * variants.
 */
package com.fenlerix.bluetoothled.common.bean.diagram;

import java.util.List;

/**
 * Page of lighting diagrams (templates).
 */
public class DiagramListBean {
    /**
     * A boxed Integer, unlike the int code of the preset bean, so it stays null when never set.
     * Comparing it to an int literal with == unboxes it and throws NullPointerException in that
     * case; a null check or Objects.equals does not.
     */
    private Integer code;
    private String msg;
    private DataChild data;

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

    public DataChild getData() {
        return data;
    }

    public void setData(DataChild data) {
        this.data = data;
    }

    public static class DataChild {
        /**
         * getRecords returns this same List object, so sorting or editing through it changes this
         * bean; it is null until setRecords is called.
         */
        private List<RecordsChild> records;
        /**
         * Stored independently of records; nothing in this class ties it to records.size().
         */
        private int total;

        public List<RecordsChild> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsChild> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsChild {
            private String id;
            /**
             * Kept under the name ttype as it stands; it is a String, so any test against it is a
             * string comparison.
             */
            private String ttype;
            /**
             * A String rather than a boolean, so a caller must compare its text; when absent it
             * reads null, not false.
             */
            private String isCollect;
            private String templateNameCn;
            private String templateNameEn;
            private String templateNameTw;
            private String templateInfoCn;
            private String templateInfoEn;
            private String templateInfoTw;
            private String templateImg;
            private String effectImg;
            private String descriptionCn;
            private String descriptionEn;
            private String descriptionTw;
            private String stepCn;
            private String stepEn;
            private String stepTw;
            /**
             * Held as one String; any splitting into separate images happens outside this class.
             */
            private String arrangeImgs;
            private String effectImgs;
            private String backgroundImage;
            /**
             * Kept as text; no date parsing happens here.
             */
            private String createTime;
            /**
             * The only non-String field of a record; it starts false and changes only through
             * setSelected, independently of every other field.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTtype() {
                return ttype;
            }

            public void setTtype(String ttype) {
                this.ttype = ttype;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            /**
             * One of three parallel name fields suffixed Cn, En and Tw. The class never chooses
             * among them, so the caller picks the one to display and must handle any of them being
             * null.
             */
            public String getTemplateNameCn() {
                return templateNameCn;
            }

            public void setTemplateNameCn(String templateNameCn) {
                this.templateNameCn = templateNameCn;
            }

            public String getTemplateNameEn() {
                return templateNameEn;
            }

            public void setTemplateNameEn(String templateNameEn) {
                this.templateNameEn = templateNameEn;
            }

            public String getTemplateNameTw() {
                return templateNameTw;
            }

            public void setTemplateNameTw(String templateNameTw) {
                this.templateNameTw = templateNameTw;
            }

            public String getTemplateInfoCn() {
                return templateInfoCn;
            }

            public void setTemplateInfoCn(String templateInfoCn) {
                this.templateInfoCn = templateInfoCn;
            }

            public String getTemplateInfoEn() {
                return templateInfoEn;
            }

            public void setTemplateInfoEn(String templateInfoEn) {
                this.templateInfoEn = templateInfoEn;
            }

            public String getTemplateInfoTw() {
                return templateInfoTw;
            }

            public void setTemplateInfoTw(String templateInfoTw) {
                this.templateInfoTw = templateInfoTw;
            }

            public String getTemplateImg() {
                return templateImg;
            }

            public void setTemplateImg(String templateImg) {
                this.templateImg = templateImg;
            }

            public String getEffectImg() {
                return effectImg;
            }

            public void setEffectImg(String effectImg) {
                this.effectImg = effectImg;
            }

            public String getDescriptionCn() {
                return descriptionCn;
            }

            public void setDescriptionCn(String descriptionCn) {
                this.descriptionCn = descriptionCn;
            }

            public String getDescriptionEn() {
                return descriptionEn;
            }

            public void setDescriptionEn(String descriptionEn) {
                this.descriptionEn = descriptionEn;
            }

            public String getDescriptionTw() {
                return descriptionTw;
            }

            public void setDescriptionTw(String descriptionTw) {
                this.descriptionTw = descriptionTw;
            }

            public String getStepCn() {
                return stepCn;
            }

            public void setStepCn(String stepCn) {
                this.stepCn = stepCn;
            }

            public String getStepEn() {
                return stepEn;
            }

            public void setStepEn(String stepEn) {
                this.stepEn = stepEn;
            }

            public String getStepTw() {
                return stepTw;
            }

            public void setStepTw(String stepTw) {
                this.stepTw = stepTw;
            }

            public String getArrangeImgs() {
                return arrangeImgs;
            }

            public void setArrangeImgs(String arrangeImgs) {
                this.arrangeImgs = arrangeImgs;
            }

            public String getEffectImgs() {
                return effectImgs;
            }

            public void setEffectImgs(String effectImgs) {
                this.effectImgs = effectImgs;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Uses the is- prefix usual for a boolean, so isSelected and setSelected form the
             * selected property.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
