/*
 * Models a paged response listing help categories: data holds the records and a total count. Each
 * record carries an id, three titles and a list of file descriptors, each with an id, a path and
 * an explanatory name. Every class here is plain accessors over private fields with no validation,
 * so missing values come back as null, or as zero for total.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * Page of help categories: data.records[{id, title, titleOne, titleTwo, adminComFileInfosVo[]}].
 */
public class ProblemClassBean {
    private int code;
    private String msg;
    /**
     * Payload; stays null if the response carries none.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Category records of this page; may be null, and total is a separate field not computed
         * from the list's size.
         */
        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One help category. title, titleOne and titleTwo are three independent strings, and none
         * falls back to another when empty.
         */
        public static class RecordsBean {
            private String id;
            private String title;
            private String titleOne;
            private String titleTwo;
            /**
             * Files attached to the category; null rather than empty when absent.
             */
            private List<AdminComFileInfosVoBean> adminComFileInfosVo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleOne() {
                return titleOne;
            }

            public void setTitleOne(String titleOne) {
                this.titleOne = titleOne;
            }

            public String getTitleTwo() {
                return titleTwo;
            }

            public void setTitleTwo(String titleTwo) {
                this.titleTwo = titleTwo;
            }

            public List<AdminComFileInfosVoBean> getAdminComFileInfosVo() {
                return adminComFileInfosVo;
            }

            public void setAdminComFileInfosVo(List<AdminComFileInfosVoBean> adminComFileInfosVo) {
                this.adminComFileInfosVo = adminComFileInfosVo;
            }

            /**
             * Describes one attached file with the same three fields as UploadBean's data, but as
             * a separate type, so values must be copied between the two.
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
            }
        }
    }
}
