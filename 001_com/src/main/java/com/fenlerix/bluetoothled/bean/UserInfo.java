/*
 * Models the user-profile response as code, message and a data object. That object holds the
 * nickname, sex, mail, a country id with three names, a file id, a nested file descriptor and a
 * nested object of extra profile fields. The data object and both nested types implement
 * Serializable, so a whole profile can be written out as one graph, while the outer wrapper does
 * not. No class declares a serialVersionUID, so Java computes one from each class's shape, and
 * changing fields can stop older serialized forms from being read.
 */
package com.fenlerix.bluetoothled.bean;

import java.io.Serializable;

/**
 * The user's profile: data{nickName, sex, userMail, country..., apiComFileInfoVo, ledUserOtherInfoDto}.
 */
public class UserInfo {
    private int code;
    private String msg;
    /**
     * Null when the response has no data; getData does not substitute an empty object.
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

    /**
     * Serializable so the profile can be handed to the edit screen.
     */
    public static class DataBean implements Serializable {
        private String nickName;
        /**
         * Sex is a free string; no set of allowed values is enforced here.
         */
        private String sex;
        private String userMail;
        /**
         * A country id plus three names, each a separate string; nothing here picks one by locale
         * or keeps them consistent.
         */
        private String countryId;
        private String countryCn;
        private String countryEn;
        private String countryTc;
        /**
         * A file id stored here and also inside apiComFileInfoVo. The two are independent fields
         * and this class does not keep them in sync.
         */
        private String fileId;
        /**
         * This nested file descriptor must stay Serializable too, or serializing the profile fails
         * with NotSerializableException.
         */
        private ApiComFileInfoVoBean apiComFileInfoVo;
        /**
         * Extra profile fields; like apiComFileInfoVo, this type must stay Serializable for the
         * same reason.
         */
        private LedUserOtherInfoDtoBean ledUserOtherInfoDto;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserMail() {
            return userMail;
        }

        public void setUserMail(String userMail) {
            this.userMail = userMail;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getCountryCn() {
            return countryCn;
        }

        public void setCountryCn(String countryCn) {
            this.countryCn = countryCn;
        }

        public String getCountryEn() {
            return countryEn;
        }

        public void setCountryEn(String countryEn) {
            this.countryEn = countryEn;
        }

        public String getCountryTc() {
            return countryTc;
        }

        public void setCountryTc(String countryTc) {
            this.countryTc = countryTc;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public ApiComFileInfoVoBean getApiComFileInfoVo() {
            return apiComFileInfoVo;
        }

        public void setApiComFileInfoVo(ApiComFileInfoVoBean apiComFileInfoVo) {
            this.apiComFileInfoVo = apiComFileInfoVo;
        }

        public LedUserOtherInfoDtoBean getLedUserOtherInfoDto() {
            return ledUserOtherInfoDto;
        }

        public void setLedUserOtherInfoDto(LedUserOtherInfoDtoBean ledUserOtherInfoDto) {
            this.ledUserOtherInfoDto = ledUserOtherInfoDto;
        }

        /**
         * File id and path of a profile file; the fileId here is independent of the outer fileId.
         */
        public static class ApiComFileInfoVoBean implements Serializable {
            private String fileId;
            private String filePath;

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
        }

        /**
         * Free-text profile extras, all plain strings with no validation; lanterns is kept as a
         * string, not as a number or list.
         */
        public static class LedUserOtherInfoDtoBean implements Serializable {
            private String city;
            private String company;
            private String lanterns;
            private String occupation;
            private String software;
            private String website;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getLanterns() {
                return lanterns;
            }

            public void setLanterns(String lanterns) {
                this.lanterns = lanterns;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getSoftware() {
                return software;
            }

            public void setSoftware(String software) {
                this.software = software;
            }

            public String getWebsite() {
                return website;
            }

            public void setWebsite(String website) {
                this.website = website;
            }
        }
    }
}
