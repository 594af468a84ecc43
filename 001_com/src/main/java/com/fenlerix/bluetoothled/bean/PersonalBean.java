/*
 * Holds profile edits: nickname, sex, country id and file id as strings, plus a nested object of
 * six more strings. Nothing is checked or trimmed, and a field never set stays null.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Request body of PUT /api/user/editInfo.
 */
public class PersonalBean {
    private String nickName;
    /**
     * Kept as a string, not a number or enum, so any value passes through unchanged.
     */
    private String sex;
    /**
     * A string id, the same type as CountryListBean's CountryBean id.
     */
    private String countryId;
    private String fileId;
    /**
     * The field and its nested type share the name ledUserOtherInfoDto. Java resolves the name as
     * a type or a variable by where it appears, so the declaration and the getter both compile.
     */
    private ledUserOtherInfoDto ledUserOtherInfoDto;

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

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public ledUserOtherInfoDto getLedUserOtherInfoDto() {
        return ledUserOtherInfoDto;
    }

    public void setLedUserOtherInfoDto(ledUserOtherInfoDto ledUserOtherInfoDto) {
        this.ledUserOtherInfoDto = ledUserOtherInfoDto;
    }

    /**
     * Six independent strings, any of which may be null. Nothing requires a city, company or
     * website to be present.
     */
    public static class ledUserOtherInfoDto {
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
