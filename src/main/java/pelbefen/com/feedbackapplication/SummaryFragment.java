/*
 * Builds a summary screen from the RESULTS table in reviews.db: a bar chart of how many rows gave
 * each Q1 star rating and two yes/no pie charts for Q11 and Q12. onCreateView inflates the layout
 * and posts one Runnable to a Handler that runs getData and then two getDataForPie calls. getData
 * fills the values label array, which DrawChart then gives to the x-axis formatter, so the labels
 * must be built before the chart is drawn. Each query method opens the database into the shared
 * sqliteDB and cursor fields and closes them in finally; onStop closes whatever they last held.
 */
package pelbefen.com.feedbackapplication;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import pelbefen.com.feedbackapplication.Other.AlertDialogManager;
import pelbefen.com.feedbackapplication.Other.MyXAxisValueFormatter;

import java.util.ArrayList;

public class SummaryFragment extends Fragment {
    private Cursor cursor;
    SQLiteDatabase sqliteDB = null;
    /**
     * Axis labels, one per bar, indexed by the bar's x position; a new array is created on each
     * getData call.
     */
    private String[] values;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Closes the last cursor and database the query methods stored in the fields.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (cursor != null)
            cursor.close();
        if (sqliteDB != null)
            sqliteDB.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.summary_fragment, container, false);
        PieChart pieChartVom = rootView.findViewById(R.id.pie_chart_vom);
        PieChart pieChartRem = rootView.findViewById(R.id.pie_chart_recommend);
        BarChart chart = rootView.findViewById(R.id.bar_chart);

        Handler handler = new Handler();
        // Runs after onCreateView returns, on the thread whose Looper the Handler took, so the
        // charts are filled once the view exists.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getData(chart);
                // Same grouping as the bar query, but 1 is labelled Yes and every other value No,
                // with one row per distinct value.
                getDataForPie(
                        "SELECT count(Q11) As CountQ11, case when Q11 = 1 then 'Yes' else 'No' end As Q11Name FROM RESULTS group by Q11 order by Q11;",
                        pieChartVom, "Value for Money");
                getDataForPie(
                        "SELECT count(Q12) As CountQ12, case when Q12 = 1 then 'Yes' else 'No' end As Q12Name FROM RESULTS group by Q12 order by Q12;",
                        pieChartRem, "Recommend to FnF");
            }
        });
        return rootView;
    }

    private void getData(BarChart chart) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);
            // One row per distinct Q1 value in ascending order: column 0 holds its count and
            // column 1 the value itself.
            cursor = sqliteDB.rawQuery("SELECT count(Q1) As CountQ1, Q1 FROM RESULTS group by Q1 order by Q1;", null);
            if (cursor.getCount() > 0) {
                ArrayList<BarEntry> entries = new ArrayList<>();
                int i = 0;
                // Sized to the row count, so AddLabel can write one label per row at index i
                // without running past the end.
                values = new String[cursor.getCount()];
                if(cursor != null){
                    if (cursor.moveToFirst()) {
                        do {
                            // The x value is the row index, not the star value, so ratings 3 and 5
                            // with counts 2 and 7 become bars at x=0 (height 2) and x=1 (height
                            // 7).
                            entries.add(new BarEntry(i, (float) cursor.getDouble(0)));
                            // Strips the decimal part from the value read as a double: 5 is read
                            // as 5.0, printed as "5.0", becomes "5" and parses to 5, giving the
                            // label "5 Stars".
                            int v = Integer.parseInt(String.valueOf(cursor.getDouble(1)).replace(".0", ""));
                            AddLabel(i, String.valueOf(v) + " Stars");
                            i++;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                DrawChart(entries, chart);
            }
        } catch (NullPointerException | SQLException e) {
            alert.showAlertDialog(getContext(), "Error", e.getMessage(), false);
        } finally {
            if (cursor != null)
                cursor.close();
            if (sqliteDB != null)
                sqliteDB.close();
        }
    }

    private void getDataForPie(String sqlcmd, PieChart pieChart, String label) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);
            cursor = sqliteDB.rawQuery(sqlcmd, null);
            if (cursor.getCount() > 0) {
                ArrayList<PieEntry> entries = new ArrayList<>();
                if(cursor != null){
                    if (cursor.moveToFirst()) {
                        do {
                                // Each row becomes a slice: column 0 is the count used as its size
                                // and column 1 the Yes or No label from the query's CASE.
                                entries.add(new PieEntry((float) cursor.getDouble(0), cursor.getString(1)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                DrawPieChart(entries, pieChart, label);
            }
        } catch (NullPointerException | SQLException e) {
            alert.showAlertDialog(getContext(), "Error", e.getMessage(), false);
        } finally {
            if (cursor != null)
                cursor.close();
            if (sqliteDB != null)
                sqliteDB.close();
        }
    }

    private void DrawPieChart(ArrayList<PieEntry> entries, PieChart pieChart, String chartLabel) {
        PieDataSet dataSet = new PieDataSet(entries, chartLabel);
        PieData data = new PieData(dataSet);
        dataSet.setValueTextSize(18);
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        dataSet.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        pieChart.setHoleRadius(35);
        // Slice values are shown as percentages of the total rather than as raw counts.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.invalidate();
    }

    private void DrawChart(ArrayList<BarEntry> entries, BarChart chart) {
        BarDataSet set = new BarDataSet(entries, "Stars Marked");
        BarData data = new BarData(set);
        set.setColors(ColorTemplate.JOYFUL_COLORS);
        data.setValueTextSize(13);
        data.setValueTextColor(Color.DKGRAY);

        XAxis xAxis = chart.getXAxis();
        // The formatter receives the values array from getData, whose index i matches the bar at
        // x=i.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        // Granularity 1 keeps the axis steps at whole numbers, one per bar index.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setEnabled(true);

        chart.setData(data);
        chart.invalidate();
    }

    private void AddLabel(int i, String v) {
        values[i] = v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
