/*
 * Carries the new login password, the user's mobile number and a code, each set and read through
 * plain accessors.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Request body of /api/login/forgetPassword.
 */
public class ChangePassBean {
    private String loginPassword;
    private String userMobile;
    private String code;

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
