package com.realsil.sdk.support.base

/**
 * activity user experience feature
 *
 * @property edgeToEdgeEnabled whether the activity draws edge-to-edge
 * @property isBackPressInterrupted indicates how to handle the back press event
 * @property immersiveEnabled whether the immersive status bar style is enabled
 */
data class RtkActivityFeature(var edgeToEdgeEnabled: Boolean = false,
                         var isBackPressInterrupted: Boolean = false,
                         var immersiveEnabled: Boolean = true)
