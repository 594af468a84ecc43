/*
 * Base for selectable entries, whose name, resource id and index only subclasses can write.
 */
package com.realsil.sdk.support.ui

abstract class ChoiceItem internal constructor() {
    var name: String = ""
        protected set
    var resId = 0
        protected set
    var index = 0
        protected set
}
