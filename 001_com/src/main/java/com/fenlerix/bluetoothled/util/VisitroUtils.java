package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenlerix.bluetoothled.base.EasySP;

import java.util.UUID;

/**
 * 访客身份：本机固定的 UUID，以及合并到账号后清除访客数据
 */
public class VisitroUtils {

    private static final String KEY_UUID = "visitorUUID";

    /** This install's visitor id, made once and kept. */
    public static String getMyUUID(Context context) {
        EasySP sp = EasySP.init(context);
        String uuid = sp.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** Drops the visitor state and id once its data has been merged into an account. */
    public static void clearVisitorMsg(Context context) {
        EasySP sp = EasySP.init(context);
        sp.putString(KEY_UUID, "");
        sp.putBoolean("visitor", false);
        sp.putBoolean("noNetWordLogin", false);
    }
}
