/*
 * Shows a list of icon-and-text items and reports which one the user taps. setContent fills the
 * adapter built in initList. Tapping a row passes its position to onSingleSelectedIndex and then
 * runs the same path as the cancel button, so the listener also gets onCancelClick and the dialog
 * closes.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.databinding.DialogDiagramSingleSelectedLayoutBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseDiagramDialog;

import java.util.List;

/**
 * 描述：组件图，适用于下方列表单个选择
 */
public class DiagramSingleSelectedDialog extends BaseDiagramDialog implements View.OnClickListener {

    private DialogDiagramSingleSelectedLayoutBinding binding;
    public OnClickListener onClickListener;
    /**
     * Created in initList, so setContent must run after the view has been set up.
     */
    private DiagramSingleItemAdapter diagramSingleItemAdapter;
    private int maxSelectNum = 1;

    public DiagramSingleSelectedDialog(Context context) {
        super(context);
    }

    public DiagramSingleSelectedDialog(Context context, int maxSelectNum) {
        super(context);
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    protected View createContentView() {
        binding = DialogDiagramSingleSelectedLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initClick();
        initList();
    }

    private void initList() {
        // Vertical list; DiagramSingleItemAdapter binds each row.
        binding.dialogDiagramSingleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        diagramSingleItemAdapter = new DiagramSingleItemAdapter(getContext());
        binding.dialogDiagramSingleRecycler.setAdapter(diagramSingleItemAdapter);
        diagramSingleItemAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<DiagramSingleItemBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, DiagramSingleItemBean data, Object tag) {
                if (onClickListener != null) {
                    // The position is the row index in the list last passed to setContent.
                    onClickListener.onSingleSelectedIndex(position);
                }
                // Reuses the cancel handling to close the dialog, so a selection is always
                // followed by onCancelClick on the same listener.
                DiagramSingleSelectedDialog.this.onClick(binding.dialogDiagramSingleCancelTv);
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, DiagramSingleItemBean data, Object tag) {

            }
        });
    }

    /**
     * Nothing to refresh here; the list changes only through setContent.
     */
    @Override
    protected void refreshView() {

    }

    private void initClick() {
        binding.dialogDiagramSingleCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the cancel view is registered as a click source, but item taps also arrive here
        // through initList.
        if (i == R.id.dialogDiagramSingleCancelTv) {
            if (onClickListener != null) {
                onClickListener.onCancelClick();
            }
            dismiss();
        }
    }

    /**
     * 设置列表内容，空列表时不刷新
     */
    public void setContent(List<DiagramSingleItemBean> itemBeanList) {
        // 底部列表根据传入内容来设置
        if (itemBeanList == null || itemBeanList.isEmpty()) {
            // A null or empty list keeps the rows already shown rather than clearing them.
            return;
        }
        diagramSingleItemAdapter.refreshAdapter(itemBeanList);
    }

    /**
     * A pick calls onSingleSelectedIndex and then onCancelClick; the cancel button calls only
     * onCancelClick.
     */
    public interface OnClickListener {
        void onSingleSelectedIndex(int position);

        void onCancelClick();
    }

    public DiagramSingleSelectedDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    private class DiagramSingleItemAdapter extends BaseAdapter<DiagramSingleItemBean> {
        public DiagramSingleItemAdapter(Context context) {
            super(context, R.layout.dialog_bottom_single_item_layout, "0");
        }

        @Override
        public void bind(BaseViewHolder holder, final DiagramSingleItemBean data, int position) {
            ImageView itemIv = (ImageView) holder.getView(R.id.dialogBottomSingleItemIv);
            TextView itemTv = (TextView) holder.getView(R.id.dialogBottomSingleItemTv);

            itemIv.setImageResource(data.getImgResId());
            itemTv.setText(data.getText());
        }
    }

    /**
     * Data for one row; the no-arg constructor leaves imgResId at 0 and text null until the
     * setters run.
     */
    public static class DiagramSingleItemBean {
        private int imgResId;
        private String text;

        public DiagramSingleItemBean() {
        }

        public DiagramSingleItemBean(int imgResId, String text) {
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
