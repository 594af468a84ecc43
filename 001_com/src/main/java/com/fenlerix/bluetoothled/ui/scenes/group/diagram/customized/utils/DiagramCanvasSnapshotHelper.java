/*
 * Converts a designer canvas to and from a Gson-serialised snapshot bean, and rebuilds a canvas
 * from such a snapshot. Capture walks the elements from bottom to top. It turns each image, text
 * or trajectory view into a child record with an increasing z-index, and maps view tags to JSON
 * ids by swapping a prefix. Restore either clears the canvas and rebuilds it, or updates it in
 * place by matching tags recovered from the ids and deleting elements whose tags are absent. Both
 * restore paths apply canvas alpha and background first, then per-element state (often posted
 * until the view is laid out), then stacking order and visibility, and then they invalidate the
 * viewport. The prefix pairs "item"/"item", "textLabel"/"text" and "drawLine"/"line" must match
 * between toJsonId and viewTagFromJsonId for in-place updates to find existing views.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.CustomTrajectoryView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.ImageElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.TxtElementView;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 将自定义建图画布当前状态与 {@link DiagramCanvasElementJsonBean} 互转，并支持按 JSON 还原整张画布。
 */
public final class DiagramCanvasSnapshotHelper {

    /**
     * Minus pi over two radians, which points up on screen because y grows downward; every
     * exported beam gets this direction, and the restore path never reads it back.
     */
    private static final double BEAM_DIRECTION_UP = -Math.PI / 2f;
    /**
     * One shared Gson instance, used by both toJson and fromJson.
     */
    private static final Gson GSON = new Gson();

    private DiagramCanvasSnapshotHelper() {
    }

    public static String toJson(DiagramCanvasElementJsonBean bean) {
        return GSON.toJson(bean);
    }

    /**
     * A null result is tolerated downstream, because both applySnapshot variants return
     * immediately on a null bean.
     */
    public static DiagramCanvasElementJsonBean fromJson(String json) {
        return GSON.fromJson(json, DiagramCanvasElementJsonBean.class);
    }

    /**
     * 采集当前画布状态（透明度、背景字段与全部元素）。
     */
    public static DiagramCanvasElementJsonBean capture(DesignerViewGroup designer,
                                                       String bgImage,
                                                       String localBgImageName) {
        // Unit and the 5000 by 5000 canvas size are fixed values written into every snapshot, not
        // read from the designer.
        DiagramCanvasElementJsonBean bean = new DiagramCanvasElementJsonBean();
        bean.setUnit("px");
        bean.setCanvasWidth(5000);
        bean.setCanvasHeight(5000);
        // Restore multiplies this value by 100 before passing it as a progress value, so for
        // example 0.6 comes back as 60.
        bean.setCanvasAlpha((double) designer.getCanvasAlpha());
        applyBgFieldsToBean(bean, bgImage, localBgImageName);

        List<DiagramCanvasElementJsonBean.ItemsChild> items = new ArrayList<>();
        List<DiagramCanvasElementJsonBean.TextLabelsChild> textLabels = new ArrayList<>();
        List<DiagramCanvasElementJsonBean.DrawLinesChild> drawLines = new ArrayList<>();

        // Only captured element kinds consume an index, starting at 1 for the bottommost; for
        // image, unknown view, text the indices are 1 and 2.
        int zIndex = 0;
        // Bottom-to-top order makes a larger zIndex mean nearer the top, which
        // applyZOrderAndVisibilityFromSnapshot relies on when it sorts ascending and walks
        // backwards.
        for (BaseElementView element : designer.getElementsBottomToTop()) {
            if (element instanceof ImageElementView) {
                zIndex++;
                items.add(buildItemChild((ImageElementView) element, zIndex));
            } else if (element instanceof TxtElementView) {
                zIndex++;
                textLabels.add(buildTextChild((TxtElementView) element, zIndex));
            } else if (element instanceof CustomTrajectoryView) {
                zIndex++;
                drawLines.add(buildDrawLineChild((CustomTrajectoryView) element, zIndex));
            }
        }

        bean.setItems(items);
        bean.setTextLabels(textLabels);
        bean.setDrawLines(drawLines);
        return bean;
    }

