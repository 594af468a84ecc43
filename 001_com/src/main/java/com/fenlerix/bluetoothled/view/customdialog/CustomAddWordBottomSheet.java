/*
 * Extends the base sheet with its own builder. addItem collects AddWordBottomListItemModel rows.
 * When BaseBuilder.build() asks for content, onCreateContentView shows them in a vertical
 * RecyclerView through BottomSheetAddWordAdapter, passing on the inherited needRightMark and
 * gravityCenter flags.
 */
package com.fenlerix.bluetoothled.view.customdialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-script sheet: rows with icon, background, name and hint drawn by
 * BottomSheetAddWordAdapter. A tap on a row goes to the OnSheetItemClickListener with its
 * position (the order of addItem) and its name as tag.
 */
public class CustomAddWordBottomSheet extends CustomQMUIBottomSheet {

    public CustomAddWordBottomSheet(Context context) {
        super(context);
    }

    public static class BottomListSheetBuilder extends BaseBuilder<BottomListSheetBuilder> {

        private final List<AddWordBottomListItemModel> items = new ArrayList<>();
        private OnSheetItemClickListener onSheetItemClickListener;

        public BottomListSheetBuilder(Context context) {
            super(context);
        }

        /**
         * Each call appends one row, and its index in items is the position the click listener
         * later reports.
         */
        public BottomListSheetBuilder addItem(int imageRes, int bgRes, String text, String hint) {
            items.add(new AddWordBottomListItemModel(imageRes, bgRes, text, hint));
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.onSheetItemClickListener = listener;
            return this;
        }

        @Override
        protected CustomQMUIBottomSheet createSheet() {
            // build() calls this first, so the sheet it fills is this subclass.
            return new CustomAddWordBottomSheet(mContext);
        }

        @Override
        protected View onCreateContentView(CustomQMUIBottomSheet sheet) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            BottomSheetAddWordAdapter adapter = new BottomSheetAddWordAdapter(needRightMark, gravityCenter);
            // The field is read when a row is tapped, so a listener set after build() still takes
            // effect.
            adapter.setOnItemClickListener((vh, position, dataObject) -> {
                if (onSheetItemClickListener != null) {
                    // The row's text goes out as the tag; the sheet stays open unless the listener
                    // closes it.
                    onSheetItemClickListener.onClick(sheet, vh.itemView, position, dataObject.text);
                }
            });
            adapter.setData(null, null, items);
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }

        public interface OnSheetItemClickListener {
            void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
