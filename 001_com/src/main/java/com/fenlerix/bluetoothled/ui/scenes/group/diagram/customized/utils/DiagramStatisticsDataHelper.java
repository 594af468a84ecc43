/*
 * Builds the statistics page data from a parsed canvas: a fixed list of categories, each holding
 * groups of like elements with a title and a count. buildCategories first creates an empty ordered
 * map for each category, then appendItems, appendTextLabels and appendDrawLines sort the visible
 * elements into category, then group key, then child rows. buildGroups turns each non-empty group
 * into a bean. The result always has eight categories in CATEGORY_ORDER, including empty ones, and
 * groups appear in the order their first element was met.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsCategoryBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsChildItemBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsGroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 画布统计数据分组
 */
public final class DiagramStatisticsDataHelper {

    /**
     * These strings are map keys, shown titles and the itemType values that items must match. "文字"
     * and "轨迹线" are also hard-coded in appendTextLabels and appendDrawLines, and the array order
     * sets the output order.
     */
    private static final String[] CATEGORY_ORDER = {
            "布景道具",
            "装饰道具",
            "人物道具",
            "灯光道具",
            "灯光附件",
            "摄影机",
            "文字",
            "轨迹线"};

    private DiagramStatisticsDataHelper() {
    }

    /**
     * Returns true if any of the six values is non-empty; null counts as empty.
     */
    public static boolean hasInformationData(String informationContent1,
                                             String informationContent2,
                                             String informationImgsPath1,
                                             String informationImgsPath2,
                                             String informationImgsUrl1,
                                             String informationImgsUrl2) {
        return !TextUtils.isEmpty(informationContent1)
                || !TextUtils.isEmpty(informationContent2)
                || !TextUtils.isEmpty(informationImgsPath1)
                || !TextUtils.isEmpty(informationImgsPath2)
                || !TextUtils.isEmpty(informationImgsUrl1)
                || !TextUtils.isEmpty(informationImgsUrl2);
    }

    public static List<DiagramStatisticsCategoryBean> buildCategories(Context context,
                                                                      DiagramCanvasElementJsonBean data) {
        // LinkedHashMap keeps insertion order for both the categories and the groups inside them.
        Map<String, Map<String, List<DiagramStatisticsChildItemBean>>> grouped = new LinkedHashMap<>();
        for (String category : CATEGORY_ORDER) {
            grouped.put(category, new LinkedHashMap<>());
        }

        // With null data every category stays empty, but all eight are still returned.
        if (data != null) {
            appendItems(context, grouped, data.getItems());
            appendTextLabels(grouped, data.getTextLabels());
            appendDrawLines(grouped, data.getDrawLines());
        }

        List<DiagramStatisticsCategoryBean> categories = new ArrayList<>();
        for (String categoryKey : CATEGORY_ORDER) {
            Map<String, List<DiagramStatisticsChildItemBean>> groups = grouped.get(categoryKey);
            if (groups == null) {
                groups = new LinkedHashMap<>();
            }
            List<DiagramStatisticsGroupBean> groupBeans = buildGroups(groups);
            DiagramStatisticsCategoryBean category = new DiagramStatisticsCategoryBean();
            category.setCategoryKey(categoryKey);
            // The category key is also used as the shown title.
            category.setCategoryTitle(categoryKey);
            category.setGroups(groupBeans);
            categories.add(category);
        }
        return categories;
    }

    private static void appendItems(Context context,
                                    Map<String, Map<String, List<DiagramStatisticsChildItemBean>>> grouped,
                                    List<DiagramCanvasElementJsonBean.ItemsChild> items) {
        if (items == null) {
            return;
        }
        for (DiagramCanvasElementJsonBean.ItemsChild item : items) {
            // Hidden elements are not counted; a missing visible flag counts as visible.
            if (!isVisible(item.getVisible())) {
                continue;
            }
            String itemType = item.getItemType();
            // Items whose type is empty or not one of the eight category strings are dropped
            // entirely.
            if (TextUtils.isEmpty(itemType) || !grouped.containsKey(itemType)) {
                continue;
            }
            String groupKey = buildItemGroupKey(item);
            String instanceName = item.getName() != null ? item.getName() : "";
            DiagramStatisticsChildItemBean child = new DiagramStatisticsChildItemBean();
            // Display types: 3 for a light prop with its beam on, 2 for other items, and 1 for
            // text labels and lines.
            if (hasBeam(item)) {
                // 3：带光束信息的行
                child.setDisplayType(3);
                DiagramCanvasElementJsonBean.ItemsChild.BeamChild beam = item.getBeam();
                // formatAngle gives "" for a missing angle, so the row shows no angle text.
                child.setBeamAngleText(formatAngle(beam != null ? beam.getSpreadAngle() : null));
                child.setBeamColorHex(beam != null ? beam.getBeamColor() : null);
            } else {
                child.setDisplayType(2);
            }
            child.setName(instanceName);
            child.setPropName(resolveItemPropName(item));
            child.setFontSizeText(formatFontSize(item.getFontSize()));
            child.setColorHex(item.getFontColor());
            child.setImageUrl(item.getImageUrl());
            // Each item row carries both the raw URL and a local load path built from the URL, the
            // local image name and the type.
            child.setImageLoadPath(DiagramCanvasImageHelper.resolveLocalImagePath(
                    context,
                    item.getImageUrl(),
                    item.getLocalImageName(),
                    item.getItemType()));
            addChild(grouped, itemType, groupKey, child);
        }
    }

