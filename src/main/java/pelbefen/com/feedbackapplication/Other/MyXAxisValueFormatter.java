/*
 * The float position is cast to int, so 1.9 gives values[1]; a position outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package pelbefen.com.feedbackapplication.Other;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the x position i of a chart with values[i].
 */
public class MyXAxisValueFormatter implements IAxisValueFormatter {

    private String[] mValues;

    public MyXAxisValueFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mValues[(int) value];
    }
}
