/*
 * Wraps an int status code and a message around one object holding a user id, a token type, an
 * access token and a Boolean flag. Each is kept as set.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * Login response: data{userId, token_type, access_token, setPassword}.
 */
public class LoginBean {
    private int code;
    private String msg;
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
        private String userId;
        /**
         * token_type and access_token are stored as separate strings, and nothing here joins them.
         */
        private String token_type;
        private String access_token;
        /**
         * A Boolean wrapper that may be null. A test like if (getSetPassword()) throws
         * NullPointerException when the value was never set.
         */
        private Boolean setPassword;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public Boolean getSetPassword() {
            return setPassword;
        }

        public void setSetPassword(Boolean setPassword) {
            this.setPassword = setPassword;
        }
    }
}
