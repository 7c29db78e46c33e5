/*
 * Stand-in for the chart library's PieEntry (see PieChart): one slice's value; the label is not shown.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
