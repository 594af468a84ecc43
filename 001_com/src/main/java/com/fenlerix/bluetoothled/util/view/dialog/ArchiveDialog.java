/*
 * Lets the user choose between a normal entry and a custom archive picked from a wheel, then
 * reports the choice to a listener. Tapping one of the two square cards records checkType (0 or 1)
 * and swaps their selected state. The custom card also loads myCustomList into the wheel, and the
 * wheel's listener keeps selectData current. setMyCustomList must be called before the custom card
 * can open. Confirm and cancel only notify the listener and do not dismiss, so closing is left to
 * the caller.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.ArchiveBean;
import com.fenlerix.bluetoothled.databinding.ArchiveDialogLayoutBinding;
import com.fenlerix.bluetoothled.util.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ArchiveDialog extends Dialog implements View.OnClickListener {
    /**
     * Name of the last picked wheel item. It stays null until the custom card is opened, and
     * choosing the normal card afterwards does not clear it.
     */
    private String selectData;

    public ArchiveDialog(Context context) {
        super(context);
    }

    private ArchiveDialogLayoutBinding binding;

    @Override
    protected void onStart() {
        super.onStart();
        // Each start applies the same full-width, centered window with a transparent background.
        Window window = super.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp2 = window.getAttributes();
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp2.gravity = Gravity.CENTER;
            window.setAttributes(lp2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArchiveDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Taps outside do not close it; the back key still cancels by default without calling
        // onCancelClick.
        setCanceledOnTouchOutside(false);
        refreshView();
        initEvent();
        ViewGroup.LayoutParams layoutParams = binding.archiveDialogNormalLayout.getLayoutParams();
        // Both cards become squares whose side is half of the screen width minus 80, 40 and 20 dp.
        // For example, if getScreenW returns 1080 and those dp2px calls return 240, 120 and 60,
        // each side is (1080 - 420) / 2 = 330 px, truncated to an int.
        layoutParams.width = (int) ((Utils.getScreenW(getContext()) - Utils.dp2px(getContext(), 80)
                - Utils.dp2px(getContext(), 40) - Utils.dp2px(getContext(), 20)) / 2f);
        layoutParams.height = (int) ((Utils.getScreenW(getContext()) - Utils.dp2px(getContext(), 80)
                - Utils.dp2px(getContext(), 40) - Utils.dp2px(getContext(), 20)) / 2f);
        binding.archiveDialogNormalLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = binding.archiveDialogCustomLayout.getLayoutParams();
        layoutParams1.width = (int) ((Utils.getScreenW(getContext()) - Utils.dp2px(getContext(), 80)
                - Utils.dp2px(getContext(), 40) - Utils.dp2px(getContext(), 20)) / 2f);
        layoutParams1.height = (int) ((Utils.getScreenW(getContext()) - Utils.dp2px(getContext(), 80)
                - Utils.dp2px(getContext(), 40) - Utils.dp2px(getContext(), 20)) / 2f);
        binding.archiveDialogCustomLayout.setLayoutParams(layoutParams1);
    }

    private void initEvent() {
        // The wheel reports each new selection, so selectData follows scrolling without the wheel
        // being read at confirm time.
        binding.archiveDialogPickerScrollView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectData = item;
            }
        });
        binding.archiveDialogConfirmTv.setOnClickListener(this);
        binding.archiveDialogCancelTv.setOnClickListener(this);

        binding.archiveDialogNormalLayout.setOnClickListener(this);
        binding.archiveDialogCustomLayout.setOnClickListener(this);
    }

    /**
     * 0 for the normal card and 1 for the custom card. It starts at 0, so confirming without
     * tapping a card reports the normal type.
     */
    private int checkType;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.archiveDialogConfirmTv:
                if (onClickBottomListener != null) {
                    // With no wheel selection ever made, the result falls back to type 0 and an
                    // empty name, whatever checkType holds.
                    if (selectData != null) {
                        onClickBottomListener.onConfirmClick(checkType, selectData);
                    } else {
                        onClickBottomListener.onConfirmClick(0, "");
                    }
                }
                break;
            case R.id.archiveDialogCancelTv:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCancelClick();
                }
                break;
            case R.id.archiveDialogNormalLayout:
                checkType = 0;
                binding.archiveDialogPickerScrollView.setVisibility(View.GONE);
                binding.space.setVisibility(View.VISIBLE);
                binding.archiveDialogNormalLayout.setSelected(true);
                binding.archiveDialogNormalTitleTv.setSelected(true);
                binding.archiveDialogNormalContentTv.setSelected(true);
                binding.archiveDialogCustomLayout.setSelected(false);
                binding.archiveDialogCustomTitleTv.setSelected(false);
                binding.archiveDialogCustomContentTv.setSelected(false);
                break;
            case R.id.archiveDialogCustomLayout:
                // setMyCustomList always leaves a non-empty list, so this toast shows only when
                // setMyCustomList was never called.
                if (myCustomList != null && myCustomList.size() > 0) {
                    checkType = 1;
                    binding.archiveDialogPickerScrollView.setVisibility(View.VISIBLE);
                    binding.space.setVisibility(View.GONE);
                    // The wheel is reloaded at index 0 on every tap, and selectData is read at
                    // once, so confirm has a name even if the user never scrolls.
                    binding.archiveDialogPickerScrollView.setItems(myCustomList, 0);
                    selectData = binding.archiveDialogPickerScrollView.getSeletedItem();
                    binding.archiveDialogNormalLayout.setSelected(false);
                    binding.archiveDialogNormalTitleTv.setSelected(false);
                    binding.archiveDialogNormalContentTv.setSelected(false);
                    binding.archiveDialogCustomLayout.setSelected(true);
                    binding.archiveDialogCustomTitleTv.setSelected(true);
                    binding.archiveDialogCustomContentTv.setSelected(true);
                } else {
                    ToastUitl.showLong(getContext().getString(R.string.no_archive_hint));
                }
                break;
        }
    }

    private void refreshView() {

    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Entries shown in the wheel; the first may be the placeholder with id "-1".
     */
    private List<ArchiveBean.DataBean.Archive> myCustomList;

    public void setMyCustomList(List<ArchiveBean.DataBean.Archive> list) {
        // A list with entries is kept as the caller's own object, so later changes to it reach the
        // wheel on the next tap of the custom card.
        this.myCustomList = list;

        // Without saved archives, offer a placeholder entry marked with id "-1"
        if (myCustomList == null || myCustomList.size() == 0) {
            myCustomList = new ArrayList<>();
            ArchiveBean.DataBean.Archive archive = new ArchiveBean.DataBean.Archive();
            archive.setId("-1");
            archive.setName(getContext().getString(R.string.custom_archiv_name) + "01");
            myCustomList.add(archive);
        }
    }

    /**
     * Counts only real archives, since the placeholder can only be at index 0. A placeholder-only
     * list gives 1 - 1 = 0, and a list of three saved archives gives 3.
     */
    public int getMyCustomListSize() {
        if (myCustomList == null || myCustomList.size() == 0) {
            return 0;
        } else {
            int size = myCustomList.size();
            if (myCustomList.get(0).getId().equals("-1")) {
                size--;
            }
            return size;
        }
    }

    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        /**
         * checkTypePosition is checkType (0 or 1) and select is the picked name, or 0 and an empty
         * string when nothing was picked.
         */
        void onConfirmClick(int checkTypePosition, String select);

        void onCancelClick();
    }

    /**
     * Returns this so setup can be chained.
     */
    public ArchiveDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
