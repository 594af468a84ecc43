/*
 * BaseBuilder keeps the options all sheets share. In build() it gets a sheet from createSheet,
 * then stacks an optional title, the subclass's content from onCreateContentView and an optional
 * cancel row in a vertical LinearLayout, and applies the drag and dismiss settings.
 * BottomListSheetBuilder makes its rows as plain views from three parallel lists that addItem
 * fills. Setters only record values; nothing reaches the sheet before build().
 */
package com.fenlerix.bluetoothled.view.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * A QMUI bottom sheet holding a list of rows (icon and text) and an optional cancel button. A tap
 * on a row goes to the OnSheetItemClickListener with the row's position; closing is up to it.
 */
public class CustomQMUIBottomSheet extends QMUIBottomSheet {

    public CustomQMUIBottomSheet(Context context) {
        super(context);
    }

    /**
     * Settings shared by the sheet builders; build() makes the sheet and asks the builder for
     * its rows.
     */
    protected abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        protected final Context mContext;
        private QMUISkinManager skinManager;
        private CharSequence title;
        private boolean addCancelBtn;
        /**
         * Dragging stays allowed unless setAllowDrag(false) is called; build() hands the value to
         * the sheet's behaviour.
         */
        private boolean allowDrag = true;
        /**
         * Read by subclasses when they make rows: gravityCenter centres row content here, and the
         * add-script builder passes both flags to its adapter.
         */
        protected boolean gravityCenter;
        protected boolean needRightMark;
        private DialogInterface.OnDismissListener onDismissListener;
        private View.OnClickListener onCancelClickListener;

        protected BaseBuilder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            // T is the concrete builder, so the cast keeps chained calls typed as the subclass,
            // e.g. addItem after setTitle.
            return (T) this;
        }

        public T setSkinManager(QMUISkinManager skinManager) {
            this.skinManager = skinManager;
            return self();
        }

        public T setTitle(CharSequence title) {
            this.title = title;
            return self();
        }

        public T setAddCancelBtn(boolean addCancelBtn) {
            this.addCancelBtn = addCancelBtn;
            return self();
        }

        public T setAllowDrag(boolean allowDrag) {
            this.allowDrag = allowDrag;
            return self();
        }

        public T setGravityCenter(boolean gravityCenter) {
            this.gravityCenter = gravityCenter;
            return self();
        }

        public T setNeedRightMark(boolean needRightMark) {
            this.needRightMark = needRightMark;
            return self();
        }

        public T setOnBottomDialogDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return self();
        }

        public T setOnCancelClickListener(View.OnClickListener listener) {
            this.onCancelClickListener = listener;
            return self();
        }

        /**
         * Returns the sheet that build() fills.
         */
        protected abstract CustomQMUIBottomSheet createSheet();

        /**
         * Builds the main content; the sheet is passed in so row click handlers can hand it to
         * listeners.
         */
        protected abstract View onCreateContentView(CustomQMUIBottomSheet sheet);

        /**
         * Setters called after this do not change the returned sheet, except the click listeners,
         * which the handlers read only when tapped.
         */
        public CustomQMUIBottomSheet build() {
            CustomQMUIBottomSheet sheet = createSheet();
            if (skinManager != null) {
                sheet.setSkinManager(skinManager);
            }
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            // A null or empty title adds no row, so the content starts at the top.
            if (title != null && title.length() > 0) {
                TextView titleView = new TextView(mContext);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setPadding(0, dp(16), 0, dp(16));
                root.addView(titleView);
            }
            root.addView(onCreateContentView(sheet));
            if (addCancelBtn) {
                TextView cancel = new TextView(mContext);
                cancel.setText(R.string.dialog_cancel);
                cancel.setGravity(Gravity.CENTER);
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The cancel row has the same 56dp height as list rows.
                cancel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
                // The custom listener runs first, then cancel(), which also dismisses the sheet
                // and so fires any dismiss listener.
                cancel.setOnClickListener(v -> {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(v);
                    }
                    sheet.cancel();
                });
                root.addView(cancel);
            }
            sheet.addContentView(root);
            sheet.getBehavior().setAllowDrag(allowDrag);
            if (onDismissListener != null) {
                sheet.setOnDismissListener(onDismissListener);
            }
            return sheet;
        }

        protected int dp(float value) {
            // Converts dp to pixels and truncates: 22dp at density 2.75 is 60.5, giving 60px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }

    public static class BottomListSheetBuilder extends BaseBuilder<BottomListSheetBuilder> {

        /**
         * Parallel lists: index i of each belongs to row i, and addItem always appends to all
         * three together.
         */
        private final List<Integer> icons = new ArrayList<>();
        private final List<String> texts = new ArrayList<>();
        private final List<String> tags = new ArrayList<>();
        private OnSheetItemClickListener onSheetItemClickListener;

        public BottomListSheetBuilder(Context context) {
            super(context);
        }

        public BottomListSheetBuilder addItem(int imageRes, String text) {
            // The text doubles as the tag.
            return addItem(imageRes, text, text);
        }

        public BottomListSheetBuilder addItem(String text) {
            // Icon 0 stands for no icon.
            return addItem(0, text, text);
        }

        public BottomListSheetBuilder addItem(int imageRes, String text, String tag) {
            icons.add(imageRes);
            texts.add(text);
            tags.add(tag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.onSheetItemClickListener = listener;
            return this;
        }

        @Override
        protected CustomQMUIBottomSheet createSheet() {
            return new CustomQMUIBottomSheet(mContext);
        }

        @Override
        protected View onCreateContentView(CustomQMUIBottomSheet sheet) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < texts.size(); i++) {
                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // gravityCenter centres icon and text; otherwise they start at the leading edge.
                row.setGravity(Gravity.CENTER_VERTICAL | (gravityCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START));
                row.setPadding(dp(20), 0, dp(20), 0);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
                // With resource id 0 no ImageView is added, so the text starts at the row padding.
                if (icons.get(i) != 0) {
                    ImageView icon = new ImageView(mContext);
                    icon.setImageResource(icons.get(i));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(22), dp(22));
                    lp.rightMargin = dp(12);
                    row.addView(icon, lp);
                }
                TextView text = new TextView(mContext);
                text.setText(texts.get(i));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(Color.BLACK);
                row.addView(text);
                // A lambda cannot capture the changing i, so each handler gets its own final copy
                // of the row index.
                final int position = i;
                row.setOnClickListener(v -> {
                    if (onSheetItemClickListener != null) {
                        // Reports the tag, which addItem(imageRes, text, tag) can set apart from
                        // the shown text.
                        onSheetItemClickListener.onClick(sheet, v, position, tags.get(position));
                    }
                });
                list.addView(row);
            }
            return list;
        }

        public interface OnSheetItemClickListener {
            void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
