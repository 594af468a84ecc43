// Stand-in for the chat SDK's (com.meiqia) helpers used by the chat screens.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class MQUtils {
    /** Where downloaded files go; the chat screen sets it. */
    public static String DOWNLOAD_DIR = "";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void clip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("mq_content", text));
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void scrollListViewToBottom(final AbsListView listView) {
        listView.post(() -> {
            if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        });
    }

    /** Keeps the client's unsent draft. */
    public static void setUnSendTextMessage(Context context, String clientId, String text) {
        context.getSharedPreferences("meiqia", Context.MODE_PRIVATE).edit()
                .putString("unsend_" + clientId, text).apply();
    }

    public static JSONObject mapToJson(Map<String, Object> map) {
        return new JSONObject(map);
    }

    public static void closeKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Where previewed pictures are saved. */
    public static File getImageDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "mq");
        dir.mkdirs();
        return dir;
    }
}
