/*
 * Moves a multi-selection of canvas elements so their visual bounds line up on one edge or centre,
 * or are spread with equal gaps, relative to the selection's combined bounding box. Every move
 * changes the view's translation and is computed from bounds copied before any element moves.
 * Afterwards each element is clamped back inside the canvas.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 多选对象对齐与平均分布（整组外接矩形）
 */
public final class DiagramGroupAlignHelper {

    private DiagramGroupAlignHelper() {
    }

    /**
     * alignType codes: 1 left, 3 right, 2 shared x centre, 4 top, 6 bottom, 5 shared y centre, 7
     * horizontal distribution and 8 vertical distribution. With fewer than two items nothing
     * happens, not even clamping; an unknown code moves nothing but still clamps each item.
     */
    public static void applyAlign(@NonNull List<BaseElementView> items, int alignType) {
        if (items == null || items.size() < 2) {
            return;
        }
        switch (alignType) {
            case 1:
                alignLeft(items);
                break;
            case 3:
                alignRight(items);
                break;
            case 2:
                alignVerticalCenter(items);
                break;
            case 4:
                alignTop(items);
                break;
            case 6:
                alignBottom(items);
                break;
            case 5:
                alignHorizontalCenter(items);
                break;
            case 7:
                distributeHorizontally(items);
                break;
            case 8:
                distributeVertically(items);
                break;
            default:
                break;
        }
        for (BaseElementView item : items) {
            item.clampInsideCanvas();
        }
    }

    @NonNull
    private static RectF computeGroupBounds(@NonNull List<BaseElementView> items) {
        RectF bounds = new RectF();
        boolean first = true;
        for (BaseElementView item : items) {
            RectF rect = new RectF(item.getVisualBounds());
            if (first) {
                bounds.set(rect);
                first = false;
            } else {
                bounds.union(rect);
            }
        }
        return bounds;
    }

    private static void alignLeft(@NonNull List<BaseElementView> items) {
        // Bounds are copied before moving, so each shift uses the element's original left edge.
        // The target is the smallest left; for example, lefts 10 and 30 leave the first element in
        // place and move the second by -20.
        List<RectF> rects = captureBounds(items);
        float targetLeft = Float.MAX_VALUE;
        for (RectF rect : rects) {
            targetLeft = Math.min(targetLeft, rect.left);
        }
        for (int i = 0; i < items.size(); i++) {
            translateElementX(items.get(i), targetLeft - rects.get(i).left);
        }
    }

    private static void alignRight(@NonNull List<BaseElementView> items) {
        List<RectF> rects = captureBounds(items);
        float targetRight = Float.MIN_VALUE;
        for (RectF rect : rects) {
            targetRight = Math.max(targetRight, rect.right);
        }
        for (int i = 0; i < items.size(); i++) {
            translateElementX(items.get(i), targetRight - rects.get(i).right);
        }
    }

    private static void alignVerticalCenter(@NonNull List<BaseElementView> items) {
        // Centres on the x axis of the group box: a group spanning 0..100 has centre 50, so an
        // item spanning 10..30 (centre 20) moves by +30.
        RectF group = computeGroupBounds(items);
        float groupCenter = (group.left + group.right) / 2f;
        List<RectF> rects = captureBounds(items);
        for (int i = 0; i < items.size(); i++) {
            RectF rect = rects.get(i);
            float itemCenter = (rect.left + rect.right) / 2f;
            translateElementX(items.get(i), groupCenter - itemCenter);
        }
    }

    private static void alignTop(@NonNull List<BaseElementView> items) {
        List<RectF> rects = captureBounds(items);
        float targetTop = Float.MAX_VALUE;
        for (RectF rect : rects) {
            targetTop = Math.min(targetTop, rect.top);
        }
        for (int i = 0; i < items.size(); i++) {
            translateElementY(items.get(i), targetTop - rects.get(i).top);
        }
    }

    private static void alignBottom(@NonNull List<BaseElementView> items) {
        List<RectF> rects = captureBounds(items);
        float targetBottom = Float.MIN_VALUE;
        for (RectF rect : rects) {
            targetBottom = Math.max(targetBottom, rect.bottom);
        }
        for (int i = 0; i < items.size(); i++) {
            translateElementY(items.get(i), targetBottom - rects.get(i).bottom);
        }
    }

