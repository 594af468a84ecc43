/*
 * Converts colours between RGB and two hue-based models and estimates a colour temperature from
 * RGB. colorToHSL and HSLToRGB are one pair: L is the channel average, S is a percentage and H is
 * found by an arccosine. rgb2hsb and hsb2rgb are a second pair using the hexcone HSB model.
 * calculateColorTemperature maps RGB to chromaticity and applies a cubic fit. The methods share no
 * state, and several log their intermediate values.
 */
package com.fenlerix.bluetoothled.util;

import android.util.Log;

import java.util.Arrays;

public class ColorUtil {

    public static int[] colorToHSL(int r, int g, int b) {
        //将R，G，B转换为H，S，L
        int h;
        int s;
        int l;
        // L is the integer mean of the channels. For black the saturation step below divides 0 by
        // 0, and the NaN casts to S = 0.
        int backcolorAvg = (r + g + b) / 3;

        int min3 = Math.min(r, Math.min(g, b));

        // For (255,0,0) the average is 85 and the minimum 0, so S = ceil(1*100) = 100.
        s = (int) Math.ceil((1 - ((double) min3 / backcolorAvg)) * 100);
        // s1 is the cosine of the hue angle. For a grey, numerator and root are both 0, so s1 is
        // NaN, and the int cast later makes h 0.
        double s1 = 0.5 * ((r - g) + (r - b)) / Math.pow(Math.pow((r - g), 2) + (r - b) * (g - b), 0.5);

        double h1 = Math.acos(s1);

        h1 = Math.toDegrees(h1);
        // acos covers only 0–180 degrees, so hues where blue exceeds green are mirrored to 360 -
        // h.
        if (b <= g) {
            h = (int) h1;
        } else {
            h = 360 - (int) h1;
        }
        l = backcolorAvg;


        int[] soucrceHSLCodeArry = new int[3];
        soucrceHSLCodeArry[0] = h;
        soucrceHSLCodeArry[1] = s;
        soucrceHSLCodeArry[2] = l;
        Log.e("TAG", "colorToHSL: >>>>>>>>>>>>>>>" + Math.acos(s1) + ">>>>red==" + r + ">>>>>>green==" + g + ">>>>blue==" + b + ">>>>>>" + h1);
        Log.e("TAG", "colorToHSL: >>>>>>>>>>>>、、、、、、、、、、>>>" + Math.acos(s1) + ">>>>red==" + r + ">>>>>>green==" + g + ">>>>blue==" + b + ">>>>>>" + h1);
        Log.e("TAG", "colorToHSL: >>>>>>>>>>>>>>>>>>>h==" + h + ">>>>>>S==" + s + ">>>>I==" + l + ">>>>>");
        return soucrceHSLCodeArry;
    }

    /**
     * The 120-degree third that h falls in decides the roles. The weakest channel comes from S,
     * the next from the cosine ratio, and the last is 3L minus the other two, so the channels
     * always sum to 3L. An h outside 0–359 leaves all three at 0, and results are not clamped to
     * 0–255.
     */
    public static int[] HSLToRGB(int h, int s, int l) {
        int r = 0, g = 0, b = 0;
        int[] result = new int[3];

        Log.e("setHSItoRGB", "HSLToRGB: >>>>>>>>>>>>H==" + h + ">>>>S==" + s + ">>>>I==" + l);
        if (h >= 0 && h < 120) {
            b = (int) (l * (1 - s / 100.0));
            r = (int) (l * (1 + s / 100.0 * Math.cos(Math.toRadians(h)) / Math.cos(Math.toRadians(60 - h))));
            g = 3 * l - (r + b);
        } else if (h >= 120 && h < 240) {
            h = h - 120;
            r = (int) (l * (1 - s / 100.0));
            g = (int) (l * (1 + s / 100.0 * Math.cos(Math.toRadians(h)) / Math.cos(Math.toRadians(60 - h))));
            b = 3 * l - (r + g);
        } else if (h >= 240 && h < 360) {
            h = h - 240;
            g = (int) (l * (1 - s / 100.0));
            b = (int) (l * (1 + s / 100.0 * Math.cos(Math.toRadians(h)) / Math.cos(Math.toRadians(60 - h))));

            Log.e("setHSItoRGB", "HSLToRGB: >>>>>>>>>>>>H==" + h + ">>>>S==" + s + ">>>>I==" + l);

            r = 3 * l - (g + b);
        }
        result[0] = r;
        result[1] = g;
        result[2] = b;
        return result;
    }

