/*
 * Works from each child's adapter position alone. The left offset carries the gap between items,
 * and only the last item gets a right offset.
 */
package com.fenlerix.bluetoothled.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: edgeSpacing before the first and after the last item, itemSpacing
 * between items.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private final int itemSpacing;

    public HorizontalSpaceItemDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has a negative adapter position, so it keeps zero
        // offsets.
        if (position < 0) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? edgeSpacing : itemSpacing;
        // With a single item, position 0 is also count - 1, so it gets edgeSpacing on both sides.
        outRect.right = position == count - 1 ? edgeSpacing : 0;
    }
}
