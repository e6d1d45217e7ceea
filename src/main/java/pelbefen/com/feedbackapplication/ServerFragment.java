/*
 * Draws three pie charts of yes/no answers for Q2, Q3 and Q4 of the RESULTS table in reviews.db.
 * onCreateView inflates the layout, finds the charts and posts the three queries to a Handler, so
 * they run on the same thread after the view has been returned. Each getDataForPie call opens the
 * database, turns each result row into a slice, passes the slices to DrawPieChart and closes the
 * database. The sqliteDB and cursor fields hold the last ones opened, so onStop can close them
 * too.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import pelbefen.com.feedbackapplication.Other.AlertDialogManager;

import java.util.ArrayList;

public class ServerFragment extends Fragment {
    SQLiteDatabase sqliteDB = null;
    private Cursor cursor;
    AlertDialogManager alert = new AlertDialogManager();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.server_fragment, container, false);
        PieChart pieChartCourteous = rootView.findViewById(R.id.pie_courteous);
        PieChart pieChartInformative = rootView.findViewById(R.id.pie_chart_info);
        PieChart pieChartPrompt = rootView.findViewById(R.id.pie_chart_prompt);

        // A Handler made with no arguments uses the current thread's Looper, here the main thread,
        // so the charts are filled from run() on the thread that owns the views.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each query yields one row per distinct answer, ordered by value; 1 is labelled
                // Yes and any other value No, so answers of 0 three times and 1 five times give
                // (3, No) then (5, Yes).
                getDataForPie(
                        "SELECT count(Q2) As CountQ2, case when Q2 = 1 then 'Yes' else 'No' end As Q2Name FROM RESULTS group by Q2 order by Q2;",
                        pieChartCourteous, "Courteous");
                getDataForPie(
                        "SELECT count(Q3) As CountQ3, case when Q3 = 1 then 'Yes' else 'No' end As Q3Name FROM RESULTS group by Q3 order by Q3;",
                        pieChartInformative, "Informative");
                getDataForPie(
                        "SELECT count(Q4) As CountQ4, case when Q4 = 1 then 'Yes' else 'No' end As Q4Name FROM RESULTS group by Q4 order by Q4;",
                        pieChartPrompt, "Prompt");
            }
        });
        return rootView;

    }

    private void getDataForPie(String sqlcmd, PieChart pieChart, String label) {
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);
            cursor = sqliteDB.rawQuery(sqlcmd, null);
            // With no rows the chart is never given data.
            if (cursor.getCount() > 0) {
                ArrayList<PieEntry> entries = new ArrayList<>();
                if(cursor != null){
                    if (cursor.moveToFirst()) {
                        do {
                            // Column 0 is the count, used as the slice size, and column 1 is the
                            // Yes/No label.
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
        // Slices show their share of the total, so counts 3 and 5 display as 37.5% and 62.5%.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.invalidate();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (cursor != null)
            cursor.close();
        if (sqliteDB != null)
            sqliteDB.close();
    }
}
