/*
 * Collects string key-value parameters in insertion order; put and putAll return the same instance
 * so calls can be chained.
 */
package com.fenlerix.bluetoothled.app.track

import java.util.LinkedHashMap

class TrackParams {
    private val map: MutableMap<String, String> = LinkedHashMap()

    fun put(key: String, value: Any?): TrackParams {
        // A null value is stored as the text "null".
        map[key] = value.toString()
        return this
    }

    fun putAll(params: Map<String, String>): TrackParams {
        map.putAll(params)
        return this
    }

    operator fun get(key: String): String? {
        return map[key]
    }

    fun toMap(): Map<String, String> {
        return map
    }

    override fun toString(): String {
        return map.toString()
    }
}