    private static void alignHorizontalCenter(@NonNull List<BaseElementView> items) {
        // Same as alignVerticalCenter but on the y axis, using top and bottom.
        RectF group = computeGroupBounds(items);
        float groupCenter = (group.top + group.bottom) / 2f;
        List<RectF> rects = captureBounds(items);
        for (int i = 0; i < items.size(); i++) {
            RectF rect = rects.get(i);
            float itemCenter = (rect.top + rect.bottom) / 2f;
            translateElementY(items.get(i), groupCenter - itemCenter);
        }
    }

    /**
     * Keeps the group's left edge fixed and lays the elements out left to right in order of their
     * left edge, with one equal gap taken from the free space in the group box.
     */
    private static void distributeHorizontally(@NonNull List<BaseElementView> items) {
        RectF group = computeGroupBounds(items);
        List<ElementBounds> sorted = captureElementBounds(items);
        Collections.sort(sorted, new Comparator<ElementBounds>() {
            @Override
            public int compare(ElementBounds a, ElementBounds b) {
                return Float.compare(a.bounds.left, b.bounds.left);
            }
        });
        float totalWidth = 0f;
        for (ElementBounds item : sorted) {
            totalWidth += item.bounds.width();
        }
        // gap = (group width − total widths) / (n − 1). For example, a group spanning 0..100 with
        // three 20-wide items gives gap 20 and lefts 0, 40, 80. When the widths exceed the span,
        // gap is 0 and the items are packed edge to edge from the group's left.
        float gap = sorted.size() > 1
                ? Math.max(0f, (group.width() - totalWidth) / (sorted.size() - 1))
                : 0f;
        float cursor = group.left;
        for (ElementBounds item : sorted) {
            translateElementX(item.element, cursor - item.bounds.left);
            cursor += item.bounds.width() + gap;
        }
    }

    /**
     * Vertical twin of distributeHorizontally, ordered by top edge and spaced by height.
     */
    private static void distributeVertically(@NonNull List<BaseElementView> items) {
        RectF group = computeGroupBounds(items);
        List<ElementBounds> sorted = captureElementBounds(items);
        Collections.sort(sorted, new Comparator<ElementBounds>() {
            @Override
            public int compare(ElementBounds a, ElementBounds b) {
                return Float.compare(a.bounds.top, b.bounds.top);
            }
        });
        float totalHeight = 0f;
        for (ElementBounds item : sorted) {
            totalHeight += item.bounds.height();
        }
        float gap = sorted.size() > 1
                ? Math.max(0f, (group.height() - totalHeight) / (sorted.size() - 1))
                : 0f;
        float cursor = group.top;
        for (ElementBounds item : sorted) {
            translateElementY(item.element, cursor - item.bounds.top);
            cursor += item.bounds.height() + gap;
        }
    }

    @NonNull
    private static List<ElementBounds> captureElementBounds(@NonNull List<BaseElementView> items) {
        List<ElementBounds> list = new ArrayList<>(items.size());
        for (BaseElementView item : items) {
            ElementBounds info = new ElementBounds();
            info.element = item;
            info.bounds = new RectF(item.getVisualBounds());
            list.add(info);
        }
        return list;
    }

    @NonNull
    private static List<RectF> captureBounds(@NonNull List<BaseElementView> items) {
        List<RectF> rects = new ArrayList<>(items.size());
        for (BaseElementView item : items) {
            rects.add(new RectF(item.getVisualBounds()));
        }
        return rects;
    }

    private static void translateElementX(@NonNull BaseElementView view, float deltaX) {
        // Differences below 0.0001 are skipped, so elements already in place are not touched.
        if (Math.abs(deltaX) > 0.0001f) {
            view.setTranslationX(view.getTranslationX() + deltaX);
        }
    }

    private static void translateElementY(@NonNull BaseElementView view, float deltaY) {
        if (Math.abs(deltaY) > 0.0001f) {
            view.setTranslationY(view.getTranslationY() + deltaY);
        }
    }

    /**
     * An element with its pre-move bounds copy, which serves as the sort key during distribution.
     */
    private static final class ElementBounds {
        BaseElementView element;
        RectF bounds;
    }
}