    /**
     * 采集当前画布状态，跳过绑定设备（基站、标签等）元素。
     */
    public static DiagramCanvasElementJsonBean captureExcludingBindDevices(DesignerViewGroup designer,
                                                                           String bgImage,
                                                                           String localBgImageName) {
        // Same output as capture except for the bind-device filter below; the two loops must be
        // kept in step when element kinds are added.
        DiagramCanvasElementJsonBean bean = new DiagramCanvasElementJsonBean();
        bean.setUnit("px");
        bean.setCanvasWidth(5000);
        bean.setCanvasHeight(5000);
        bean.setCanvasAlpha((double) designer.getCanvasAlpha());
        applyBgFieldsToBean(bean, bgImage, localBgImageName);

        List<DiagramCanvasElementJsonBean.ItemsChild> items = new ArrayList<>();
        List<DiagramCanvasElementJsonBean.TextLabelsChild> textLabels = new ArrayList<>();
        List<DiagramCanvasElementJsonBean.DrawLinesChild> drawLines = new ArrayList<>();

        int zIndex = 0;
        for (BaseElementView element : designer.getElementsBottomToTop()) {
            // Skipped views do not consume a zIndex, so the remaining elements still get
            // contiguous indices from 1.
            if (Constant.isBindDeviceViewTag(element.getViewTag())) {
                continue;
            }
            if (element instanceof ImageElementView) {
                zIndex++;
                items.add(buildItemChild((ImageElementView) element, zIndex));
            } else if (element instanceof TxtElementView) {
                zIndex++;
                textLabels.add(buildTextChild((TxtElementView) element, zIndex));
            } else if (element instanceof CustomTrajectoryView) {
                zIndex++;
                drawLines.add(buildDrawLineChild((CustomTrajectoryView) element, zIndex));
            }
        }

        bean.setItems(items);
        bean.setTextLabels(textLabels);
        bean.setDrawLines(drawLines);
        return bean;
    }

    /**
     * bgImage wins when non-empty; otherwise the file-name part of the local path is used, so an
     * empty bgImage with local "/x/bg.png" yields "bg.png"; with neither, the field is null.
     */
    private static void applyBgFieldsToBean(DiagramCanvasElementJsonBean bean,
                                            String bgImage,
                                            String localBgImageName) {
        if (!TextUtils.isEmpty(bgImage)) {
            bean.setBgImage(bgImage);
        } else if (!TextUtils.isEmpty(localBgImageName)) {
            bean.setBgImage(new File(localBgImageName).getName());
        } else {
            bean.setBgImage(null);
        }
        // The local path is kept only when it currently exists as a regular file, so a path to a
        // deleted or missing file is exported as null.
        if (!TextUtils.isEmpty(localBgImageName) && new File(localBgImageName).isFile()) {
            bean.setLocalBgImageName(localBgImageName);
        } else {
            bean.setLocalBgImageName(null);
        }
    }

    private static DiagramCanvasElementJsonBean.ItemsChild buildItemChild(ImageElementView view, int zIndex) {
        RectF visual = view.getVisualBounds();
        DiagramCanvasElementJsonBean.ItemsChild child = new DiagramCanvasElementJsonBean.ItemsChild();
        // A tag such as "item42" becomes "item_42"; viewTagFromJsonId reverses this when the
        // snapshot is restored.
        child.setItemId(toJsonId("item", view.getViewTag()));
        child.setItemType(view.getViewType());
        child.setName(view.getViewName());
        child.setPropName(view.getPropName());
        child.setImageUrl(view.getImageUrl());
        // Both imageUrl and localImageName receive the view's image URL.
        child.setLocalImageName(view.getImageUrl());
        // Base size is the view's desired size, while widthPx and heightPx below come from the
        // visual bounds; on restore only the base size feeds the placeholder dimensions.
        child.setBaseWidthPx(view.getDesiredWidth());
        child.setBaseHeightPx(view.getDesiredHeight());
        // Only scaleX is stored; restore applies the same value to both axes.
        child.setScale((double) view.getScaleX());
        child.setRotation((double) view.getRotation());
        child.setCenterX((double) visual.centerX());
        child.setCenterY((double) visual.centerY());
        child.setWidthPx((double) visual.width());
        child.setHeightPx((double) visual.height());
        child.setAlpha((double) view.getElementAlpha());
        child.setVisible(view.isLayerVisible());
        child.setZIndex(zIndex);
        child.setFontSize((int) view.getViewNameTextSizeSp());
        child.setFontColor(view.getViewNameColor());
        child.setTextColor(view.getViewNameColor());

        // The beam block is written only while the beam is on; on restore a missing beam switches
        // the beam off.
        if (view.getLightBeamOpen()) {
            child.setBeam(buildBeamChild(view, visual));
        }
        return child;
    }

