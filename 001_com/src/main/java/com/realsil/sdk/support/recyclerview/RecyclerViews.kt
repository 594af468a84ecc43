/*
 * Gives the RecyclerView a LinearLayoutManager that lays items out top to bottom, not reversed.
 */
@file:JvmName("RecyclerViews")

package com.realsil.sdk.support.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list layout.
 */
fun RecyclerView.makeVertical(context: Context) {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}
