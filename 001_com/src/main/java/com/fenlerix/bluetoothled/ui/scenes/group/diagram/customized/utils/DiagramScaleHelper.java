/*
 * Converts between a 0–100 slider value and a scale factor, and between a 0–100 slider value and
 * an alpha from 0 to 1. Scale is mapped in two linear halves, with 50 landing on midScale. For
 * example, with min 0.5, mid 1 and max 3, progress 75 gives 1 + 2 × 0.5 = 2, and scale 2 maps back
 * to 50 + 1 × 50 / 2 = 75.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

/**
 * 缩放比例换算工具
 */
public final class DiagramScaleHelper {

    private DiagramScaleHelper() {
    }

    public static float progressToScale(float progress, float minScale, float midScale, float maxScale) {
        float clamped = Math.max(0f, Math.min(100f, progress));
        // 0–50 runs from minScale to midScale. For example, progress 25 with min 0.5 and mid 1
        // gives 0.75.
        if (clamped <= 50f) {
            float t = clamped / 50f;
            return minScale + (midScale - minScale) * t;
        }
        float t = (clamped - 50f) / 50f;
        return midScale + (maxScale - midScale) * t;
    }

    public static float scaleToProgress(float scale, float minScale, float midScale, float maxScale) {
        float clamped = Math.max(minScale, Math.min(maxScale, scale));
        if (clamped <= midScale) {
            float range = midScale - minScale;
            // When two bounds are equal the half has no width, so 50 is returned instead of
            // dividing by zero.
            if (Math.abs(range) < 0.0001f) {
                return 50f;
            }
            return (clamped - minScale) * 50f / range;
        }
        float range = maxScale - midScale;
        if (Math.abs(range) < 0.0001f) {
            return 50f;
        }
        return 50f + (clamped - midScale) * 50f / range;
    }

    public static float progressToAlpha(float progress) {
        float clamped = Math.max(0f, Math.min(100f, progress));
        return clamped / 100f;
    }

    public static float alphaToProgress(float alpha) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        return clamped * 100f;
    }
}
