/*
 * Shows how stored food ratings are spread: one line chart with a series each for food (Q5), taste
 * (Q6) and quality (Q7), and one pie chart per question. onCreateView inflates the layout and
 * posts a task that runs a grouped count query per question on the local reviews.db. Each result
 * row yields a line point at x = rating, y = count and a pie slice labelled with its star value.
 * The food query also rewrites the shared x-axis labels in values, which the line chart then uses.
 * The query methods share the sqliteDB and cursor fields and open and close the database per call,
 * and onStop closes the last handles.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import pelbefen.com.feedbackapplication.Other.AlertDialogManager;
import pelbefen.com.feedbackapplication.Other.MyXAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class FoodFragment extends Fragment {

    View rootView;
    /**
     * Reassigned by every query call; onStop closes whichever pair was set last.
     */
    SQLiteDatabase sqliteDB = null;
    AlertDialogManager alert = new AlertDialogManager();
    private Cursor cursor;

    // The x-axis labels: index i labels the rating i, from 0 to 5 stars.
    private String[] values = {"0 Stars", "1 Stars", "2 Stars", "3 Stars", "4 Stars", "5 Stars"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_line_charts, container, false);

        // Posting to a Handler made on the main thread defers the queries and chart setup until
        // after onCreateView has returned rootView, still on the main thread.
        Handler handelr = new Handler();
        handelr.post(new Runnable() {
            @Override
            public void run() {

                ArrayList<Entry> foodEnteries = new ArrayList<>();
                ArrayList<Entry> qualityEnteries = new ArrayList<>();
                ArrayList<Entry> tasteEnteries = new ArrayList<>();

                ArrayList<PieEntry> eFood = new ArrayList<>();
                ArrayList<PieEntry> eQuality = new ArrayList<>();
                ArrayList<PieEntry> eTaste = new ArrayList<>();

                // Each point sits at x = its rating, so the three series share the labels in values.
                getDataForPieWithLabel("SELECT count(Q5) As CountQ5, Q5 As Q5Name FROM RESULTS group by Q5 order by Q5;", foodEnteries, eFood);
                // Taste and quality build their points the same way but leave values as it is.
                getDataForPie("SELECT count(Q6) As CountQ6, Q6 As Q6Name FROM RESULTS group by Q6 order by Q6;", tasteEnteries, eTaste);
                getDataForPie("SELECT count(Q7) As CountQ7, Q7 As Q7Name FROM RESULTS group by Q7 order by Q7;", qualityEnteries, eQuality);

                // Each series is added only if its query returned rows, so the chart shows one to
                // three lines and the legend lists just those.
                List<ILineDataSet> iLineDataSets = new ArrayList<>();

                if (foodEnteries.size() > 0) {
                    LineDataSet dataSetfood = getLineDataSet(foodEnteries, "Food", Color.BLACK);
                    iLineDataSets.add(dataSetfood);
                }

                if (tasteEnteries.size() > 0) {
                    LineDataSet dataSetTaste = getLineDataSet(tasteEnteries, "Taste", Color.CYAN);
                    iLineDataSets.add(dataSetTaste);
                }

                if (qualityEnteries.size() > 0) {
                    LineDataSet dataSetQuality = getLineDataSet(qualityEnteries, "Quality", Color.BLUE);
                    iLineDataSets.add(dataSetQuality);
                }

                // With all three queries empty, the line chart is never given data.
                if (iLineDataSets.size() > 0) {
                    LineChart lineChart = rootView.findViewById(R.id.line_food_chart);
                    // Example: food rows (count 2, rating 3.0) and (count 7, rating 5.0) become
                    // points (3, 2) and (5, 7) on the same axis as the other series.
                    DrawLineChart(iLineDataSets, lineChart, values);
                }

                // Pie charts do not depend on the line chart: each one is drawn only if its own
                // query gave slices.
                if (eFood.size() > 0) {
                    PieChart pieChartFood = rootView.findViewById(R.id.pie_chart_food);
                    DrawPieChart(eFood, pieChartFood, "Food");
                }

                if (eTaste.size() > 0) {
                    PieChart pieChartTaste = rootView.findViewById(R.id.pie_chart_taste);
                    DrawPieChart(eTaste, pieChartTaste, "Taste");
                }

                if (eQuality.size() > 0) {
                    PieChart pieChartQuality = rootView.findViewById(R.id.pie_chart_quality);
                    DrawPieChart(eQuality, pieChartQuality, "Quality");
                }
            }
        });
        return rootView;
    }

    /**
     * i is a rating, from 0 to 5.
     */
    private void AddLabel(int i, String label) {
        // For whole ratings 0 to 5 the label written equals the one already at that index, so
        // values only changes if its starting text does.
        this.values[i] = label;
    }

    /**
     * Fills entries and pieEntries from one grouped query and sets the label in values of each
     * rating found. Opens and closes the database on every call, and the fields keep the last
     * handles for onStop.
     */
    private void getDataForPieWithLabel(String sqlCmd, List<Entry> entries, ArrayList<PieEntry> pieEntries) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);

            cursor = sqliteDB.rawQuery(sqlCmd, null);

            // An empty result leaves entries, pieEntries and values unchanged.
            if (cursor.getCount() > 0) {

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        do {
                            // x is the rating, as in getDataForPie. Ratings 2 and 5 sit at x 2
                            // and x 5.
                            entries.add(new Entry((float) cursor.getDouble(1), (float) cursor.getDouble(0)));
                            // rating is stored as a real; drop the ".0" for the label
                            int value = Integer.parseInt(String.valueOf(cursor.getDouble(1)).replace(".0", ""));
                            // Example: a rating stored as 4.0 prints as "4.0", loses ".0", parses
                            // to 4, and writes "4 Stars" to values[4].
                            AddLabel(value, value + " Stars");
                            // The slice size is the count, so one answer of 4.0 and three of 5.0
                            // give slices 1 "4 Stars" and 3 "5 Stars".
                            pieEntries.add(new PieEntry((float) cursor.getDouble(0), value + " Stars"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                }
            }
        } catch (NullPointerException | SQLException e) {
            // The exception's message is shown in a dialog; points added before the failure stay
            // in the lists.
            alert.showAlertDialog(getContext(), "Error", e.getMessage(), false);
        } finally {
            // Runs on success and on failure, so the database is closed even when the query
            // throws.
            if (cursor != null)
                cursor.close();
            if (sqliteDB != null)
                sqliteDB.close();
        }
    }

    /**
     * Same as getDataForPieWithLabel without the label step; points still go at x = rating, so
     * taste and quality line up with food on the shared axis.
     */
    private void getDataForPie(String sqlCmd, List<Entry> entries, ArrayList<PieEntry> pieEntries) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);

            cursor = sqliteDB.rawQuery(sqlCmd, null);

            // No rows means no points and no slices for this question.
            if (cursor.getCount() > 0) {

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        do {
                            entries.add(new Entry((float) cursor.getDouble(1), (float) cursor.getDouble(0)));
                            // rating is stored as a real; drop the ".0" for the label
                            int value = Integer.parseInt(String.valueOf(cursor.getDouble(1)).replace(".0", ""));
                            pieEntries.add(new PieEntry((float) cursor.getDouble(0), value + " Stars"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                }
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

    /**
     * Left-axis series whose line and point circles share one color, drawn with a 6-unit line
     * width and a 14-unit circle radius.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> entries, String label, int mColor) {

        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(mColor);
        dataSet.setCircleRadius(14f);
        dataSet.setCircleColors(mColor);
        dataSet.setLineWidth(6f);

        return dataSet;
    }

    /**
     * The x-axis labels come from labels through MyXAxisValueFormatter; granularity 1 keeps the
     * axis on whole steps, matching x-values that are whole ratings, and only the left axis is
     * shown, giving counts.
     */
    private void DrawLineChart(List<ILineDataSet> iLineDataSet, LineChart mLineChart, String[] labels) {

        LineData data = new LineData(iLineDataSet);
        mLineChart.setData(data);

        Legend l = mLineChart.getLegend();
        l.setTextSize(14);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(labels));
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextSize(14f);

        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextSize(14f);

        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.invalidate();
    }

    /**
     * Percent values turn counts into shares of the total: slices of 1 and 3 show 25% and 75%.
     */
    private void DrawPieChart(ArrayList<PieEntry> entries, PieChart mPieChart, String chartLabel) {

        PieDataSet set = new PieDataSet(entries, chartLabel);
        PieData data = new PieData(set);
        set.setValueTextSize(18);
        set.setColors(ColorTemplate.JOYFUL_COLORS);
        set.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);
        mPieChart.setHoleRadius(35);
        mPieChart.setUsePercentValues(true);
        mPieChart.setDrawHoleEnabled(true);
        // The data arrives after the view was already returned, so invalidate is needed to redraw
        // with the new slices.
        mPieChart.invalidate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the handles left by the last query, if one has run; the query methods have
        // already closed them once.
        if (cursor != null)
            cursor.close();
        if (sqliteDB != null)
            sqliteDB.close();
    }
}
