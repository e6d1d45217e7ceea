// Stand-in for the chart library (not served by any registry here): it keeps what the app gives it
// and draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Kept unclamped, unlike the library's 6-24 limit.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