    private static DiagramCanvasElementJsonBean.ItemsChild.BeamChild buildBeamChild(ImageElementView view,
                                                                                      RectF visualBounds) {
        DiagramCanvasElementJsonBean.ItemsChild.BeamChild beam = new DiagramCanvasElementJsonBean.ItemsChild.BeamChild();
        // Drops the first four characters of the tag, so "item42" gives "beam_42".
        beam.setBeamId("beam_" + view.getViewTag().substring("item".length()));
        beam.setBeamEnabled(true);
        beam.setBeamColor(view.getLightBeamColor());
        beam.setSpreadAngle((double) view.getLightBeamAngle());
        beam.setBeamLength((double) view.getLightBeamWidth());
        beam.setAlpha((double) view.getElementAlpha());
        beam.setDirectionRotation(BEAM_DIRECTION_UP);
        // Beam zIndex is always 0 and is not used when the snapshot is restored.
        beam.setZIndex(0);
        // 光束自元素顶边中点向上延伸，导出光束矩形的中心
        double centerX = visualBounds.centerX();
        // With a top edge at 100 and a beam width of 40 the centre lands at y 80; restore ignores
        // these centres and redraws the beam from the view itself.
        double centerY = visualBounds.top - view.getLightBeamWidth() / 2.0;
        beam.setCenterX(centerX);
        beam.setCenterY(centerY);
        return beam;
    }

    private static DiagramCanvasElementJsonBean.TextLabelsChild buildTextChild(TxtElementView view, int zIndex) {
        RectF visual = view.getVisualBounds();
        DiagramCanvasElementJsonBean.TextLabelsChild child = new DiagramCanvasElementJsonBean.TextLabelsChild();
        // Text tags carry the "textLabel" prefix but ids use "text", so "textLabel7" becomes
        // "text_7".
        child.setTextLabelId(toJsonId("text", view.getViewTag(), "textLabel"));
        child.setType("textLabel");
        child.setText(view.getTextContent());
        // The name field repeats the text content.
        child.setName(view.getTextContent());
        child.setFontSize((int) view.getTextSizeSp());
        child.setFontColor(view.getTextColor());
        child.setTextColor(view.getTextColor());
        child.setRotation((int) view.getRotation());
        child.setCenterX((double) visual.centerX());
        child.setCenterY((int) visual.centerY());
        // Text size comes from the desired size rather than the visual bounds used for the centre.
        child.setWidthPx(view.getDesiredWidth());
        child.setHeightPx(view.getDesiredHeight());
        child.setAlpha((double) view.getElementAlpha());
        child.setVisible(view.isLayerVisible());
        child.setZIndex(zIndex);
        return child;
    }

    private static DiagramCanvasElementJsonBean.DrawLinesChild buildDrawLineChild(CustomTrajectoryView view, int zIndex) {
        RectF visual = view.getVisualBounds();
        DiagramCanvasElementJsonBean.DrawLinesChild child = new DiagramCanvasElementJsonBean.DrawLinesChild();
        // Trajectory tags carry "drawLine" while ids use "line", so "drawLine3" becomes "line_3".
        child.setLineId(toJsonId("line", view.getViewTag(), "drawLine"));
        child.setType("drawLine");
        child.setScale((double) view.getScaleX());
        child.setRotation((double) view.getRotation());
        child.setCenterX((double) visual.centerX());
        child.setCenterY((double) visual.centerY());
        child.setAlpha((double) view.getElementAlpha());
        child.setVisible(view.isLayerVisible());
        child.setZIndex(zIndex);
        child.setLineColor(view.getTrajectoryColorHex());
        child.setStrokeColor(view.getTrajectoryColorHex());
        // Stroke width is truncated to whole pixels; restore falls back to 2 when the field is
        // missing.
        child.setLineWidthPx((int) view.getTrajectoryStrokeWidthPx());
        // Must run before the export on the next line; on restore, hasSameCenterRelativePoints
        // compares these exported points to decide whether only the transform needs updating.
        view.ensureFrozenCenterRelativePoints();
        child.setLocalPoints(view.exportCenterRelativePoints());
        return child;
    }

    /**
     * Uses the same prefix for the tag and the id, which is the case for image items.
     */
    private static String toJsonId(String prefix, String viewTag) {
        return toJsonId(prefix, viewTag, prefix);
    }

    /**
     * An empty tag gives just the prefix and underscore; a tag without the expected prefix is kept
     * whole, so "abc" with prefix "line" gives "line_abc".
     */
    private static String toJsonId(String prefix, String viewTag, String tagPrefix) {
        if (TextUtils.isEmpty(viewTag)) {
            return prefix + "_";
        }
        if (viewTag.startsWith(tagPrefix)) {
            return prefix + "_" + viewTag.substring(tagPrefix.length());
        }
        return prefix + "_" + viewTag;
    }

