/*
 * Turns an ItemEFF into a Gson JSON string holding its id, time and color list; a null ItemEFF
 * yields null.
 */
package com.fenlerix.bluetoothled.bean;

import com.google.gson.Gson;

/**
 * 将ItemEFF转变为可存数据库的类
 */

public class ItemLightEffect {

    public String devTypeFunctionId;
    public String lightEffect;
    public long time;


    /**
     * 将ItemEFF转变为可存数据库的类
     */
    public static class ItemEffect {

        public long id;
        public String colorList;
        public long time;

    }

    /**
     * 将Item转变为可存数据库的JSON字符串
     */
    public static String ItemEffToLightEffect(ItemEFF itemEFF){
        String json = null;
        if(itemEFF!=null) {
            ItemEffect effect = new ItemEffect();
            effect.id = itemEFF.getId();
            effect.time = itemEFF.getTime();
            // A null or empty list leaves colorList null, which Gson omits by default, e.g.
            // {"id":3,"time":9}; otherwise the list becomes a JSON string nested inside the outer
            // JSON.
            if (itemEFF.getColorList() != null && itemEFF.getColorList().size()>0){
                effect.colorList = new Gson().toJson(itemEFF.getColorList());
            }else {
                effect.colorList = null;
            }
            json = new Gson().toJson(effect);
        }
        return json;
    }
}
