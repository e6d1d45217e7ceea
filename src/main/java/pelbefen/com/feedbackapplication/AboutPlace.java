/*
 * Shows three pie charts of how many stored ratings fall on each star value, for cleanliness (Q8),
 * quality of service (Q9) and ambiance (Q10). onCreateView inflates the layout and posts one task
 * that runs a grouped count query per question against the local reviews.db. Each result row
 * becomes a pie slice labelled with its star value, and each chart that got at least one slice is
 * then drawn. The query methods share the sqliteDB and cursor fields and open and close the
 * database on every call, and onStop closes whatever those fields last held.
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

public class AboutPlace extends Fragment {

    View rootView;
    /**
     * Reassigned by every query call and kept afterwards, so onStop can close the last pair.
     */
    SQLiteDatabase sqliteDB = null;
    AlertDialogManager alert = new AlertDialogManager();
    private Cursor cursor;

    /**
     * Sized to the row count of the last labelled query; slot i holds the label of row i, in the
     * query's ascending rating order.
     */
    private String[] placeValues;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_about_place, container, false);

        // A Handler built here binds to the main thread's looper, so the queries and chart setup
        // run on the main thread after onCreateView has returned rootView.
        Handler handelr = new Handler();
        handelr.post(new Runnable() {
            @Override
            public void run() {

                ArrayList<Entry> cleanEnteries = new ArrayList<>();
                ArrayList<Entry> serviceEnteries = new ArrayList<>();
                ArrayList<Entry> ambianceEnteries = new ArrayList<>();

                ArrayList<PieEntry> eClean = new ArrayList<>();
                ArrayList<PieEntry> eService = new ArrayList<>();
                ArrayList<PieEntry> eAmbiance = new ArrayList<>();

                // Each query returns one row per distinct rating, ascending, with the count in
                // column 0 and the rating in column 1; only the cleanliness call also records
                // labels in placeValues.
                getDataForPieWithLabel("SELECT count(Q8) As CountQ8, Q8 As Q8Name FROM RESULTS group by Q8 order by Q8;", cleanEnteries, eClean);
                getDataForPie("SELECT count(Q9) As CountQ9, Q9 As Q9Name FROM RESULTS group by Q9 order by Q9;", serviceEnteries, eService);
                getDataForPie("SELECT count(Q10) As CountQ10, Q10 As Q10Name FROM RESULTS group by Q10 order by Q10;", ambianceEnteries, eAmbiance);

                // A question with no stored answers yields no slices, so its chart is never given
                // data.
                if (eAmbiance.size() > 0) {
                    PieChart pieChartAmbiance = rootView.findViewById(R.id.pie_chart_ambiance);
                    DrawPieChart(eAmbiance, pieChartAmbiance, "Ambiance");
                }

                if (eClean.size() > 0) {
                    PieChart pieChartClean = rootView.findViewById(R.id.pie_chart_clean);
                    DrawPieChart(eClean, pieChartClean, "Cleanliness");
                }

                if (eService.size() > 0) {
                    PieChart pieChartService = rootView.findViewById(R.id.pie_chart_speed);
                    DrawPieChart(eService, pieChartService, "Quality of Service");
                }
            }
        });
        return rootView;
    }

    /**
     * i must be below placeValues.length, which getDataForPieWithLabel sets to the row count
     * before any write.
     */
    private void AddLabel(int i, String label) {
        this.placeValues[i] = label;
    }

    /**
     * Fills entries with (row index, count) points and pieEntries with count slices labelled by
     * star value. Example: rows (count 2, rating 3.0) and (count 7, rating 5.0) give points (0, 2)
     * and (1, 7), slices 2 "3 Stars" and 7 "5 Stars", and placeValues {"3 Stars", "5 Stars"}.
     */
    private void getDataForPieWithLabel(String sqlCmd, List<Entry> entries, ArrayList<PieEntry> pieEntries) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);

            cursor = sqliteDB.rawQuery(sqlCmd, null);

            // An empty result skips the loop and leaves both lists and placeValues untouched, so
            // the caller sees no slices.
            if (cursor.getCount() > 0) {

                int cntr = 0;
                placeValues = new String[cursor.getCount()];

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        do {
                            // x is the row position, not the rating, so the x-values run 0, 1, 2
                            // and so on in ascending rating order.
                            entries.add(new Entry(cntr, (float) cursor.getDouble(0)));
                            // rating is stored as a real; drop the ".0" for the label
                            int value = Integer.parseInt(String.valueOf(cursor.getDouble(1)).replace(".0", ""));
                            AddLabel(cntr, value + " Stars");
                            pieEntries.add(new PieEntry((float) cursor.getDouble(0), value + " Stars"));
                            ++cntr;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                }
            }
        } catch (NullPointerException | SQLException e) {
            // The exception's message is shown in a dialog; points and slices added before the
            // failure stay in the lists.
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
     * Same steps as getDataForPieWithLabel but records no labels, so placeValues keeps what the
     * cleanliness query set.
     */
    private void getDataForPie(String sqlCmd, List<Entry> entries, ArrayList<PieEntry> pieEntries) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);

            cursor = sqliteDB.rawQuery(sqlCmd, null);

            if (cursor.getCount() > 0) {

                int cntr = 0;

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        do {
                            entries.add(new Entry(cntr, (float) cursor.getDouble(0)));
                            // rating is stored as a real; drop the ".0" for the label
                            int value = Integer.parseInt(String.valueOf(cursor.getDouble(1)).replace(".0", ""));
                            pieEntries.add(new PieEntry((float) cursor.getDouble(0), value + " Stars"));
                            ++cntr;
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
     * Styles one series: bound to the left axis, with the given color for both the line and the
     * point circles.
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
     * Granularity 1 keeps x-axis steps whole, so each label from the formatter sits on one integer
     * x-value; the right axis is hidden so only the left one shows counts.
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
     * With percent values on, each slice shows its share of the total count: counts 2 and 7 read
     * as about 22.2% and 77.8%.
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
        // The data arrives after onCreateView has returned the view, so invalidate is what makes
        // the new slices appear.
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