    /**
     * Inverse of toJsonId: "text_7" with tag prefix "textLabel" gives "textLabel7"; an id lacking
     * the "jsonPrefix_" start gets the tag prefix prepended unchanged, and an empty id takes a tag
     * from Constant.buildItemViewTag() for all three element kinds.
     */
    private static String viewTagFromJsonId(String tagPrefix, String jsonId, String jsonPrefix) {
        if (TextUtils.isEmpty(jsonId)) {
            return Constant.buildItemViewTag();
        }
        String expected = jsonPrefix + "_";
        if (jsonId.startsWith(expected)) {
            return tagPrefix + jsonId.substring(expected.length());
        }
        return tagPrefix + jsonId;
    }

    /**
     * 清空当前画布后，按 JSON 还原元素（替换背景与全部元素）。
     */
    public static void applySnapshot(Context context,
                                     DesignerViewGroup designer,
                                     DiagramCanvasElementJsonBean bean,
                                     String localBgImageName) {
        // Full replace: the order is deselect, remove all, background, recreate every element as
        // new, then stacking, so the z-order pass can find the freshly added views by tag.
        if (designer == null || bean == null) {
            return;
        }
        designer.getElementViewUtils().deselectAllCurrentElement(false);
        designer.removeAllElements();
        applyCanvasMeta(context, designer, bean, localBgImageName);
        applyAllElementsFromSnapshot(context, designer, bean, true);
        applyZOrderAndVisibilityFromSnapshot(designer, bean);
        designer.invalidateCanvasViewport();
    }

    /**
     * 按 JSON 增量更新画布：保留并更新快照中仍存在的元素，删除其余元素。
     */
    public static void applySnapshotInPlace(Context context,
                                            DesignerViewGroup designer,
                                            DiagramCanvasElementJsonBean bean,
                                            String localBgImageName) {
        // In-place update: elements absent from the snapshot are deleted before the apply pass, so
        // only surviving views with matching tag and type are reused and the rest are created.
        if (designer == null || bean == null) {
            return;
        }
        designer.getElementViewUtils().deselectAllCurrentElement(false);
        applyCanvasMeta(context, designer, bean, localBgImageName);
        // Any element whose tag is missing from the snapshot is deleted, bind-device elements
        // included, so applying a snapshot produced by captureExcludingBindDevices here removes
        // them.
        removeElementsNotInTags(designer, collectSnapshotTags(bean));
        applyAllElementsFromSnapshot(context, designer, bean, false);
        applyZOrderAndVisibilityFromSnapshot(designer, bean);
        designer.invalidateCanvasViewport();
    }

    /**
     * Background sources are tried in order: a locally decoded bitmap, then an asynchronous load
     * of bgImage, and otherwise the background is cleared with null.
     */
    private static void applyCanvasMeta(Context context,
                                        DesignerViewGroup designer,
                                        DiagramCanvasElementJsonBean bean,
                                        String localBgImageName) {
        if (bean.getCanvasAlpha() != null) {
            // For example, a stored alpha of 0.35 becomes progress 35.
            designer.setCanvasAlphaFromProgress((float) (bean.getCanvasAlpha() * 100));
        }
        if (!TextUtils.isEmpty(localBgImageName)) {
            Bitmap bgBitmap = DiagramCanvasImageHelper.decodeBgBitmap(localBgImageName);
            if (bgBitmap != null) {
                designer.addCanvasBg(bgBitmap);
                // Returning here means the remote bgImage is never fetched once the local file
                // decodes.
                return;
            }
        }
        if (!TextUtils.isEmpty(bean.getBgImage())) {
            designer.loadCanvasBgAsync(context, bean.getBgImage(), localBgImageName, null);
            return;
        }
        // Reached when there is no usable local bitmap and no bgImage name.
        designer.addCanvasBg(null);
    }

    /**
     * Uses the same prefix pairs as the apply methods, so the kept tags match the tags those
     * methods later look up.
     */
    private static Set<String> collectSnapshotTags(DiagramCanvasElementJsonBean bean) {
        Set<String> tags = new HashSet<>();
        if (bean.getItems() != null) {
            for (DiagramCanvasElementJsonBean.ItemsChild item : bean.getItems()) {
                tags.add(viewTagFromJsonId("item", item.getItemId(), "item"));
            }
        }
        if (bean.getTextLabels() != null) {
            for (DiagramCanvasElementJsonBean.TextLabelsChild label : bean.getTextLabels()) {
                tags.add(viewTagFromJsonId("textLabel", label.getTextLabelId(), "text"));
            }
        }
        if (bean.getDrawLines() != null) {
            for (DiagramCanvasElementJsonBean.DrawLinesChild line : bean.getDrawLines()) {
                tags.add(viewTagFromJsonId("drawLine", line.getLineId(), "line"));
            }
        }
        return tags;
    }

