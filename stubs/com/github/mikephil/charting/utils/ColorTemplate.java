// Stand-in for the chart library (not served by any registry here): it keeps what the app gives it
// and draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * These colors differ from the library's JOYFUL_COLORS.
     */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 60), Color.rgb(250, 170, 30), Color.rgb(60, 170, 90),
            Color.rgb(40, 120, 200), Color.rgb(150, 80, 180)
    };
}
