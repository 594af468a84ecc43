// Stand-in for the chat SDK's (com.meiqia) pre-chat inquiry form; the local service has none.
package com.meiqia.core.bean;

public class MQInquireForm {
    public boolean isMenusOpen() {
        return false;
    }

    public boolean isInputsOpen() {
        return false;
    }
}
