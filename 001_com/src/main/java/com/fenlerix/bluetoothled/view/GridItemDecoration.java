/*
 * Reserves room for the divider in getItemOffsets and paints it into that room in onDraw. Both use
 * the same size() and isLast() checks, so the space and the drawing match. size() is the divider's
 * intrinsic height when vertical and its intrinsic width when horizontal, and a null divider gives
 * neither room nor drawing. setDrawable only swaps the field, so new offsets apply at the next
 * layout pass.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between list rows: orientation 1 (vertical) draws a line under every row but the
 * last, 0 (horizontal) one after every column but the last. The divider is the theme's
 * listDivider until setDrawable gives another.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final int orientation;
    private Drawable divider;

    public GridItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        // Reads the theme's android:listDivider; a theme without one leaves divider null, which
        // turns the decoration off.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    public void setDrawable(int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // A drawable with no intrinsic size, such as a ColorDrawable, reports -1, which is why the
        // offsets clamp with Math.max.
        return orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With no adapter, count is 0, so only a view with no adapter position (-1) counts as
        // last.
        return position == count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, Math.max(0, size()));
        } else {
            outRect.set(0, 0, Math.max(0, size()), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts past the child's margin, which is where RecyclerView places the space from
            // getItemOffsets.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's width inside its padding and is size() pixels tall.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
