/*
 * Shows a bottom sheet of icon-and-text rows and reports which row the user tapped. The base
 * dialog gets its content from createContentView, which inflates the binding, builds the row
 * adapter and wires the cancel button; setContent then fills the adapter. A row tap and the cancel
 * button share one exit path: the listener hears onSingleSelectedIndex for a row tap only, then
 * onDismiss, and then the sheet closes. onStart lets the window draw behind a transparent
 * navigation bar.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.md.pickercommon.BottomDialog;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.databinding.DialogBottomSingleLayoutBinding;

import java.util.List;

/**
 * @Description: 单选择弹窗
 */
public class BottomSingleSelectedDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Assigned in createContentView and null before it runs, so every view access depends on the
     * content view having been built.
     */
    private DialogBottomSingleLayoutBinding binding;
    /**
     * May stay null; each call site checks it before calling.
     */
    private SingleSelectedIndexListener onSingleSelectedIndexListener;
    /**
     * Created inside initList, so it exists only after createContentView has run.
     */
    private BottomSingleItemAdapter bottomSingleItemAdapter;

    /**
     * 设置回调
     *
     * @param onSingleSelectedIndexListener
     */
    public void setOnSingSelectedIndexListener(SingleSelectedIndexListener onSingleSelectedIndexListener) {
        this.onSingleSelectedIndexListener = onSingleSelectedIndexListener;
    }

    /**
     * onSingleSelectedIndex receives the zero-based row position; onDismiss fires on every close
     * through the cancel path, including the one right after a selection.
     */
    public interface SingleSelectedIndexListener {

        void onSingleSelectedIndex(int index);

        void onDismiss();
    }

    public BottomSingleSelectedDialog(Activity mContext) {
        super(mContext);
    }

    @Override
    protected View createContentView() {
        // The binding must exist before initList and initClick, because both reach into its views.
        binding = DialogBottomSingleLayoutBinding.inflate(getLayoutInflater());
        initList();
        initClick();
        return binding.getRoot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = super.getWindow();
        if (window != null) {
            // Lets the content lay out under the status and navigation bars with stable insets, so
            // the sheet can reach the bottom edge of the screen.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // The window must draw the system bar backgrounds itself for the transparent
            // navigation bar color set above to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void initClick() {
        binding.dialogBottomSingleCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled. The listener is told before dismiss(), so it runs while
        // the dialog is still showing.
        if (v.getId() == R.id.dialogBottomSingleCancelTv) {
            if (onSingleSelectedIndexListener != null) {
                onSingleSelectedIndexListener.onDismiss();
            }
            dismiss();
        }
    }

    private void initList() {
        binding.dialogBottomSingleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dialogBottomSingleRecycler.setAdapter(bottomSingleItemAdapter = new BottomSingleItemAdapter(getContext()));
        bottomSingleItemAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<BottomSingleItemBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, BottomSingleItemBean itemBean, Object on) {
                if (onSingleSelectedIndexListener != null) {
                    // Sends the adapter position, for example 2 when the third row is tapped.
                    onSingleSelectedIndexListener.onSingleSelectedIndex(position);
                }
                // Reuses the cancel handler so a selection is always followed by onDismiss and the
                // sheet closing.
                onClick(binding.dialogBottomSingleCancelTv);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, BottomSingleItemBean itemBean, Object on) {
            }
        });
    }

    /**
     * 显示内容
     *
     * @param items
     */
    public void setContent(List<BottomSingleItemBean> items) {
        // A null or empty list keeps the current rows instead of clearing them. This needs
        // createContentView to have run, because the adapter is created there.
        if (items != null && !items.isEmpty()) {
            bottomSingleItemAdapter.refreshAdapter(items);
        }
    }

    /**
     * 数据适配器
     */
    private class BottomSingleItemAdapter extends BaseAdapter<BottomSingleItemBean> {
        public BottomSingleItemAdapter(Context mContext) {
            super(mContext, R.layout.dialog_bottom_single_item_layout, "0");
        }

        @Override
        public void bind(BaseViewHolder holder, BottomSingleItemBean item, int position) {
            // Each row layout must contain both views; the icon comes from the bean's resource id
            // and the label from its text.
            ImageView dialogBottomSingleItemIv = (ImageView) holder.getView(R.id.dialogBottomSingleItemIv);
            TextView dialogBottomSingleItemTv = (TextView) holder.getView(R.id.dialogBottomSingleItemTv);
            dialogBottomSingleItemIv.setImageResource(item.getImgResId());
            dialogBottomSingleItemTv.setText(item.getText());
        }
    }

    /**
     * 数据
     */
    public static class BottomSingleItemBean {
        private int imgResId;
        private String text;

        public BottomSingleItemBean() {
        }

        public BottomSingleItemBean(int imgResId, String text) {
            this.imgResId = imgResId;
            this.text = text;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
