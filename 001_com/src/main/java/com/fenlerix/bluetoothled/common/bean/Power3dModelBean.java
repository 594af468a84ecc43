/*
 * Plain holder for a response of code, message and one DataChild with a model file and a model
 * material file, both Strings. The accessors read and replace fields with no checks.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * 3D model of a power station: data{modelFile, modelMaterialFile}.
 */
public class Power3dModelBean {
    private int code;
    private String msg;
    /**
     * Null until set, so getData() needs a null check before its files are read.
     */
    private DataChild data;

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

    public DataChild getData() {
        return data;
    }

    public void setData(DataChild data) {
        this.data = data;
    }

    public static class DataChild {
        private String modelFile;
        private String modelMaterialFile;

        public String getModelFile() {
            return modelFile;
        }

        public void setModelFile(String modelFile) {
            this.modelFile = modelFile;
        }

        public String getModelMaterialFile() {
            return modelMaterialFile;
        }

        public void setModelMaterialFile(String modelMaterialFile) {
            this.modelMaterialFile = modelMaterialFile;
        }
    }
}
