/*
 * Turns taps on eight alignment and distribution icons into the integer codes 1 to 8, hands each
 * code to one OnAlignListener and then closes the popup. The binding supplies the icon views. The
 * base popup class gets their root view plus the width and bottom values. initView puts the same
 * click handler on every icon, so onClick tells them apart by view id. With no listener set, a tap
 * does nothing and the popup stays open.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.PopupDiagramAlignLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramPopupWindow;

/**
 * 描述 对齐PopupWindow
 */
public class DiagramAlignPopupWindow extends BaseDiagramPopupWindow implements
        View.OnClickListener {

    private PopupDiagramAlignLayoutBinding binding;
    private OnAlignListener mOnAlignListener;

    public DiagramAlignPopupWindow(PopupDiagramAlignLayoutBinding binding, int width,
                                   int bottom) {
        super(binding.getRoot(), width, bottom);
        this.binding = binding;
        // Outside touches are turned off for this popup, so in this class the icon handler's
        // dismiss is what closes it.
        setOutsideTouchable(false);
        initView();
    }

    public void initView() {
        initClick();
    }

    /**
     * All eight icons share this object as their handler, so adding an icon means adding a
     * matching branch in onClick.
     */
    private void initClick() {
        binding.popupDiagramAlignLeftIv.setOnClickListener(this);//LEFT
        binding.popupDiagramAlignHorizontalIv.setOnClickListener(this);//HORIZONTAL
        binding.popupDiagramAlignRightIv.setOnClickListener(this);//RIGHT
        binding.popupDiagramAlignTopIv.setOnClickListener(this);//TOP
        binding.popupDiagramAlignVerticalIv.setOnClickListener(this);//VERTICAL
        binding.popupDiagramAlignDownIv.setOnClickListener(this);//DOWN
        binding.popupDiagramAlignHorizontalDistributionIv.setOnClickListener(this);//HORIZONTAL_DISTRIBUTE
        binding.popupDiagramAlignVerticalDistributionIv.setOnClickListener(this);//VERTICAL_DISTRIBUTE
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Returning before dismiss means a tap made with no listener set leaves the popup open.
        if (mOnAlignListener == null) {
            return;
        }
        // Codes follow icon order: left 1, horizontal 2, right 3, top 4, vertical 5, down 6,
        // horizontal distribute 7, vertical distribute 8. For example, a tap on the top icon sends
        // 4.
        if (viewId == R.id.popupDiagramAlignLeftIv) {
            //LEFT
            mOnAlignListener.onAlign(1);
        } else if (viewId == R.id.popupDiagramAlignHorizontalIv) {
            //HORIZONTAL
            mOnAlignListener.onAlign(2);
        } else if (viewId == R.id.popupDiagramAlignRightIv) {
            //RIGHT
            mOnAlignListener.onAlign(3);
        } else if (viewId == R.id.popupDiagramAlignTopIv) {
            //TOP
            mOnAlignListener.onAlign(4);
        } else if (viewId == R.id.popupDiagramAlignVerticalIv) {
            //VERTICAL
            mOnAlignListener.onAlign(5);
        } else if (viewId == R.id.popupDiagramAlignDownIv) {
            //DOWN
            mOnAlignListener.onAlign(6);
        } else if (viewId == R.id.popupDiagramAlignHorizontalDistributionIv) {
            //HORIZONTAL_DISTRIBUTE
            mOnAlignListener.onAlign(7);
        } else if (viewId == R.id.popupDiagramAlignVerticalDistributionIv) {
            //VERTICAL_DISTRIBUTE
            mOnAlignListener.onAlign(8);
        }
        // Runs after any handled tap once a listener exists, so the popup closes after the
        // listener has returned.
        dismiss();
    }

    @Override
    public void showPop(View view) {
        super.showPop(view);
    }

    @Override
    public void showBottomPop(View view) {
        super.showBottomPop(view);
    }

    /**
     * Replaces any earlier listener, and null turns taps back into no-ops that leave the popup
     * open.
     */
    public void setOnAlignListener(OnAlignListener onAlignListener) {
        this.mOnAlignListener = onAlignListener;
    }

    public interface OnAlignListener {

        /**
         * type is always one of the codes 1 to 8 that onClick assigns.
         */
        void onAlign(int type);
    }
}
