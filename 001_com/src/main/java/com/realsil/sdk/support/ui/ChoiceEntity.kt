/*
 * A selectable entry carrying a byte value plus either a resource id or a display name; each
 * secondary constructor chains into the primary one, then sets its index or name.
 */
package com.realsil.sdk.support.ui

class ChoiceEntity internal constructor(value: Byte, resId: Int) : ChoiceItem() {
    var value: Byte = 0

    init {
        this.value = value
        this.resId = resId
    }

    internal constructor(index: Int, value: Byte = 0, resId: Int = 0) : this(value, resId) {
        this.index = index
    }

    internal constructor(index: Int, value: Byte, name: String) : this(value, name) {
        this.index = index
    }

    internal constructor(value: Byte, name: String) : this(value, 0) {
        this.name = name
    }
}