    /**
     * Items sharing an image are grouped by URL. For example, dir\pic.png and dir/pic.png both
     * give "img:dir/pic.png". Items without a URL fall back to "prop:" plus the prop name or item
     * name, or "prop:unknown" if both are empty.
     */
    private static String buildItemGroupKey(DiagramCanvasElementJsonBean.ItemsChild item) {
        String imageUrl = normalizeImageUrl(item.getImageUrl());
        if (!TextUtils.isEmpty(imageUrl)) {
            return "img:" + imageUrl;
        }
        String propName = resolveItemPropName(item);
        return "prop:" + (TextUtils.isEmpty(propName) ? "unknown" : propName);
    }

    private static String resolveItemPropName(DiagramCanvasElementJsonBean.ItemsChild item) {
        // Falls back to the item name when propName is empty; the result can still be null.
        return !TextUtils.isEmpty(item.getPropName()) ? item.getPropName() : item.getName();
    }

    private static String normalizeImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // A URL of only spaces trims to "", which makes buildItemGroupKey use the prop key.
        return imageUrl.replace("\\", "/").trim();
    }

    private static void appendTextLabels(Map<String, Map<String, List<DiagramStatisticsChildItemBean>>> grouped,
                                         List<DiagramCanvasElementJsonBean.TextLabelsChild> textLabels) {
        if (textLabels == null) {
            return;
        }
        for (DiagramCanvasElementJsonBean.TextLabelsChild label : textLabels) {
            if (!isVisible(label.getVisible())) {
                continue;
            }
            // Labels are grouped by their text, so identical texts add up in one group and all
            // empty labels share the "" group.
            String text = TextUtils.isEmpty(label.getText()) ? "" : label.getText();
            DiagramStatisticsChildItemBean child = new DiagramStatisticsChildItemBean();
            child.setDisplayType(1);
            child.setName(text);
            child.setPropName(text);
            child.setFontSizeText(formatFontSize(label.getFontSize()));
            child.setColorHex(resolveTextColor(label));
            addChild(grouped, "文字", text, child);
        }
    }

    private static void appendDrawLines(Map<String, Map<String, List<DiagramStatisticsChildItemBean>>> grouped,
                                        List<DiagramCanvasElementJsonBean.DrawLinesChild> drawLines) {
        if (drawLines == null) {
            return;
        }
        for (DiagramCanvasElementJsonBean.DrawLinesChild line : drawLines) {
            if (!isVisible(line.getVisible())) {
                continue;
            }
            DiagramStatisticsChildItemBean child = new DiagramStatisticsChildItemBean();
            child.setDisplayType(1);
            child.setName("");
            // The line width is shown in the font size slot of the row.
            child.setFontSizeText(formatFontSize(line.getLineWidthPx()));
            child.setColorHex(resolveLineColor(line));
            // Every visible line goes into a single group with the key "".
            addChild(grouped, "轨迹线", "", child);
        }
    }

    private static void addChild(Map<String, Map<String, List<DiagramStatisticsChildItemBean>>> grouped,
                                 String categoryKey,
                                 String groupKey,
                                 DiagramStatisticsChildItemBean child) {
        Map<String, List<DiagramStatisticsChildItemBean>> groups = grouped.get(categoryKey);
        // A category not seeded in buildCategories has no map, so the child is silently dropped.
        if (groups == null) {
            return;
        }
        List<DiagramStatisticsChildItemBean> children = groups.get(groupKey);
        if (children == null) {
            children = new ArrayList<>();
            groups.put(groupKey, children);
        }
        children.add(child);
    }

    private static List<DiagramStatisticsGroupBean> buildGroups(
            Map<String, List<DiagramStatisticsChildItemBean>> grouped) {
        List<DiagramStatisticsGroupBean> groups = new ArrayList<>();
        for (Map.Entry<String, List<DiagramStatisticsChildItemBean>> entry : grouped.entrySet()) {
            List<DiagramStatisticsChildItemBean> children = entry.getValue();
            if (children == null || children.isEmpty()) {
                continue;
            }
            DiagramStatisticsGroupBean group = new DiagramStatisticsGroupBean();
            String title = resolveGroupTitle(children);
            // The title gets a full-width colon, so "Tree" becomes "Tree：". An empty title stays
            // empty so no colon shows on its own.
            group.setGroupTitle(TextUtils.isEmpty(title) ? "" : title + "：");
            group.setCountText(String.valueOf(children.size()));
            // Copies the children so the bean does not share the working list.
            group.setChildren(new ArrayList<>(children));
            groups.add(group);
        }
        return groups;
    }

    private static String resolveGroupTitle(List<DiagramStatisticsChildItemBean> children) {
        // The first non-empty prop name wins; instance names are used only when no child has one.
        for (DiagramStatisticsChildItemBean child : children) {
            if (!TextUtils.isEmpty(child.getPropName())) {
                return child.getPropName();
            }
        }
        List<String> names = new ArrayList<>();
        for (DiagramStatisticsChildItemBean child : children) {
            if (!TextUtils.isEmpty(child.getName())) {
                names.add(child.getName());
            }
        }
        return resolveGroupTitleFromInstanceNames(names);
    }

    /**
     * 取重复出现或作为其他名称前缀的最短名称，否则取第一个
     */
    private static String resolveGroupTitleFromInstanceNames(List<String> names) {
        // For example, ["Lamp", "Lamp 1", "Lamp 2"] gives "Lamp" because it is a prefix of the
        // others. ["B", "B", "Ca"] gives "B" because it occurs twice. ["A", "C"] matches no rule
        // and gives the first name, "A". Among equal-length matches the first one is kept, because
        // the comparison is strict.
        if (names.isEmpty()) {
            return "";
        }
        String short1 = null;
        for (String candidate : names) {
            if (TextUtils.isEmpty(candidate)) {
                continue;
            }
            boolean isPrefix = false;
            int equalCount = 0;
            for (String name : names) {
                if (TextUtils.equals(candidate, name)) {
                    equalCount++;
                } else if (name.startsWith(candidate)) {
                    isPrefix = true;
                }
            }
            if (!isPrefix && equalCount <= 1) {
                continue;
            }
            if (short1 == null || candidate.length() < short1.length()) {
                short1 = candidate;
            }
        }
        return short1 != null ? short1 : names.get(0);
    }

    private static boolean isVisible(Boolean visible) {
        // A missing flag counts as visible.
        return visible == null || visible;
    }

    private static boolean hasBeam(DiagramCanvasElementJsonBean.ItemsChild item) {
        // Only light props can get the beam row, and only when beamEnabled is exactly TRUE; a null
        // flag counts as off.
        if (!TextUtils.equals(item.getItemType(), "灯光道具")) {
            return false;
        }
        DiagramCanvasElementJsonBean.ItemsChild.BeamChild beam = item.getBeam();
        return beam != null && Boolean.TRUE.equals(beam.getBeamEnabled());
    }

    private static String resolveTextColor(DiagramCanvasElementJsonBean.TextLabelsChild label) {
        // fontColor is preferred; textColor is the fallback and may itself be empty.
        if (!TextUtils.isEmpty(label.getFontColor())) {
            return label.getFontColor();
        }
        return label.getTextColor();
    }

    private static String resolveLineColor(DiagramCanvasElementJsonBean.DrawLinesChild line) {
        if (!TextUtils.isEmpty(line.getLineColor())) {
            return line.getLineColor();
        }
        return line.getStrokeColor();
    }

    private static String formatFontSize(Integer fontSize) {
        if (fontSize == null) {
            return "";
        }
        return String.valueOf(fontSize);
    }

    private static String formatAngle(Double angle) {
        if (angle == null) {
            return "";
        }
        // Whole angles drop the decimal, so 30.0 becomes "30°" while 22.5 stays "22.5°".
        if (angle.doubleValue() == angle.intValue()) {
            return angle.intValue() + "°";
        }
        return angle.floatValue() + "°";
    }
}
