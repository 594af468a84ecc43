/*
 * Shows a dialog with one row per permission group from the map given to the constructor, and each
 * row's switch icon shows whether that group is granted. show() calls refreshView, which hides
 * every row and then reveals each group in the map, marks it "1" when granted or "2" when not, and
 * keeps the ungranted list for that row. Tapping an ungranted row's icon passes a one-entry map to
 * the listener's onClick so the caller can request it. Confirming collects the names of rows still
 * marked "2" and reports onConfirm(true) only when there are none. refreshView is public, so the
 * marks can be recomputed while the dialog stays open.
 */
package com.fenlerix.bluetoothled.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PermissionSelectOpenDialog extends Dialog implements View.OnClickListener {
    /**
     * May stay null; every callback site checks it, and then confirm only closes the dialog.
     */
    private PermissionSelectOpenDialog.OnClickListener onClickListener;
    // 权限集合
    private LinkedHashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new LinkedHashMap<>();
    private Context mContext;

    private LinearLayout permissionCameraLayout;
    private ImageView permissionCameraIv;
    /**
     * Camera row state: "" while the row is not marked, "1" when granted, "2" when not. Only "2"
     * blocks confirm, and the four other OpenType fields use the same scheme.
     */
    private String cameraOpenType = "";
    /**
     * Assigned only when refreshView finds the group ungranted, and null until then. The matching
     * icon is enabled only in that case.
     */
    private ArrayList<String> cameraPermissions;

    private LinearLayout permissionStorageLayout;
    private ImageView permissionStorageIv;
    private String storageOpenType = "";
    private ArrayList<String> storagePermissions;

    private LinearLayout permissionLocationLayout;
    private ImageView permissionLocationIv;
    private String locationOpenType = "";
    private ArrayList<String> locationPermissions;

    private LinearLayout permissionBluetoothLayout;
    private ImageView permissionBluetoothIv;
    private String bluetoothOpenType = "";
    private ArrayList<String> bluetoothPermissions;

    private LinearLayout permissionRecordAudioLayout;
    private ImageView permissionRecordAudioIv;
    private String recordAudioOpenType = "";
    private ArrayList<String> recordAudioPermissions;

    private TextView permissionCancelTv;
    private TextView permissionConfirmTv;

    /**
     * The entries are copied into the field's LinkedHashMap, and rows are later walked in the
     * passed map's iteration order. A plain HashMap argument gives no fixed order.
     */
    public PermissionSelectOpenDialog(Context context, HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap) {
        super(context);
        this.mPermissionMap.clear();
        this.mPermissionMap.putAll(mPermissionMap);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_select_open);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and the window spans
            // the full width with its height fitted to the content.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Back presses and outside taps are ignored, so the dialog closes only through the cancel
        // or confirm buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // initView must follow setContentView, because the views exist only after the layout is
        // set.
        initView();
    }

    // 初始化控件
    private void initView() {
        permissionCameraLayout = findViewById(R.id.permissionCameraLayout);
        permissionCameraIv = findViewById(R.id.permissionCameraIv);
        TextView permissionCameraTv = findViewById(R.id.permissionCameraTv);
        permissionStorageLayout = findViewById(R.id.permissionStorageLayout);
        permissionStorageIv = findViewById(R.id.permissionStorageIv);
        TextView permissionStorageTv = findViewById(R.id.permissionStorageTv);
        permissionLocationLayout = findViewById(R.id.permissionLocationLayout);
        permissionLocationIv = findViewById(R.id.permissionLocationIv);
        TextView permissionLocationTv = findViewById(R.id.permissionLocationTv);
        permissionBluetoothLayout = findViewById(R.id.permissionBluetoothLayout);
        permissionBluetoothIv = findViewById(R.id.permissionBluetoothIv);
        TextView permissionBluetoothTv = findViewById(R.id.permissionBluetoothTv);
        permissionRecordAudioLayout = findViewById(R.id.permissionRecordAudioLayout);
        permissionRecordAudioIv = findViewById(R.id.permissionRecordAudioIv);
        TextView permissionRecordAudioTv = findViewById(R.id.permissionRecordAudioTv);
        permissionCancelTv = findViewById(R.id.permissionCancelTv);
        permissionConfirmTv = findViewById(R.id.permissionConfirmTv);

        // Spaces become no-break spaces (U+00A0), so the TextView does not wrap the line at those
        // points.
        permissionCameraTv.setText(mContext.getString(R.string.permissionCameraContent).replace(" ", "\u00A0"));
        permissionStorageTv.setText(mContext.getString(R.string.permissionStorageContent).replace(" ", "\u00A0"));
        permissionLocationTv.setText(mContext.getString(R.string.permissionLocationContent).replace(" ", "\u00A0"));
        permissionBluetoothTv.setText(mContext.getString(R.string.permissionBluetoothContent).replace(" ", "\u00A0"));
        permissionRecordAudioTv.setText(mContext.getString(R.string.permissionRecordAudioContent).replace(" ", "\u00A0"));

        permissionCancelTv.setOnClickListener(this);
        permissionConfirmTv.setOnClickListener(this);
        permissionCameraIv.setOnClickListener(this);
        permissionStorageIv.setOnClickListener(this);
        permissionLocationIv.setOnClickListener(this);
        permissionBluetoothIv.setOnClickListener(this);
        permissionRecordAudioIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Cancel closes the dialog without calling onConfirm.
        if (viewId == R.id.permissionCancelTv){
            dismiss();
        } else if (viewId == R.id.permissionConfirmTv){
            // Collects a name for each row marked "2", joined by "、". With camera and Bluetooth
            // ungranted this gives hint2、hint5 once the trailing separator is cut below.
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.equals(cameraOpenType,"2")){
                stringBuilder.append(mContext.getString(R.string.permissionSelectOpenHint2)).append("、");
            }
            if (TextUtils.equals(storageOpenType,"2")){
                stringBuilder.append(mContext.getString(R.string.permissionSelectOpenHint3)).append("、");
            }
            if (TextUtils.equals(locationOpenType,"2")){
                stringBuilder.append(mContext.getString(R.string.permissionSelectOpenHint4)).append("、");
            }
            if (TextUtils.equals(bluetoothOpenType,"2")){
                stringBuilder.append(mContext.getString(R.string.permissionSelectOpenHint5)).append("、");
            }
            if (TextUtils.equals(recordAudioOpenType,"2")){
                stringBuilder.append(mContext.getString(R.string.permissionSelectOpenHint6)).append("、");
            }
            String str = stringBuilder.toString();
            if (!StringUtil.isBlank(str) && str.endsWith("、")){
                str = str.substring(0,str.length() - 1);
            }
            // With no listener set, neither the toast nor onConfirm happens, but the dialog still
            // closes.
            if (onClickListener != null){
                // An empty result means no marked row was ungranted, which includes the case where
                // no row was marked, and gives onConfirm(true). Otherwise the names fill the
                // permissionHintError format for the toast, and then onConfirm(false) is called.
                if (StringUtil.isBlank(str)){
                    onClickListener.onConfirm(true);
                } else {
                    ToastUitl.showShort(String.format(mContext.getString(R.string.permissionHintError),str));
                    onClickListener.onConfirm(false);
                }
            }
            dismiss();
        } else if (viewId == R.id.permissionCameraIv){
            HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new HashMap<>();
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.CAMERA, cameraPermissions);
            if (onClickListener != null){
                onClickListener.onClick(mPermissionMap);
            }
        } else if (viewId == R.id.permissionStorageIv){
            HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new HashMap<>();
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.STORAGE, storagePermissions);
            if (onClickListener != null){
                onClickListener.onClick(mPermissionMap);
            }
        } else if (viewId == R.id.permissionLocationIv){
            HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new HashMap<>();
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.LOCATION, locationPermissions);
            if (onClickListener != null){
                onClickListener.onClick(mPermissionMap);
            }
        } else if (viewId == R.id.permissionBluetoothIv){
            HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new HashMap<>();
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.BLUETOOTH, bluetoothPermissions);
            if (onClickListener != null){
                onClickListener.onClick(mPermissionMap);
            }
        } else if (viewId == R.id.permissionRecordAudioIv){
            HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new HashMap<>();
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.RECORD_AUDIO, recordAudioPermissions);
            if (onClickListener != null){
                onClickListener.onClick(mPermissionMap);
            }
        }
    }
    /**
     * Recomputes every row from current grants. All rows are hidden first, so a type missing from
     * the map stays hidden. This needs the views bound in onCreate.
     */
    public void refreshView(){
        permissionCameraLayout.setVisibility(View.GONE);
        permissionStorageLayout.setVisibility(View.GONE);
        permissionLocationLayout.setVisibility(View.GONE);
        permissionBluetoothLayout.setVisibility(View.GONE);
        permissionRecordAudioLayout.setVisibility(View.GONE);
        for (PermissionShowDialog.PermissionShowDialogType dialogType : mPermissionMap.keySet()){
            ArrayList<String> permissionList = mPermissionMap.get(dialogType);
            if (permissionList != null && !permissionList.isEmpty()){
                if (dialogType == PermissionShowDialog.PermissionShowDialogType.CAMERA){
                    permissionCameraLayout.setVisibility(View.VISIBLE);
                    // Granted rows show the on switch and are disabled so they cannot be requested
                    // again. Ungranted rows keep their list for the tap handler. Each branch below
                    // repeats this for its own row.
                    if (XXPermissions.isGranted(mContext, permissionList)){
                        cameraOpenType = "1";
                        permissionCameraIv.setImageResource(R.mipmap.newui_switch_se_2);
                        permissionCameraIv.setEnabled(false);
                    } else {
                        cameraOpenType = "2";
                        cameraPermissions = permissionList;
                        permissionCameraIv.setImageResource(R.mipmap.newui_switch_un_2);
                        permissionCameraIv.setEnabled(true);
                    }
                } else if (dialogType == PermissionShowDialog.PermissionShowDialogType.STORAGE){
                    permissionStorageLayout.setVisibility(View.VISIBLE);
                    if (XXPermissions.isGranted(mContext, permissionList)){
                        storageOpenType = "1";
                        permissionStorageIv.setImageResource(R.mipmap.newui_switch_se_2);
                        permissionStorageIv.setEnabled(false);
                    } else {
                        storageOpenType = "2";
                        storagePermissions = permissionList;
                        permissionStorageIv.setImageResource(R.mipmap.newui_switch_un_2);
                        permissionStorageIv.setEnabled(true);
                    }
                } else if (dialogType == PermissionShowDialog.PermissionShowDialogType.LOCATION){
                    permissionLocationLayout.setVisibility(View.VISIBLE);
                    if (XXPermissions.isGranted(mContext, permissionList)){
                        locationOpenType = "1";
                        permissionLocationIv.setImageResource(R.mipmap.newui_switch_se_2);
                        permissionLocationIv.setEnabled(false);
                    } else {
                        locationOpenType = "2";
                        locationPermissions = permissionList;
                        permissionLocationIv.setImageResource(R.mipmap.newui_switch_un_2);
                        permissionLocationIv.setEnabled(true);
                    }
                } else if (dialogType == PermissionShowDialog.PermissionShowDialogType.BLUETOOTH){
                    permissionBluetoothLayout.setVisibility(View.VISIBLE);
                    if (XXPermissions.isGranted(mContext, permissionList)){
                        bluetoothOpenType = "1";
                        permissionBluetoothIv.setImageResource(R.mipmap.newui_switch_se_2);
                        permissionBluetoothIv.setEnabled(false);
                    } else {
                        bluetoothOpenType = "2";
                        bluetoothPermissions = permissionList;
                        permissionBluetoothIv.setImageResource(R.mipmap.newui_switch_un_2);
                        permissionBluetoothIv.setEnabled(true);
                    }
                } else if (dialogType == PermissionShowDialog.PermissionShowDialogType.RECORD_AUDIO){
                    permissionRecordAudioLayout.setVisibility(View.VISIBLE);
                    if (XXPermissions.isGranted(mContext, permissionList)){
                        recordAudioOpenType = "1";
                        permissionRecordAudioIv.setImageResource(R.mipmap.newui_switch_se_2);
                        permissionRecordAudioIv.setEnabled(false);
                    } else {
                        recordAudioOpenType = "2";
                        recordAudioPermissions = permissionList;
                        permissionRecordAudioIv.setImageResource(R.mipmap.newui_switch_un_2);
                        permissionRecordAudioIv.setEnabled(true);
                    }
                }
            } else {
                // A null or empty list ends the whole loop, not just this entry. Groups after it
                // in map order stay hidden and keep their earlier mark.
                break;
            }
        }
    }
    /**
     * super.show() runs onCreate on the first call, so the views exist before refreshView reads
     * them.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }
    public void setOnClickListener(PermissionSelectOpenDialog.OnClickListener listener) {
        this.onClickListener = listener;
    }
    /**
     * onClick receives a single-group map for an icon tap. onConfirm(true) means no marked row was
     * left ungranted.
     */
    public interface OnClickListener {
        void onClick(HashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap);
        void onConfirm(boolean isAllPermission);
    }
}
