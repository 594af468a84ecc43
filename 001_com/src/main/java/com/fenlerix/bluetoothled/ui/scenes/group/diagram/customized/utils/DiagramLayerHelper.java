/*
 * Builds the list shown in the layer panel from the designer's elements, topmost first. Each entry
 * gets a display name, an icon value, an order number, its visibility and its selection state.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.DesignerViewGroup;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramLayerItemBeans;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.CustomTrajectoryView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.ImageElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.TxtElementView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图层面板数据。
 */
public final class DiagramLayerHelper {

    /**
     * Icon values returned for text and trajectory layers in place of an image path or URL.
     */
    public static final String ICON_TEXT = "b_icon_material_light_text";
    public static final String ICON_BRUSH = "b_icon_brush";

    private DiagramLayerHelper() {
    }

    @NonNull
    public static List<DiagramLayerItemBeans> buildLayerItems(@NonNull DesignerViewGroup designer,
                                                              @NonNull ElementViewUtils viewUtils) {
        List<DiagramLayerItemBeans> result = new ArrayList<>();
        if (designer == null || viewUtils == null) {
            return result;
        }
        // Elements come bottom to top, so the loop walks backward and order counts down; with
        // three elements the top one gets order 3 and the bottom one order 1.
        List<BaseElementView> elements = designer.getElementsBottomToTop();
        int order = elements.size();
        for (int i = elements.size() - 1; i >= 0; i--) {
            BaseElementView element = elements.get(i);
            result.add(createLayerItem(element, order, viewUtils));
            order--;
        }
        return result;
    }

    @NonNull
    private static DiagramLayerItemBeans createLayerItem(@NonNull BaseElementView element,
                                                         int order,
                                                         @NonNull ElementViewUtils viewUtils) {
        String name = resolveName(element);
        String iconUrl = resolveIconUrl(element);
        boolean selected = isElementSelected(element, viewUtils);
        return new DiagramLayerItemBeans(name,
                element.getViewTag(),
                iconUrl,
                order,
                element.isLayerVisible(),
                selected);
    }

    private static boolean isElementSelected(@NonNull BaseElementView element,
                                             @NonNull ElementViewUtils viewUtils) {
        // During group selection, membership in the group list decides. Otherwise an element
        // counts only if its tag matches the single selected element and it reports isSelected
        // itself.
        if (viewUtils.isGroupSelected()) {
            return viewUtils.getGroupSelectedElements().contains(element);
        }
        BaseElementView selected = viewUtils.getSelectElement();
        return selected != null
                && TextUtils.equals(selected.getViewTag(), element.getViewTag())
                && element.isSelected();
    }

    @NonNull
    private static String resolveName(@NonNull BaseElementView element) {
        // Names fall back in order: the text content or a fixed label for text, a fixed label for
        // trajectory lines, then the view name, then the view type, and finally a generic label.
        if (element instanceof TxtElementView) {
            String text = ((TxtElementView) element).getTextContent();
            return TextUtils.isEmpty(text) ? "文字" : text;
        }
        if (element instanceof CustomTrajectoryView) {
            return "轨迹线";
        }
        String viewName = element.getViewName();
        if (!TextUtils.isEmpty(viewName)) {
            return viewName;
        }
        String viewType = element.getViewType();
        return TextUtils.isEmpty(viewType) ? "元素" : viewType;
    }

    @NonNull
    private static String resolveIconUrl(@NonNull BaseElementView element) {
        if (element instanceof TxtElementView) {
            return ICON_TEXT;
        }
        if (element instanceof CustomTrajectoryView) {
            return ICON_BRUSH;
        }
        // Image layers prefer an existing local file, then a URL that is absolute, a file URI or a
        // path starting with /, used as is. Any other value is treated as a relative name and
        // appended to the base that ApiConstants.follow returns. An empty URL gives an empty
        // string, as does any other element kind.
        if (element instanceof ImageElementView) {
            ImageElementView image = (ImageElementView) element;
            String localPath = image.getLocalImagePath();
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                return localPath;
            }
            String url = image.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            if (url.startsWith("http://")
                    || url.startsWith("https://")
                    || url.startsWith("file://")
                    || url.startsWith("/")) {
                return url;
            }
            return com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + url;
        }
        return "";
    }
}
