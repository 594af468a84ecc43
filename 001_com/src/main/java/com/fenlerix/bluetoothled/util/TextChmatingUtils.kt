/*
 * Translates lighting-effect names between languages and builds zone names for a set of light
 * types. chmating moves a name between three parallel arrays according to the current language.
 * chmatingListName reads a saved JSON type table from preferences and matches types against it. If
 * nothing is saved, it falls back to fixed zone names.
 */
package com.fenlerix.bluetoothled.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlerix.bluetoothled.app.MeshApp
import com.fenlerix.bluetoothled.base.EasySP
import com.fenlerix.bluetoothled.bean.LightingType

class TextChmatingUtils {
    companion object {

        /**
         * zh, en and tw are parallel: one index names the same effect in each, so all three must
         * keep their 18 entries in the same order.
         */
        val zh = arrayOf(
            "三原色", "狗仔队", "派对", "闪电", "坏灯泡",
            "电视", "蜡烛", "随机", "烟花", "警车",
            "消防车", "救护车", "电焊", "求救", "脉搏",
            "呼吸", "闪烁", "火焰"
        )
        val en = arrayOf(
            "RGB",
            "Paparazzi",
            "Party",
            "Lightning",
            "Fault Buld",
            "TV",
            "Candle",
            "Random",
            "Fireworks",
            "Police Car",
            "Fire Truck",
            "Ambulance",
            "Welding",
            "SOS",
            "Pulsing",
            "Breath",
            "Flash",
            "Flame"
        )
        val tw = arrayOf(
            "三原色", "狗仔隊", "派對 ", "閃電", "壞燈泡",
            "電視", "蠟燭", "隨機", "煙花", "警車",
            "消防車", "救護車", "電焊", "求救", "脈搏",
            "呼吸", "閃爍", "火焰"
        )
        @JvmStatic
        fun chmating(text: String): String {
            //根据选择语音状态进行语言匹配转换不同语言的灯效
            var text = text
            // Any language code other than en, tw or zh returns the text unchanged.
            when (LanguageUtils.getCurrentLanguage()) {
                "en" -> {
                    // Text already in the target array is kept. Otherwise its zh index picks the
                    // translation, e.g. "闪电" at index 3 becomes "Lightning". An unknown text, or
                    // an English name while tw is active, stays unchanged.
                    if (!en.contains(text)) {
                        val indexOf = zh.indexOf(text)
                        if (indexOf != -1) {
                            text = en[indexOf]
                        }
                    }
                }

                "tw" -> {
                    if (!tw.contains(text)) {
                        val indexOf = zh.indexOf(text)
                        if (indexOf != -1) {
                            text = tw[indexOf]
                        }
                    }
                }

                "zh" -> {
                    // For zh only en is searched, so a traditional name not shared with zh stays
                    // unchanged.
                    if (!zh.contains(text)) {
                        val indexOf = en.indexOf(text)
                        if (indexOf != -1) {
                            text = zh[indexOf]
                        }
                    }
                }
            }
            return text
        }

        //根据灯总表动态生成分区名称
        @JvmStatic
        fun chmatingListName(lightLists: List<String>): List<String> {
            // With zero or one distinct type, the deduplicated input is returned directly and the
            // saved table is never read.
            if (lightLists.distinct().size <= 1) {
                return lightLists.distinct()
            }
            val type = object : TypeToken<List<LightingType.DataBean>>() {}.type
            var typeList: List<LightingType.DataBean>? = null

            //接受分区参数
            val list = lightLists.distinct()
            //分区名称集合
            val lis = ArrayList<String>()

            //比对list和typeList
            val stringdata = EasySP.init(MeshApp.getContext()).getString("TYPE_LIST_TAG", "")
            // With no saved table, names come from fixed checks: an exact "RM75" entry, then
            // StringUtil.arrayIsContains for "B" and for "D", added in that order.
            if (TextUtils.isEmpty(stringdata)) {
                //合并数据,判断三行灯RM75是否存在,是否存在对应分区.存在就加上RGB灯,不存在就不加
                if (list.contains("RM75")) {
                    lis.add("RGB灯")
                }
                if (
                    StringUtil.arrayIsContains(list, "B")
                ) {
                    lis.add("双色温灯")
                }
                if (
                    StringUtil.arrayIsContains(list, "D")
                ) {
                    lis.add("单色温灯")
                }
            } else {
                // Each distinct type takes the typeName of the first saved group with a matching
                // item, and break ends that type's search.
                typeList = Gson().fromJson(stringdata, type)

                for (it in list) {
                    for (value in typeList!!) {
                        //判断分区名称列表内是否包含组内的
                        val have = value.list.any { item ->
                            item.typeName == it
                        }

                        //拿到部分列表,筛选之后的
                        if (have) {
                            if (!lis.toString().contains(value.typeName)) {
                                lis.add(value.typeName)
                            }
                            break
                        }
                    }
                }
            }
            // Removes any repeats that remain, keeping first-seen order.
            return lis.distinct()
        }
    }
}