    private static void removeElementsNotInTags(DesignerViewGroup designer,
                                                Set<String> keepTags) {
        ElementViewUtils utils = designer.getElementViewUtils();
        // 复制列表，避免迭代中删除
        List<BaseElementView> all = new ArrayList<>(utils.getAllElements());
        for (BaseElementView element : all) {
            // Deletion goes through the designer on the copied list, so removing a view does not
            // disturb this iteration.
            if (!keepTags.contains(element.getViewTag())) {
                designer.deleteElement(element);
            }
        }
    }

    /**
     * Items, then text labels, then lines are applied in list order; each new view is placed at
     * the origin and positioned later, and final stacking is set afterwards by the z-order pass.
     */
    private static void applyAllElementsFromSnapshot(Context context,
                                                      DesignerViewGroup designer,
                                                      DiagramCanvasElementJsonBean bean,
                                                      boolean replaceExisting) {
        if (bean.getItems() != null) {
            for (DiagramCanvasElementJsonBean.ItemsChild item : bean.getItems()) {
                applyImageItem(context, designer, item, replaceExisting);
            }
        }
        if (bean.getTextLabels() != null) {
            for (DiagramCanvasElementJsonBean.TextLabelsChild label : bean.getTextLabels()) {
                applyTextItem(context, designer, label, replaceExisting);
            }
        }
        if (bean.getDrawLines() != null) {
            for (DiagramCanvasElementJsonBean.DrawLinesChild line : bean.getDrawLines()) {
                applyDrawLineItem(context, designer, line, replaceExisting);
            }
        }
    }

    private static void applyImageItem(Context context,
                                       DesignerViewGroup designer,
                                       DiagramCanvasElementJsonBean.ItemsChild item,
                                       boolean replaceExisting) {
        String tag = viewTagFromJsonId("item", item.getItemId(), "item");
        ImageElementView view = null;
        // The existing view is reused only when its tag matches and it has the same class;
        // otherwise a new view is built with that tag.
        if (!replaceExisting) {
            BaseElementView existing = designer.getElementViewUtils().getElementTag(tag);
            if (existing instanceof ImageElementView) {
                view = (ImageElementView) existing;
            }
        }
        if (view == null) {
            view = buildImageFromItem(context, designer, item);
            // A null view means no local bitmap and no image URL, so the item is dropped from the
            // canvas.
            if (view == null) {
                return;
            }
            // Added at the origin; applyImageItemState then moves it to the snapshot centre once
            // laid out.
            designer.addElementAt(view, 0, 0);
            applyImageItemState(view, item, true);
            return;
        }
        applyImageItemState(view, item, false);
    }

    private static void applyTextItem(Context context,
                                      DesignerViewGroup designer,
                                      DiagramCanvasElementJsonBean.TextLabelsChild label,
                                      boolean replaceExisting) {
        String tag = viewTagFromJsonId("textLabel", label.getTextLabelId(), "text");
        TxtElementView view = null;
        if (!replaceExisting) {
            BaseElementView existing = designer.getElementViewUtils().getElementTag(tag);
            if (existing instanceof TxtElementView) {
                view = (TxtElementView) existing;
            }
        }
        // Fallbacks used when the label has no fontColor or fontSize, for both new and reused
        // views.
        String defaultColor = "#CCCCCC";
        String defaultFontSize = "12";
        if (view == null) {
            String fontSize = label.getFontSize() != null
                    ? String.valueOf(label.getFontSize()) : defaultFontSize;
            String color = label.getFontColor() != null ? label.getFontColor() : defaultColor;
            view = new TxtElementView(context, tag, label.getText(), fontSize, color);
            designer.addElementAt(view, 0, 0);
            applyTextItemState(view, label, true);
            return;
        }
        // On a reused view the style is rewritten only when the snapshot has text; a font size or
        // colour without text is not applied.
        if (label.getText() != null) {
            String fontSize = label.getFontSize() != null
                    ? String.valueOf(label.getFontSize()) : defaultFontSize;
            String color = label.getFontColor() != null ? label.getFontColor() : defaultColor;
            view.setTextStyle(label.getText(), fontSize, color);
        }
        applyTextItemState(view, label, false);
    }

    private static void applyDrawLineItem(Context context,
                                            DesignerViewGroup designer,
                                            DiagramCanvasElementJsonBean.DrawLinesChild line,
                                            boolean replaceExisting) {
        String tag = viewTagFromJsonId("drawLine", line.getLineId(), "line");
        CustomTrajectoryView view = null;
        if (!replaceExisting) {
            BaseElementView existing = designer.getElementViewUtils().getElementTag(tag);
            if (existing instanceof CustomTrajectoryView) {
                view = (CustomTrajectoryView) existing;
            }
        }
        if (view == null) {
            // New trajectories start without points; applyDrawLineItemState loads them from the
            // snapshot.
            view = new CustomTrajectoryView(context, tag);
            designer.addElementAt(view, 0, 0);
            applyDrawLineItemState(view, line, true);
            return;
        }
        applyDrawLineItemState(view, line, false);
    }

