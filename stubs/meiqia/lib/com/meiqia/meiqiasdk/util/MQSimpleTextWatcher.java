// Stand-in for the chat SDK's (com.meiqia) TextWatcher with empty methods.
package com.meiqia.meiqiasdk.util;

import android.text.Editable;
import android.text.TextWatcher;

public class MQSimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
