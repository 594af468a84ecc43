/*
 * Keeps the names in items and one TextView per name in a vertical LinearLayout. OFFSET blank rows
 * pad each end so the first and last names can reach the middle slot. The height is fixed at three
 * rows, so a scroll offset of selectedIndex * itemHeight puts that name in the middle.
 * onScrollChanged recolours the nearest row while scrolling. Each scroll change or finger lift
 * re-posts a 100 ms settle task, which snaps to that row and calls the listener.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.bean.ArchiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of archive names: one row above and one below the selected row are shown, a
 * fling or drag settles on the nearest row and OnWheelViewListener hears the selected index and
 * name.
 */
public class WheelView extends ScrollView {

    /**
     * Blank rows padded above and below the names; the visible height is OFFSET * 2 + 1 rows.
     */
    private static final int OFFSET = 1;
    private static final int SELECTED_COLOR = 0xFF4E8CEE;
    private static final int NORMAL_COLOR = Color.GRAY;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int itemHeight = 0;
    private int selectedIndex = 0;
    private OnWheelViewListener onWheelViewListener;
    /**
     * Held as one Runnable instance so removeCallbacks can cancel the pending settle before it is
     * posted again.
     */
    private final Runnable settleTask = this::settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Fills the wheel with the archives' names and selects the one at index.
     */
    public void setItems(List<ArchiveBean.DataBean.Archive> list, int index) {
        items.clear();
        if (list != null) {
            for (ArchiveBean.DataBean.Archive archive : list) {
                items.add(archive.getName());
            }
        }
        views.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createRow(""));
        }
        for (String item : items) {
            views.addView(createRow(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createRow(""));
        }
        // Measured from a probe row, not the real ones, so every row is treated as the same
        // height; single-line text keeps that true.
        itemHeight = rowHeight();
        setMinimumHeight(itemHeight * (OFFSET * 2 + 1));
        // Clamped into range. With an empty list, items.size() - 1 is -1, so the result is 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        refreshRows();
        // Posted so the scroll runs after the new rows are laid out. Name i sits OFFSET rows down,
        // so scrolling to i * itemHeight centres it among the three visible rows.
        post(() -> scrollTo(0, selectedIndex * itemHeight));
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private int rowHeight() {
        TextView probe = createRow("A");
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // At least 1, so itemHeight counts as known (greater than zero) once setItems has run.
        return Math.max(1, probe.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces a height of exactly three rows once the row height is known, whatever the
            // parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getSeletedItem() {
        return selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && !items.isEmpty()) {
            // Picks the row nearest the scroll offset. With 48 px rows, t = 70 gives 1.46, which
            // rounds to index 1; t = 73 gives 1.52, which rounds to 2.
            int index = Math.max(0, Math.min(items.size() - 1, Math.round(t / (float) itemHeight)));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshRows();
            }
        }
        removeCallbacks(settleTask);
        // Restarting the delay on each scroll step means settle runs only 100 ms after the last
        // one, when a fling has come to rest.
        postDelayed(settleTask, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // A drag released without a fling may produce no further scroll change, so the lift itself
        // also schedules a settle.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            removeCallbacks(settleTask);
            postDelayed(settleTask, 100);
        }
        return handled;
    }

    /**
     * Snaps to the selected row and reports it.
     */
    private void settle() {
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        int target = selectedIndex * itemHeight;
        if (getScrollY() != target) {
            smoothScrollTo(0, target);
        }
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshRows() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Row i shows name i - OFFSET, so the blank padding rows never match and stay grey.
            tv.setTextColor(i - OFFSET == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