    private static void applyImageItemState(ImageElementView view,
                                            DiagramCanvasElementJsonBean.ItemsChild item,
                                            boolean newView) {
        runAfterLayoutIfNeeded(view, newView, () -> {
            // Missing scale defaults to 1 and missing rotation to 0.
            float scale = item.getScale() != null ? item.getScale().floatValue() : 1f;
            float rotation = item.getRotation() != null ? item.getRotation().floatValue() : 0f;
            // New views are always positioned; reused views move only when needsTransformUpdate
            // sees a difference beyond its tolerances.
            if (newView || needsTransformUpdate(view, item.getCenterX(), item.getCenterY(), scale, rotation)) {
                applyElementTransform(view, item.getCenterX(), item.getCenterY(), scale, rotation, newView);
            }
            if (item.getAlpha() != null) {
                view.setElementAlphaFromProgress((float) (item.getAlpha() * 100));
            }
            // The name style is set only when name, font size and font colour are all present.
            if (item.getName() != null && item.getFontSize() != null && item.getFontColor() != null) {
                view.setViewNameStyle(item.getName(),
                        String.valueOf(item.getFontSize()),
                        item.getFontColor());
            }
            // Always called, so a snapshot without a beam switches an existing beam off.
            applyBeamState(view, item.getBeam());
            // Visibility is set here and again in the z-order pass.
            if (item.getVisible() != null) {
                view.setLayerVisible(item.getVisible());
            }
        });
    }

    private static void applyTextItemState(TxtElementView view,
                                           DiagramCanvasElementJsonBean.TextLabelsChild label,
                                           boolean newView) {
        runAfterLayoutIfNeeded(view, newView, () -> {
            // Text labels have no stored scale, so scale is fixed at 1 for both the comparison and
            // the transform.
            float rotation = label.getRotation() != null ? label.getRotation().floatValue() : 0f;
            // Converted to Double so text shares needsTransformUpdate and applyElementTransform
            // with the other kinds.
            Double centerY = label.getCenterY() != null ? label.getCenterY().doubleValue() : null;
            if (newView || needsTransformUpdate(view, label.getCenterX(), centerY, 1f, rotation)) {
                applyElementTransform(view, label.getCenterX(), centerY, 1f, rotation, newView);
            }
            if (label.getAlpha() != null) {
                view.setElementAlphaFromProgress((float) (label.getAlpha() * 100));
            }
            if (label.getVisible() != null) {
                view.setLayerVisible(label.getVisible());
            }
        });
    }

    private static void applyDrawLineItemState(CustomTrajectoryView view,
                                               DiagramCanvasElementJsonBean.DrawLinesChild line,
                                               boolean newView) {
        // Defaults are resolved once, outside the deferred tasks, and captured by both lambdas.
        float scale = line.getScale() != null ? line.getScale().floatValue() : 1f;
        float rotation = line.getRotation() != null ? line.getRotation().floatValue() : 0f;
        int strokeWidth = line.getLineWidthPx() != null ? line.getLineWidthPx() : 2;
        // Shared by both branches below: run directly when the points are unchanged, or posted
        // after new points have been loaded.
        Runnable applyTransform = () -> {
            if (!newView && view.hasSameCenterRelativePoints(line.getLocalPoints())) {
                // 同一条线：只更新 transform，不写 points
                view.applyCenterTransformFromSnapshot(
                        line.getCenterX(), line.getCenterY(), scale, rotation, strokeWidth,
                        line.getAlpha(), line.getVisible());
                return;
            }
            // Scale and rotation are applied before the centre is aligned, so the alignment works
            // on the transformed bounds.
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(rotation);
            // The centre moves only when both coordinates exist and differ beyond the tolerances
            // checked in needsTransformUpdate.
            if (line.getCenterX() != null && line.getCenterY() != null
                    && needsTransformUpdate(view, line.getCenterX(), line.getCenterY(), scale, rotation)) {
                view.alignVisualCenterTo(line.getCenterX().floatValue(), line.getCenterY().floatValue());
            }
            if (line.getAlpha() != null) {
                // Alpha is multiplied by 100, so 0.8 becomes progress 80.
                view.setElementAlphaFromProgress((float) (line.getAlpha() * 100));
            }
            if (line.getVisible() != null) {
                view.setLayerVisible(line.getVisible());
            }
            view.invalidate();
            // The canvas is only invalidated when the view holds a designer reference.
            if (view.mDesigner != null) view.mDesigner.invalidateCanvasViewport();
        };
        // For new views this runs on a posted task, so the point check and loading happen after
        // the first layout.
        runAfterLayoutIfNeeded(view, newView, () -> {
            if (!newView && view.hasSameCenterRelativePoints(line.getLocalPoints())) {
                applyTransform.run();
                return;
            }
            // New or changed geometry is loaded first, together with the snapshot centre and
            // stroke width.
            view.applySnapshotPoints(
                    line.getLocalPoints(),
                    line.getCenterX(),
                    line.getCenterY(),
                    strokeWidth);
            // Posted rather than run inline, so the transform runs on a later message-queue turn
            // after applySnapshotPoints.
            view.post(applyTransform);
        });
    }

