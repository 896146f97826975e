/*
 * Converts a packed color to HSV, then to HSL, lowers the lightness by the given percent and
 * converts back. Color.HSVToColor without an alpha argument yields a fully opaque color, so any
 * input alpha is dropped.
 */
package app.ixritor;

import android.graphics.Color;

/**
 * Darkens a color by a given percentage
 */
public class ColorUtils {

    public static int darken(int color, int percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float[] hsl = hsvToHsl(hsv);
        // Example: pure red gives HSL (0, 1, 0.5); percent 20 lowers lightness to 0.3, and
        // hslToHsv turns that into saturation 1 and value 0.6.
        hsl[2] -= percent / 100f;
        // Lightness is clamped at zero, so a percent larger than the lightness gives black rather
        // than a negative value.
        if (hsl[2] < 0) {
            hsl[2] = 0;
        }
        return Color.HSVToColor(hslToHsv(hsl));
    }

    private static float[] hslToHsv(float[] hsl) {
        float h = hsl[0], s = hsl[1], l = hsl[2];
        float c = s * (l < .5f ? l : (1 - l));
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = 2f * c / (l + c);
        hsv[2] = l + c;
        return hsv;
    }

    private static float[] hsvToHsl(float[] hsv) {
        float h = hsv[0], s = hsv[1], v = hsv[2];
        float l = (2f - s) * v;
        s *= v;
        s /= (l < 1f) ? l : 2f - l;
        l /= 2f;
        return new float[] { h, s > 1f ? 1f : s, l };
    }
}
