/*
 * Holds the props of one folder as mutable objects: a code, a msg and a list of DataChild items.
 * Each item repeats every PropsChild field of DiagramPropsBean and adds a selected flag. An item
 * can also carry its own folders and props lists, typed with DiagramPropsBean's nested classes.
 * Accessors only store and return values; nothing converts between the two beans' types.
 */
package com.fenlerix.bluetoothled.common.bean.diagram;

import java.util.List;

/**
 * Props of one folder of the diagram editor.
 */
public class DiagramPropsChildBean {
    private int code;
    private String msg;
    /**
     * getData returns this list itself, so changes made through it change this bean; it is null
     * until set.
     */
    private List<DataChild> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataChild> getData() {
        return data;
    }

    public void setData(List<DataChild> data) {
        this.data = data;
    }

    /**
     * Not a subclass of DiagramPropsBean.DataChild.PropsChild, although it repeats all eleven of
     * its fields. A PropsChild therefore cannot be assigned here, and its values must be copied
     * across.
     */
    public static class DataChild {
        private String id;
        private String pid;
        private String propImg;
        private String propListImg;
        private String propLevel;
        private String propNameCn;
        private String propNameEn;
        private String propNameTw;
        private String propState;
        private String propType;
        private String delFlag;
        /**
         * The one field with no counterpart in PropsChild; it starts false and changes only
         * through setSelected.
         */
        private boolean selected;
        /**
         * The elements use DiagramPropsBean's nested types, so renaming or changing a field there
         * changes what this item holds.
         */
        private List<DiagramPropsBean.DataChild.FoldersChild> folders;
        /**
         * Holds PropsChild entries, not this class's own DataChild, so a nested prop has no
         * selected flag.
         */
        private List<DiagramPropsBean.DataChild.PropsChild> props;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPropImg() {
            return propImg;
        }

        public void setPropImg(String propImg) {
            this.propImg = propImg;
        }

        public String getPropListImg() {
            return propListImg;
        }

        public void setPropListImg(String propListImg) {
            this.propListImg = propListImg;
        }

        public String getPropLevel() {
            return propLevel;
        }

        public void setPropLevel(String propLevel) {
            this.propLevel = propLevel;
        }

        public String getPropNameCn() {
            return propNameCn;
        }

        public void setPropNameCn(String propNameCn) {
            this.propNameCn = propNameCn;
        }

        public String getPropNameEn() {
            return propNameEn;
        }

        public void setPropNameEn(String propNameEn) {
            this.propNameEn = propNameEn;
        }

        public String getPropNameTw() {
            return propNameTw;
        }

        public void setPropNameTw(String propNameTw) {
            this.propNameTw = propNameTw;
        }

        public String getPropState() {
            return propState;
        }

        public void setPropState(String propState) {
            this.propState = propState;
        }

        public String getPropType() {
            return propType;
        }

        public void setPropType(String propType) {
            this.propType = propType;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<DiagramPropsBean.DataChild.FoldersChild> getFolders() {
            return folders;
        }

        public void setFolders(List<DiagramPropsBean.DataChild.FoldersChild> folders) {
            this.folders = folders;
        }

        public List<DiagramPropsBean.DataChild.PropsChild> getProps() {
            return props;
        }

        public void setProps(List<DiagramPropsBean.DataChild.PropsChild> props) {
            this.props = props;
        }
    }
}