    /**
     * 比较 JSON 中的中心点、缩放与旋转是否与当前状态一致。
     */
    private static boolean needsTransformUpdate(BaseElementView view, Double centerX, Double centerY,
                                                float scale, float rotation) {
        // A missing centre means no update at all, even when scale or rotation differ; otherwise
        // scale and rotation tolerate 0.001, and the centre tolerates 0.5 pixels, so a centre of
        // 100.3 against 100.0 causes no move.
        if (centerX == null || centerY == null) {
            return false;
        }
        if (Math.abs(view.getScaleX() - scale) > 0.001f) {
            return true;
        }
        if (Math.abs(view.getRotation() - rotation) > 0.001f) {
            return true;
        }
        RectF visual = view.getVisualBounds();
        return Math.abs(visual.centerX() - centerX) > 0.5
                || Math.abs(visual.centerY() - centerY) > 0.5;
    }

    private static void applyBeamState(ImageElementView view,
                                       DiagramCanvasElementJsonBean.ItemsChild.BeamChild beam) {
        // A beamEnabled of null counts as off; switching off keeps the view's current angle and
        // colour.
        if (beam == null || !Boolean.TRUE.equals(beam.getBeamEnabled())) {
            view.setLightBeam(false, view.getLightBeamAngle(), view.getLightBeamColor());
            return;
        }
        // Missing angle and colour fall back to 60 and "#CCCCCC"; the length is applied only when
        // present.
        view.setLightBeam(true,
                beam.getSpreadAngle() != null ? beam.getSpreadAngle().floatValue() : 60f,
                beam.getBeamColor() != null ? beam.getBeamColor() : "#CCCCCC");
        if (beam.getBeamLength() != null) {
            view.setLightBeamWidth(beam.getBeamLength().floatValue());
        }
    }

    private static void runAfterLayoutIfNeeded(BaseElementView view,
                                               boolean newView,
                                               Runnable task) {
        // Only a reused view that already has a non-zero width and height runs at once; new or
        // unmeasured views defer the task with post so the centre calculations see a laid-out
        // view.
        if (!newView && view.getWidth() > 0 && view.getHeight() > 0) {
            task.run();
            return;
        }
        view.post(task);
    }

