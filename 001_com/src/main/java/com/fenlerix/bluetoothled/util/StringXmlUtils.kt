/*
 * Finds which string resource currently resolves to a given text. Both methods walk every field of
 * the generated string class, resolve each id through the given Resources and compare the result,
 * returning the field name or the id of the first match.
 */
package com.fenlerix.bluetoothled.util

import android.content.res.Resources
import com.fenlerix.bluetoothled.R

object StringXmlUtils {
    //替换之后的当前语言字符串，获取R.string中的id，再从R.string中获取对应的name
    @Throws(IllegalAccessException::class)
    fun getStringResourceName(stringToSearch: String, resources: Resources): String? {
        val fields = R.string::class.java.fields
        for (field in fields) {
            // The fields are static, so the object passed to getInt is ignored.
            val resourceId = field.getInt(field)
            val s = resources.getString(resourceId)
            if (s == stringToSearch) {
                return field.name
            }
        }
        return null
    }

    //根据当前语言的字符串内容，获取对应的资源的Id
    @Throws(IllegalAccessException::class)
    fun getStringResourceId(stringToSearch: String, resources: Resources): Int {
        val fields = R.string::class.java.fields
        for (field in fields) {
            val resourceId: Int = field.getInt(field)
            val s = resources.getString(resourceId)
            if (s == stringToSearch) {
                return resourceId
            }
        }
        // -1 means no string resource currently has this text.
        return -1
    }

}
