/*
 * Shows a dialog pinned to the top of the screen that describes one permission group. The caller
 * sets the group with setType, and each show() fills in the icon, title and body text for it. The
 * window has a transparent background and no dim, so the screen below stays fully visible. The
 * nested enum is also the key type that PermissionConstant and PermissionSelectOpenDialog use to
 * group permissions.
 */
package com.fenlerix.bluetoothled.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class PermissionShowDialog extends Dialog {
    /**
     * Null until setType is called. In that case show() fills nothing and the layout's defaults
     * remain.
     */
    private PermissionShowDialogType permissionShowDialogType;
    private ImageView mIvIc;
    private TextView mTitle;
    private TextView mContent;

    public PermissionShowDialog(@NonNull Context context) {
        super(context);
    }
    public PermissionShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    protected PermissionShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Takes effect at the next show(), since the texts and icon are filled there rather than here.
     */
    public void setType(PermissionShowDialogType permissionShowDialogType){
        this.permissionShowDialogType = permissionShowDialogType;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_details_show);
        Window window = getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The top gravity and zero dimAmount set below let the dialog sit as a banner over
            // undimmed content.
            params.gravity = Gravity.TOP;
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
        initView();
    }
    private void initView(){
        mIvIc = findViewById(R.id.ivIc);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.content);
    }
    @Override
    public void show() {
        // super.show() comes first because on the first call it runs onCreate, which binds the
        // views the setters below write to.
        super.show();
        // A type with no matching branch leaves the views unchanged.
        if (permissionShowDialogType == PermissionShowDialogType.CAMERA) {
            showIc(R.drawable.f_camera);
            setTitleValue(getContext().getString(R.string.permissionCameraTitle));
            setContentValue(getContext().getString(R.string.permissionCameraContent));
        } else if (permissionShowDialogType == PermissionShowDialogType.LOCATION) {
            showIc(R.drawable.f_location);
            setTitleValue(getContext().getString(R.string.permissionLocationTitle));
            setContentValue(getContext().getString(R.string.permissionLocationContent));
        } else if (permissionShowDialogType == PermissionShowDialogType.STORAGE) {
            showIc(R.drawable.f_storage);
            setTitleValue(getContext().getString(R.string.permissionStorageTitle));
            setContentValue(getContext().getString(R.string.permissionStorageContent));
        } else if (permissionShowDialogType == PermissionShowDialogType.BLUETOOTH) {
            showIc(R.drawable.f_bluetooth);
            setTitleValue(getContext().getString(R.string.permissionBluetoothTitle));
            setContentValue(getContext().getString(R.string.permissionBluetoothContent));
        } else if (permissionShowDialogType == PermissionShowDialogType.RECORD_AUDIO) {
            showIc(R.drawable.f_record_audio);
            setTitleValue(getContext().getString(R.string.permissionRecordAudioTitle));
            setContentValue(getContext().getString(R.string.permissionRecordAudioContent));
        }
    }
    private void showIc(int resId) {
        // Without these null checks, a view id missing from the layout would throw here; with
        // them, that view is left unchanged.
        if (mIvIc != null) {
            mIvIc.setImageResource(resId);
        }
    }
    private void setTitleValue(String value) {
        if (mTitle != null) {
            // Spaces become no-break spaces, as in the selection dialog, so lines do not wrap at
            // them.
            mTitle.setText(value.replace(" ", "\u00A0"));
        }
    }
    private void setContentValue(String value) {
        if (mContent != null) {
            mContent.setText(value.replace(" ", "\u00A0"));
        }
    }

    /**
     * Row order does not come from the order of these constants. It comes from insertion order in
     * the LinkedHashMap built by PermissionConstant.
     */
    public enum PermissionShowDialogType{
        CAMERA,
        LOCATION,
        STORAGE,
        BLUETOOTH,
        RECORD_AUDIO;
    }
}