    private static ImageElementView buildImageFromItem(Context context,
                                                       DesignerViewGroup designer,
                                                       DiagramCanvasElementJsonBean.ItemsChild item) {
        if (item == null) {
            return null;
        }
        // Tag derivation matches applyImageItem and collectSnapshotTags, so later lookups by tag
        // find this view.
        String itemTag = viewTagFromJsonId("item", item.getItemId(), "item");
        String displayName = item.getName();
        String localPath = DiagramCanvasImageHelper.resolveLocalImagePath(
                context, item.getImageUrl(), item.getLocalImageName(), item.getItemType());
        // Decoded image dimensions size the view; without them the snapshot base size or an 80 dp
        // placeholder is used.
        int[] bounds = DiagramCanvasImageHelper.decodeImageBounds(localPath);
        int widthPx = bounds != null ? bounds[0] : resolveItemPlaceholderWidth(context, item);
        int heightPx = bounds != null ? bounds[1] : resolveItemPlaceholderHeight(context, item);
        // An empty name falls back to propName for the displayed label.
        ImageElementView view = new ImageElementView(context, widthPx, heightPx, itemTag,
                item.getItemType(),
                TextUtils.isEmpty(displayName) ? item.getPropName() : displayName);
        // 显式保留 propName
        if (!TextUtils.isEmpty(item.getPropName())) {
            view.setPropName(item.getPropName());
        }
        view.setImageSource(item.getImageUrl(), localPath);
        // The local file is decoded synchronously; when it succeeds, no network load is started.
        if (!TextUtils.isEmpty(localPath)) {
            Bitmap bm = DiagramCanvasImageHelper.decodeBgBitmap(localPath);
            if (bm != null) {
                // 设置位图时保持元素中心不变
                view.applyBitmapPreservingCenter(bm);
                return view;
            }
        }
        // With no local bitmap and no URL there is nothing to show, so a null return makes
        // applyImageItem skip the item.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            return null;
        }
        // After the asynchronous load the state is applied again as a new view, which repositions
        // the element for its loaded size and then redraws the canvas.
        view.loadImageAsync(context, item.getItemType(), () -> {
            applyImageItemState(view, item, true);
            if (designer != null) {
                designer.invalidateCanvasViewport();
            }
        });
        return view;
    }

    private static int resolveItemPlaceholderWidth(Context context,
                                                   DiagramCanvasElementJsonBean.ItemsChild item) {
        // Only a positive base width is used; null or zero falls back to 80 dp.
        if (item.getBaseWidthPx() != null && item.getBaseWidthPx() > 0) {
            return item.getBaseWidthPx();
        }
        return DisplayUtil.dp2px(context, 80f);
    }

    private static int resolveItemPlaceholderHeight(Context context,
                                                    DiagramCanvasElementJsonBean.ItemsChild item) {
        // Same rule as the width: a positive base height or 80 dp.
        if (item.getBaseHeightPx() != null && item.getBaseHeightPx() > 0) {
            return item.getBaseHeightPx();
        }
        return DisplayUtil.dp2px(context, 80f);
    }

    private static void applyElementTransform(BaseElementView view,
                                              Double centerX,
                                              Double centerY,
                                              float scale,
                                              float rotation,
                                              boolean newView) {
        // Without both centre coordinates the scale and rotation are left unchanged as well.
        if (centerX == null || centerY == null) {
            return;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(rotation);
        // Scale and rotation are set first so the centre alignment accounts for them.
        if (newView) {
            // 新建元素：先重置锚点，再按目标中心摆位
            view.resetAnchorAndAlignVisualCenterTo(centerX.floatValue(), centerY.floatValue());
            return;
        }
        // Reused views keep their anchor and are only shifted so their visual centre lands on the
        // target.
        view.alignVisualCenterTo(centerX.floatValue(), centerY.floatValue());
    }

    private static void applyZOrderAndVisibilityFromSnapshot(DesignerViewGroup designer,
                                                             DiagramCanvasElementJsonBean bean) {
        // A missing zIndex counts as 0, and a null visible flag leaves the view's visibility
        // unchanged.
        List<LayerMeta> metas = new ArrayList<>();
        if (bean.getItems() != null) {
            for (DiagramCanvasElementJsonBean.ItemsChild item : bean.getItems()) {
                LayerMeta m = new LayerMeta();
                m.tag = viewTagFromJsonId("item", item.getItemId(), "item");
                m.zIndex = item.getZIndex() != null ? item.getZIndex() : 0;
                m.visible = item.getVisible();
                metas.add(m);
            }
        }
        if (bean.getTextLabels() != null) {
            for (DiagramCanvasElementJsonBean.TextLabelsChild label : bean.getTextLabels()) {
                LayerMeta m = new LayerMeta();
                m.tag = viewTagFromJsonId("textLabel", label.getTextLabelId(), "text");
                m.zIndex = label.getZIndex() != null ? label.getZIndex() : 0;
                m.visible = label.getVisible();
                metas.add(m);
            }
        }
        if (bean.getDrawLines() != null) {
            for (DiagramCanvasElementJsonBean.DrawLinesChild line : bean.getDrawLines()) {
                LayerMeta m = new LayerMeta();
                m.tag = viewTagFromJsonId("drawLine", line.getLineId(), "line");
                m.zIndex = line.getZIndex() != null ? line.getZIndex() : 0;
                m.visible = line.getVisible();
                metas.add(m);
            }
        }
        // With no elements in the snapshot, the current stacking is left as it is.
        if (metas.isEmpty()) {
            return;
        }
        // Collections.sort is stable, so equal indices keep the list order of items, then text,
        // then lines, and the later entries end up on top.
        Collections.sort(metas, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        ElementViewUtils utils = designer.getElementViewUtils();
        List<BaseElementView> topToBottom = new ArrayList<>();
        for (int i = metas.size() - 1; i >= 0; i--) {
            LayerMeta m = metas.get(i);
            BaseElementView view = utils.getElementTag(m.tag);
            if (view != null) {
                if (m.visible != null) {
                    view.setLayerVisible(m.visible);
                }
                topToBottom.add(view);
            }
        }
        designer.applyLayerOrderTopFirst(topToBottom);
    }

    /**
     * Per-element stacking record built from the snapshot; the tag is the view tag already
     * recovered from the JSON id.
     */
    private static final class LayerMeta {
        private String tag;
        private int zIndex;
        private Boolean visible;
    }
}
