package com.fenlerix.bluetoothled.app.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 埋点工具：页面名、控件名的登记，以及点击事件的上报
 */
public class TrackTools {

    /** Page names set at run time; they win over the @PageId annotation. */
    private static final Map<Object, String> PAGE_IDS = new WeakHashMap<>();
    /** Prefixes (light group type and the like) put in front of a page name. */
    private static final Map<Object, String> PAGE_PARAMS = new WeakHashMap<>();
    /** Button names of views. */
    private static final Map<View, String> VIEW_TAGS = new WeakHashMap<>();
    /** The fragment a view belongs to, for its page name. */
    private static final Map<View, Fragment> VIEW_FRAGMENTS = new WeakHashMap<>();

    /**
     * The page name of an activity or fragment: the one set with setPageId, else its @PageId
     * value, else its class name.
     */
    public static String getPageId(Object page) {
        if (page == null) {
            return "";
        }
        String id = PAGE_IDS.get(page);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        PageId annotation = page.getClass().getAnnotation(PageId.class);
        if (annotation != null) {
            return annotation.value();
        }
        return page.getClass().getSimpleName();
    }

    public static void setPageId(Object page, String pageId) {
        PAGE_IDS.put(page, pageId);
    }

    public static void setPageParams(Object page, String params) {
        PAGE_PARAMS.put(page, params);
    }

    /** The prefix set with setPageParams, or null. */
    public static String getPageParams(Object page) {
        return PAGE_PARAMS.get(page);
    }

    public static void cleanPageParams(Object page) {
        PAGE_PARAMS.remove(page);
    }

    /** Names the view for click tracking. */
    public static void setTag(View view, String name) {
        if (view != null) {
            VIEW_TAGS.put(view, name);
        }
    }

    /** The name given with setTag, or null. */
    public static String getTag(View view) {
        return VIEW_TAGS.get(view);
    }

    /** Clicks on the view are reported under the fragment's page name. */
    public static void setViewFragmentTag(View view, Fragment fragment) {
        if (view != null) {
            VIEW_FRAGMENTS.put(view, fragment);
        }
    }

    /** The page a view is on: its fragment's when set with setViewFragmentTag, else its activity's. */
    public static String getViewPageId(View view) {
        Fragment fragment = VIEW_FRAGMENTS.get(view);
        if (fragment != null) {
            return pageIdWithParams(fragment);
        }
        Activity activity = findActivity(view.getContext());
        return activity == null ? "" : getPageId(activity);
    }

    /** The page name with its page params in front: "params-pageId". */
    static String pageIdWithParams(Object page) {
        String pageId = getPageId(page);
        String params = getPageParams(page);
        return TextUtils.isEmpty(params) ? pageId : params + "-" + pageId;
    }

    /**
     * Reports a click on a control of the page: the button name is the page name (with its
     * params) followed by the given suffix.
     */
    public static void CustromTrackViewOnClick(Object page, View view, String suffix, boolean isFailure) {
        String pageId = pageIdWithParams(page);
        Context context = page instanceof Fragment ? ((Fragment) page).getContext()
                : page instanceof Context ? (Context) page : view.getContext();
        CustromTrackViewOnClick(context, pageId, pageId + suffix, isFailure);
    }

    public static void CustromTrackViewOnClick(Context context, String pageId, String buttonName) {
        CustromTrackViewOnClick(context, pageId, buttonName, false);
    }

    /**
     * Reports a click on buttonName of page pageId (with isFailure, as an error record), linked
     * to the current tracking id.
     */
    public static void CustromTrackViewOnClick(Context context, String pageId, String buttonName, boolean isFailure) {
        if (context == null) {
            return;
        }
        TrackingHelper helper = TrackingHelper.getInstance(context);
        TrackPointBean bean = helper.getUploadPageBean(pageId, buttonName, null);
        bean.setBaseType(TrackingHelper.TYPE_CLICK);
        if (helper.getCurrentId() != null) {
            bean.setRelevanceId(helper.getCurrentId());
        }
        bean.setStartTime(Calendar.getInstance().getTimeInMillis());
        if (isFailure) {
            helper.uploadErrorBean(bean);
        } else {
            helper.uploadPageBean(bean);
        }
    }

    /**
     * The light category (type name of the cached type list, such as "RGB灯") of a model name.
     * Without a cached list: names with "D" are 单色温灯, names with "B" 双色温灯, others RGB灯.
     */
    public static String getLightType(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            return "";
        }
        String typeList = EasySP.init(com.fenlerix.bluetoothled.base.baseapp.BaseApplication.getAppContext())
                .getString("TYPE_LIST_TAG", "");
        if (!TextUtils.isEmpty(typeList)) {
            try {
                for (JsonElement type : JsonParser.parseString(typeList).getAsJsonArray()) {
                    JsonObject typeObject = type.getAsJsonObject();
                    JsonElement list = typeObject.get("list");
                    if (list == null || !list.isJsonArray()) {
                        continue;
                    }
                    for (JsonElement model : (JsonArray) list) {
                        JsonElement name = model.getAsJsonObject().get("typeName");
                        if (name != null && !name.isJsonNull() && modelName.equals(name.getAsString())) {
                            return typeObject.get("typeName").getAsString();
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // a damaged cache falls back to the name rules
            }
        }
        if (modelName.contains("RM75")) {
            return "RGB灯";
        } else if (modelName.contains("D")) {
            return "单色温灯";
        } else if (modelName.contains("B")) {
            return "双色温灯";
        }
        return "RGB灯";
    }

    /**
     * The light categories of the models of a group, each once, joined with "/".
     */
    public static String getLightGroupType(List<String> modelNames) {
        List<String> types = new ArrayList<>();
        if (modelNames != null) {
            for (String name : modelNames) {
                String type = getLightType(name);
                if (!TextUtils.isEmpty(type) && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return TextUtils.join("/", types);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
