/*
 * Stand-in for the chart library's ColorTemplate (see PieChart): a set of slice colours that tell
 * neighbouring slices apart.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {0xFFC12552, 0xFFFF6600, 0xFFF5C700, 0xFF6A961F, 0xFFB36435};
}
