package com.realsil.sdk.support.menu

/**
 * One entry of a menu list: what it opens (id), its title and description and an icon, -1 for
 * none.
 */
data class ComnMenu(
    val id: Int,
    val title: String,
    val description: String = "",
    val iconResId: Int = -1
)
