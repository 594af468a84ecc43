/*
 * Requests Android runtime permissions in groups keyed by PermissionShowDialogType, one group at a
 * time, and reports one grant-or-deny outcome. setPermission checks every group with XXPermissions
 * and, if any is missing, shows PermissionSelectOpenDialog, whose clicks feed the chosen groups
 * into mPermissionMap through selectOpenPermission. startPermission and applyPermission then
 * request the first group, and onNext removes it and moves on. A delayed runnable shows an
 * explanation dialog while the system prompt is pending. When the selection dialog closes,
 * callBackData posts the outcome to CallBack and resumes MyPermissionExecutor so the next queued
 * request can start.
 */
package com.fenlerix.bluetoothled.util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.permission.PermissionShowDialog.PermissionShowDialogType;
import com.fenlerix.bluetoothled.util.permission.queue.MyPermissionExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PermissionUtils {
    private String TAG = "PermissionUtils-";
    private Context mContext;
    private CallBack callBack;
    private boolean isPermission;
    private boolean isSuccessful;
    private PermissionSelectOpenDialog permissionSelectOpenDialog;

    /**
     * Collects the permission lists reported by each failed group; handed to CallBack.onDenied
     * when the outcome is negative.
     */
    private List<String> onDeniedList = new ArrayList<>();
    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so the
     * result callback and the delayed explanation dialog run on that thread.
     */
    private Handler handler = new Handler();

{
    onDeniedList=new ArrayList<>();
}
    private final PermissionShowDialog permissionShowDialog;

    public PermissionUtils(Context context) {
        this.mContext = context;
        isPermission = true;
        permissionShowDialog = new PermissionShowDialog(mContext);
    }

    /**
     * 延时显示权限说明弹框
     */
    private Runnable runnable = new Runnable() {
        // Runs 280 ms after a request is sent; isShowDialog is already false if a result came back
        // first, so the explanation shows only while the system prompt is still open, and failures
        // from show are dropped.
        public void run() {
            try {
                LogUtils.log(LogUtils.Type.D, "Test->", "permissionShowDialog-show");
                if (isShowDialog) {
                    permissionShowDialog.show();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 执行权限回调方法
     */
    private Runnable mainRunnable = new Runnable() {
        // Reads isSuccessful as set by callBackData just before posting; setCallBack must have
        // been called first, or callBack is null here.
        public void run() {
            LogUtils.log(LogUtils.Type.D, "Test->", "权限申请结束回调：" + isSuccessful);
            if (isSuccessful) {
                //全部授权
                callBack.onGrant();
            } else {
                //部分或全部失败
                callBack.onDenied(onDeniedList);
            }
            // Removes any other pending post of this runnable, so two callBackData calls before it
            // runs deliver one result.
            handler.removeCallbacks(mainRunnable);
        }
    };

    /**
     * 设置权限回调
     *
     * @param back back
     */
    public void setCallBack(CallBack back) {
        callBack = back;
    }

    /**
     * Groups still to request, in insertion order; applyPermission always takes the first entry
     * and onNext removes it, so groups added as LOCATION then BLUETOOTH are requested in that
     * order.
     */
    private LinkedHashMap<PermissionShowDialogType, ArrayList<String>> mPermissionMap = new LinkedHashMap();
    private HashMap<PermissionShowDialogType, ArrayList<String>> mPermissionMapAll = new LinkedHashMap();
    /**
     * 设置权限及描述
     *
     * @param permission 权限
     */
    public void setPermission(HashMap<PermissionShowDialogType, ArrayList<String>> permission) {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "要申请的权限_setPermission:" + permission);
        //全部的权限
        mPermissionMapAll.clear();
        mPermissionMapAll.putAll(permission);
        //判断是否已经开启了权限
        boolean ishas = true;
        // Groups with a null or empty list are skipped, so a map holding only empty groups counts
        // as granted and reports success at once.
        for (PermissionShowDialogType key : permission.keySet()) {
            ArrayList<String> permissionValue = permission.get(key);
            if (permissionValue == null || permissionValue.isEmpty()) {
                continue;
            }
            if (!XXPermissions.isGranted(mContext, permissionValue)) {
                ishas = false;
                break;
            }
        }
        if (!ishas) {
            permissionSelectOpenDialog = new PermissionSelectOpenDialog(mContext, permission);
            //点击开启权限事件
            permissionSelectOpenDialog.setOnClickListener(new PermissionSelectOpenDialog.OnClickListener() {
                @Override
                public void onClick(HashMap<PermissionShowDialogType, ArrayList<String>> permission) {
                    //重新组合权限
                    selectOpenPermission(permission);
                }

                @Override
                public void onConfirm(boolean isClose) {
                    //如果关闭
                    if (isClose) {
                        return;
                    }
                    //显示时全部同意
                    selectOpenPermission(permission);
                }
            });
            permissionSelectOpenDialog.show();
            // Attached after show(); on any dismissal it re-checks every non-empty group, so the
            // outcome follows the real grant state, not which button was tapped.
            permissionSelectOpenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //弹出框消失，判断权限显示的是否全部开启（不管如何关闭的）
                    boolean isOpen = true;
                    for (PermissionShowDialogType key : permission.keySet()) {
                        ArrayList<String> permissionValue = permission.get(key);
                        if (permissionValue == null || permissionValue.isEmpty()) {
                            continue;
                        }
                        if (!XXPermissions.isGranted(mContext, permissionValue)) {
                            isOpen = false;
                            break;
                        }
                    }
                    callBackData(isOpen);
                }
            });
        } else {
            // Everything is already granted: no dialog, success is posted and the queue resumed
            // straight away.
            callBackData(true);
        }
    }

    /**
     * 点击开启权限事件
     */
    public void selectOpenPermission(HashMap<PermissionShowDialogType, ArrayList<String>> permission) {
        //重新组合权限
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "要申请的权限_selectOpenPermission:" + permission);
        // putAll merges, so a group added twice before being handled is kept once, at the position
        // where it was first inserted.
        mPermissionMap.putAll(permission);
        startPermission();
    }

    /**
     * 开始申请权限
     */
    public void startPermission() {
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "准备开始申请权限:" + mPermissionMap);
        // With no groups selected nothing happens and no outcome is reported from here.
        if (mPermissionMap.size() > 0) {
            //所有权限
            ArrayList<String> permissionValue = new ArrayList<>();
            for (PermissionShowDialogType key : mPermissionMap.keySet()) {
                permissionValue.addAll(mPermissionMap.get(key));
            }

            // If the combined list is already granted, only the selection dialog is refreshed and
            // no request is sent.
            if (XXPermissions.isGranted(mContext, permissionValue)) {
                if (permissionSelectOpenDialog != null) {
                    permissionSelectOpenDialog.refreshView();
                }
            } else {
                applyPermission();
            }
        }
    }

    /**
     * 回调数据
     *
     * @param successful 是否全部授权
     */
    private void callBackData(boolean successful) {
        // The flag must be set before posting, since mainRunnable reads it later on the handler's
        // thread; resuming the executor lets the next queued PermissionUtils start.
        isSuccessful = successful;
        handler.post(mainRunnable);
        //队列开始申请权限
        MyPermissionExecutor.getInstance().resume();
    }

    private boolean isShowDialog = true;

    /**
     * 开始申请权限
     */
    private void applyPermission() {
        // Both iterators walk the same LinkedHashMap, so key and permissionValue belong to the
        // same first entry.
        PermissionShowDialogType key = mPermissionMap.keySet().iterator().next();
        ArrayList<String> permissionValue = mPermissionMap.values().iterator().next();
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "开始申请权限key:" + key + "->permissionValue:" + permissionValue);
        // An already granted group is not requested; onNext drops it and moves to the next one.
        if (XXPermissions.isGranted(mContext, permissionValue)) {
            onNext();
            return;
        }

        // Prepares the explanation dialog for this group and re-arms the delayed show, which
        // either result callback disarms.
        permissionShowDialog.setType(key);
        isShowDialog = true;
        XXPermissions.with(mContext)
                .permission(permissionValue)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "申请成功:" + all + "-" + permissions);

                        // A result arrived, so the pending explanation dialog is cancelled and
                        // will not be shown.
                        handler.removeCallbacks(runnable);
                        isShowDialog = false;
                        //未完全授权
                        if (!all) {
                            isPermission = false;
                            onDeniedList.addAll(permissions);
                        }
                        onNext();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "申请失败:" + never + "-" + permissions);
                        handler.removeCallbacks(runnable);
                        isShowDialog = false;
                        isPermission = false;
                        onDeniedList.addAll(permissions);
                        StringBuilder sb = new StringBuilder();
                        // key matches at most one branch, so sb holds one hint plus a trailing
                        // "、", or stays empty; for LOCATION it becomes the
                        // permissionSelectOpenHint4 text with "、" cut off, then formatted into
                        // permissionHintError.
                        if (key == PermissionShowDialogType.CAMERA) {
                            sb.append(mContext.getString(R.string.permissionSelectOpenHint2)).append("、");
                        }
                        if (key == PermissionShowDialogType.STORAGE) {
                            sb.append(mContext.getString(R.string.permissionSelectOpenHint3)).append("、");
                        }
                        if (key == PermissionShowDialogType.LOCATION) {
                            sb.append(mContext.getString(R.string.permissionSelectOpenHint4)).append("、");
                        }
                        if (key == PermissionShowDialogType.BLUETOOTH) {
                            sb.append(mContext.getString(R.string.permissionSelectOpenHint5)).append("、");
                        }
                        if (key == PermissionShowDialogType.RECORD_AUDIO) {
                            sb.append(mContext.getString(R.string.permissionSelectOpenHint6)).append("、");
                        }
                        String permissionStr = sb.toString();
                        if (!StringUtil.isBlank(permissionStr) && permissionStr.endsWith("、")) {
                            permissionStr = permissionStr.substring(0, permissionStr.length() - 1);
                        }
                        ToastUitl.showShort(String.format(mContext.getString(R.string.permissionHintError), permissionStr));
                        onNext();
                    }
                });
        // Started after the request call, so the explanation appears only if no result arrives
        // within 280 ms.
        handler.postDelayed(runnable, 280);

    }

    /**
     * Refreshes the selection dialog, drops the group just handled, hides the explanation and
     * requests the next group, stopping once the map is empty; an exception, such as next() on an
     * empty map, is logged and swallowed.
     */
    private void onNext() {
        try {
            if (permissionSelectOpenDialog != null) {
                permissionSelectOpenDialog.refreshView();
            }
            //权限申请
            //取出第一个权限
            PermissionShowDialogType key = mPermissionMap.keySet().iterator().next();
            //删除已经申请的权限
            mPermissionMap.remove(key);
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "申请下一权限:" + mPermissionMap);
            permissionShowDialog.dismiss();
            if (mPermissionMap.size() > 0) {
                //继续申请权限
                applyPermission();
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", TAG + "申请权限异常:" + e.getMessage());
        }

    }

    /**
     * Receives one outcome per mainRunnable run: onGrant when every shown group is granted,
     * otherwise onDenied with the collected list.
     */
    public interface CallBack {
        /**
         * 权限请求成功回调
         */
        void onGrant();

        /**
         * 权限请求，部分或全部失败回调
         *
         * @param onDeniedList 权限请求失败的权限组，或者部分权限
         */
        void onDenied(List<String> onDeniedList);
    }

}
