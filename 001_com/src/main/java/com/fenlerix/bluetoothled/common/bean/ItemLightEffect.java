package com.fenlerix.bluetoothled.common.bean;

import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.google.gson.Gson;

/**
 * 实现序列 设置 和修改的 序列类型类
 */
public class ItemLightEffect {
    public String devTypeFunctionId; //告知设备，当前是什么类型 模式
    public String lightEffect;  //对应 模式的 参数设置
    public long time;


    /**
     * 序列参数 的 json  序列设置 的 信息类
     */
    public static class ItemEffect {
        public long id;
        public long time;  //时间 间隔时间
        public String colorList;  //参数 组
    }

    /**
     * 设置列表的 序列对象 转换帮助类
     *
     * @param itemEff 序列对象
     * @return 返回一个 itemEffect 类的 json字符串，itemEff 为空时返回 null
     */
    public static String ItemEffToLightEffect(ItemEFF itemEff) {
        // Null input gives null, not an empty JSON object.
        if (itemEff != null) {
            ItemEffect effect = new ItemEffect();
            effect.id = itemEff.getId();
            effect.time = itemEff.getTime();
            if (itemEff.getColorList() != null && itemEff.getColorList().size() > 0) {
                // The list is JSON-encoded on its own, so the outer JSON carries it as an escaped
                // string rather than a nested array.
                effect.colorList = new Gson().toJson(itemEff.getColorList());
            } else {
                // A null or empty list ends up here. Gson leaves null fields out by default, so
                // colorList then has no key.
                effect.colorList = null;
            }
            return new Gson().toJson(effect);
        }
        return null;
    }

}
