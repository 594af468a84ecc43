// Stands in for HMS ScanKit's code-image options (not served): colours, margin and QR error
// correction of a generated code.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {

    public enum ErrorCorrectionLevel { L, M, Q, H }

    public final int backgroundColor;
    public final int color;
    public final int margin;
    public final ErrorCorrectionLevel errorCorrection;

    HmsBuildBitmapOption(int backgroundColor, int color, int margin, ErrorCorrectionLevel errorCorrection) {
        this.backgroundColor = backgroundColor;
        this.color = color;
        this.margin = margin;
        this.errorCorrection = errorCorrection;
    }

    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int color = Color.BLACK;
        private int margin = 1;
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.M;

        public Creator setBitmapBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setQRErrorCorrection(ErrorCorrectionLevel errorCorrection) {
            this.errorCorrection = errorCorrection;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(backgroundColor, color, margin, errorCorrection);
        }
    }
}