    /**
     * Hexcone conversion returning H in degrees, with S and B as percents, each rounded up. Pure
     * red gives {0, 100, 100}. For a grey, max equals min, the float 0/0 makes H NaN and the cast
     * turns it into 0.
     */
    public static int[] rgb2hsb(int red, int green, int blue) {
        int[] colors = {red, green, blue};
        Arrays.sort(colors);
        int max = colors[2];
        int min = colors[0];
        float B, S, H;
        B = (float) max / 255;
        S = max == 0 ? 0 : (max - min) / (float) max;
        if (max == red && green >= blue)
            H = 0 + (float) (green - blue) * 60 / (max - min);
        else if (max == red && green < blue)
            H = 360 + (float) (green - blue) * 60 / (max - min);
        else if (max == green)
            H = 120 + (float) (blue - red) * 60 / (max - min);
        else if (max == blue) H = 240 + (float) (red - green) * 60 / (max - min);
        else H = 0;
        int rh = (int) Math.ceil(H);
        int ss = (int) Math.ceil(S * 100.0F);
        int nn = (int) Math.ceil(B * 100.0F);
        return new int[]{rh, ss, nn};
    }

    /**
     * Takes s and v as fractions from 0 to 1 rather than the percents rgb2hsb returns. Channels
     * come back 0–255, truncated.
     */
    public static int[] hsb2rgb(float h, float s, float v) {
        float r = 0.0f, g = 0.0f, b = 0.0f;
        // 360/60 = 6 would make c 0 but leave f at 6, so 360 is pulled back to keep f, the
        // fraction within the sector, below 1.
        if (h == 360.0f) {
            h = 359.0f;
        }
        h = h / 60.0f;
        // c picks one of six 60-degree sectors; x, y and z are the low, falling and rising channel
        // values for that sector.
        int c = (int) (h % 6);
        float f = h - c;
        float x = v * (1 - s);
        float y = v * (1 - s * f);
        float z = v * (1 - s * (1 - f));
        Log.e("TAG", "hsb2rgb: >>>>///////>>>>>>>>>" + c + ">>>>>" + z + ">>>>>>" + s + ">>>>>>>>>>>>>" + v);
        switch (c) {
            case 0:
                r = v;
                g = z;
                b = x;
                break;
            case 1:
                r = y;
                g = v;
                b = x;
                break;
            case 2:
                r = x;
                g = v;
                b = z;
                break;
            case 3:
                r = x;
                g = y;
                b = v;
                break;
            case 4:
                r = z;
                g = x;
                b = v;
                break;
            case 5:
                r = v;
                g = x;
                b = y;
                break;
            default:
                break;
        }
        // Truncating cast: h 0, s 1, v 1 gives c 0 with z and x both 0, so the result is (255, 0,
        // 0).
        return new int[]{(int) (r * 255.0), (int) (g * 255.0), (int) (b * 255.0)};
    }

    /*根据RGB 计算色温*/
    public static double calculateColorTemperature(int R, int G, int B) {
        // 色温计算
        double X = 2.789 * R + 1.7517 * G + 1.1302 * B;
        // The three weighted sums turn RGB channels into tristimulus values with fixed
        // coefficients.
        double Y = 1 * R + 4.5907 * G + 0.0601 * B;
        double Z = 0 * R + 0.0565 * G + 5.5943 * B;

        // x and y are X and Y normalized by X+Y+Z. Black makes the sum 0, so NaN carries through
        // to the result.
        double x = X / (X + Y + Z);
        double y = Y / (X + Y + Z);

        // n measures the distance from the fixed chromaticity point (0.332, 0.1858), and the cubic
        // in n below turns it into kelvin.
        double n = (x - 0.332) / (0.1858 - y);

        double CCT = 437 * n * n * n + 3601 * n * n + 6831 * n + 5517;
        System.out.println("X:" + X + "Y:" + Y + "Z:" + Z + "\n CCT:" + CCT);
        return CCT;
    }
}
