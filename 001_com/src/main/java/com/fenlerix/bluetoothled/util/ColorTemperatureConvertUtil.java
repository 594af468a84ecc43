/*
 * Maps colour temperature in kelvin to and from a 0–100 percentage according to a light module
 * name, and reports each module's kelvin range. Both converters first read the saved "language"
 * preference, treating empty as "zh", and replace a localized lamp-type label with a
 * representative model code. They then pick the range by substring tests on that code.
 * getMinColorTempScopeByModeNames picks one model name from a list, in a form that
 * getColorTemperatureScopeByModeName accepts.
 */
package com.fenlerix.bluetoothled.util;

import android.text.TextUtils;

import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;

import java.util.List;

public class ColorTemperatureConvertUtil {

    //根据模组类型将色温转换为百分比
    public static int convertColorTemperatureToPercent(int cct, String modelStr) {
        // The preference is read through the application context on every call, so the result
        // depends on the language saved at that moment.
        String language = EasySP.init(MeshApp.getContext()).getString("language");
        language = TextUtils.isEmpty(language) ? "zh" : language;
        if (language.equals("zh")) {
            // Labels become RM75, 120D or 220B so the range tests below can match them; a label
            // that matches none keeps its own text.
            if (modelStr.contains("RGB灯")) {
                modelStr = "RM75";
            } else if (modelStr.contains("单色温灯")) {
                modelStr = "120D";
            } else if (modelStr.contains("双色温灯")) {
                modelStr = "220B";
            }
        } else if (language.equals("tw")) {
            if (modelStr.contains("RGB燈")) {
                modelStr = "RM75";
            } else if (modelStr.contains("單色溫燈")) {
                modelStr = "120D";
            } else if (modelStr.contains("雙色溫燈")) {
                modelStr = "220B";
            }
        } else if (language.equals("en")) {
            if (modelStr.contains("RGB")) {
                modelStr = "RM75";
            } else if (modelStr.contains("MTL")) {
                modelStr = "120D";
            } else if (modelStr.contains("DTL")) {
                modelStr = "220B";
            }
        }
        // RM75 spans 2500–8500 K with integer division: 5500 K gives (3000*100)/6000 = 50.
        if (modelStr.contains("RM75")) {
            switch (cct) {
                case 2500:
                    return 0;
                case 8500:
                    return 100;
                default:
                    return (cct - 2500) * 100 / 6000;
            }
        } else if (modelStr.contains("D") || modelStr.contains("120D") || modelStr.contains("220D") || modelStr.contains("450D") || modelStr.contains("350D")) {
            switch (cct) {
                case 2700:
                    return 0;
                case 6500:
                    return 100;
                default:
                    // Double division, then truncation toward zero: 4600 K gives 190000.0/3800.0 =
                    // 50. Out-of-range input is not clamped, so 2000 K gives -18.
                    return (int) ((cct - 2700) * 100.0 / 3800.0);
            }
        } else if (modelStr.contains("B") || modelStr.contains("120B") || modelStr.contains("220B") || modelStr.contains("450B") || modelStr.contains("350B")) {
            switch (cct) {
                case 2700:
                    return 0;
                case 6500:
                    return 100;
                default:
                    return (int) ((cct - 2700) * 100.0 / 3800.0);
            }
        } else {
            // Names matching no range yield 0, which callers cannot tell apart from the range
            // minimum.
            return 0;
        }

    }

