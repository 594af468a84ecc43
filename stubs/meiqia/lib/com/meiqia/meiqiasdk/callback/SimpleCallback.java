// Stand-in for the chat SDK's (com.meiqia) result callback without a value.
package com.meiqia.meiqiasdk.callback;

public interface SimpleCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
