/*
 * Saves a login response into EasySP preferences. The token type, the access token and needSetPwd
 * are always written. The userId and the visitor flag depend on whether a device is being added, a
 * visitor is logging in, or a visitor session already exists. getData() must be non-null, because
 * every write dereferences it.
 */
package com.fenlerix.bluetoothled.util;

import android.content.Context;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LoginBean;

public class SpUtils {
    /**
     * 登录
     * @param application
     * @param data
     */
    public static void loginData(Context application, LoginBean data, boolean isAddDevice, boolean isVisitor) {
        //将登录信息存储到SP中，作为全局变量使用
        EasySP.init(application).putString("token_type", data.getData().getToken_type());
        EasySP.init(application).putString("access_token", data.getData().getAccess_token());
        EasySP.init(application).putBoolean("needSetPwd", data.getData().getSetPassword());
        // When a device is being added, the userId is recorded and the visitor flag is left
        // untouched.
        if (isAddDevice) {
            //单独记录创建自己的userId
            EasySP.init(application).putString("userId", data.getData().getUserId());
        } else {
            if (isVisitor) {
                //进入游客模式
                EasySP.init(application).putString("userId", data.getData().getUserId());
                // Overrides the needSetPwd written above, so a visitor login always stores false.
                EasySP.init(application).putBoolean("needSetPwd", false);
                EasySP.init(application).putBoolean("visitor", isVisitor);
            } else {
                // Once "visitor" is true, a normal login leaves both userId and the flag as they
                // are.
                if (!EasySP.init(application).getBoolean("visitor")) {
                    EasySP.init(application).putString("userId", data.getData().getUserId());
                    EasySP.init(application).putBoolean("visitor", isVisitor);
                }
            }
        }
    }

}