    /**
     * Inverse of convertColorTemperatureToPercent over the same ranges. The label mapping is
     * repeated so that both directions resolve a name alike.
     */
    public static int convertIntToColorTemperature(int italics, String modelStr) {
        String language = EasySP.init(MeshApp.getContext()).getString("language");
        language = TextUtils.isEmpty(language) ? "zh" : language;
        if (language.equals("zh")) {
            if (modelStr.contains("RGB灯")) {
                modelStr = "RM75";
            } else if (modelStr.contains("单色温灯")) {
                modelStr = "120D";
            } else if (modelStr.contains("双色温灯")) {
                modelStr = "220B";
            }
        } else if (language.equals("tw")) {
            if (modelStr.contains("RGB燈")) {
                modelStr = "RM75";
            } else if (modelStr.contains("單色溫燈")) {
                modelStr = "120D";
            } else if (modelStr.contains("雙色溫燈")) {
                modelStr = "220B";
            }
        } else if (language.equals("en")) {
            if (modelStr.contains("RGB")) {
                modelStr = "RM75";
            } else if (modelStr.contains("MTL")) {
                modelStr = "120D";
            } else if (modelStr.contains("DTL")) {
                modelStr = "220B";
            }
        }

        int colorTemperature;
        if (modelStr.contains("RM75")) {
            switch (italics) {
                case 0:
                    colorTemperature = 2500;
                    break;
                case 100:
                    colorTemperature = 8500;
                    break;
                default:
                    // Integer math: 50 gives 50*6000/100 + 2500 = 5500 K. Inputs outside 0–100 are
                    // not clamped.
                    colorTemperature = italics * 6000 / 100 + 2500;
                    break;
            }
        } else if (modelStr.contains("D") || modelStr.contains("120D") || modelStr.contains("220D") || modelStr.contains("450D") || modelStr.contains("350D")) {
            switch (italics) {
                case 0:
                    colorTemperature = 2700;
                    break;
                case 100:
                    colorTemperature = 6500;
                    break;
                default:
                    // 50 gives 50*3800/100 + 2700 = 4600 K, so 50 round-trips to 4600 K and back
                    // to 50.
                    colorTemperature = italics * 3800 / 100 + 2700;
                    break;
            }
        } else if (modelStr.contains("B") || modelStr.contains("120B") || modelStr.contains("220B") || modelStr.contains("450B") || modelStr.contains("350B")) {
            switch (italics) {
                case 0:
                    colorTemperature = 2700;
                    break;
                case 100:
                    colorTemperature = 6500;
                    break;
                default:
                    colorTemperature = italics * 3800 / 100 + 2700;
                    break;
            }
        } else {
            // An unknown name returns 0 K directly instead of a value from any range.
            return 0;
        }

        return colorTemperature;
    }

    /*根据模组类型 获取其中色温范围最低的模组名*/
    public static String getMinColorTempScopeByModeNames(List<String> list) {
        // The default is 120D when the list is null, empty or matches nothing. Each later test
        // overwrites the earlier one, so RM75 beats B and B beats D: [120D, 220B] gives 120B. RM75
        // must appear as an exact element.
        String minScopeModeName = "120D";
        if (list != null && list.size() > 0) {
            if (StringUtil.arrayIsContains(list, "D") || list.contains("120D") || list.contains("220D") || list.contains("450D") || list.contains("350D")) {
                minScopeModeName = "120D";
            }
            if (StringUtil.arrayIsContains(list, "B") || list.contains("120B") || list.contains("220B") || list.contains("450B") || list.contains("350B")) {
                minScopeModeName = "120B";
            }
            if (list.contains("RM75")) {
                minScopeModeName = "RM75";
            }
        }
        return minScopeModeName;

    }

    public static ColorTemperatureScopeBean getColorTemperatureScopeByModeName(String modeName) {
        ColorTemperatureScopeBean colorTemperatureScopeBean = new ColorTemperatureScopeBean();
        // Returns a new bean on each call. The D test comes first, so any name containing D gets
        // 2700–6500 K.
        if (modeName.contains("D") || modeName.contains("120D") || modeName.contains("220D") || modeName.contains("450D") || modeName.contains("350D")) {
            colorTemperatureScopeBean.min = 2700;
            colorTemperatureScopeBean.max = 6500;
        } else if (modeName.contains("B") || modeName.contains("120B") || modeName.contains("220B") || modeName.contains("450B") || modeName.contains("350B") || modeName.contains("100B")) {
            colorTemperatureScopeBean.min = 2700;
            colorTemperatureScopeBean.max = 6500;
        } else if (modeName.contains("60C")) {
            colorTemperatureScopeBean.min = 2500;
            colorTemperatureScopeBean.max = 10000;
        } else if (modeName.contains("RM75")) {
            colorTemperatureScopeBean.min = 2500;
            colorTemperatureScopeBean.max = 8500;
        } else {
            colorTemperatureScopeBean.min = 2500;
            colorTemperatureScopeBean.max = 8500;
        }

        return colorTemperatureScopeBean;
    }

    /**
     * Mutable holder for a kelvin range; both fields are 0 until set.
     */
    public static class ColorTemperatureScopeBean {
        public int min;
        public int max;
    }

}
