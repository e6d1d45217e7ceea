/*
 * Fills RESULTS with three rows through the provider before each test, starts MainActivity, then
 * opens each pager position and checks the chart data or comment list its fragment built from
 * those rows. The chart classes only keep what they are given, so the checks read data sets,
 * entries and axis formatters rather than anything drawn. The last two tests cover the error
 * dialog when the table is missing and the rebuild after returning from FeedbackForm.
 */
package pelbefen.com.feedbackapplication;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pelbefen.com.feedbackapplication.Data.FeedbackContract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    /** Q1..Q12 and the comment of one RESULTS row, stored through the provider. */
    static void insertResult(String comment, double... q) {
        // Only as many Q columns as values given are put; the setUp rows give all twelve.
        ContentValues values = new ContentValues();
        for (int i = 0; i < q.length; i++) {
            values.put("Q" + (i + 1), q[i]);
        }
        values.put("COMMENTS", comment);
        values.put("USER_NAME", "Ann");
        values.put("USER_EMAIL", "ann@example.com");
        // Every row shares the same user and date; only the Q values and comment differ.
        values.put("SAVED_ON", "2026-12-16");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(FeedbackContract.Results.CONTENT_URI, values);
    }

    @Before
    public void setUp() {
        //           Q1 Q2 Q3 Q4 Q5 Q6 Q7 Q8 Q9 Q10 Q11 Q12
        insertResult("Great food", 3, 1, 0, 1, 4, 5, 3, 2, 5, 4, 1, 0);
        insertResult("Slow service", 3, 1, 1, 0, 4, 4, 3, 2, 4, 4, 0, 0);
        insertResult("Nice place", 5, 0, 1, 1, 5, 5, 5, 5, 5, 1, 1, 1);
        // setup runs create, start, resume and visible, so the pages have already read the three
        // rows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private <T extends Fragment> T showPage(int position, Class<T> type) {
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter also keeps neighbouring pages, so the wanted one is found by type,
        // not by its place in this list.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    private static void assertPie(PieChart chart, String label, Object... slices) {
        assertEquals(label, chart.getData().getDataSets().get(0).getLabel());
        List<PieEntry> entries = chart.getData().getDataSets().get(0).getValues();
        // slices alternates label and value, so "No", 1, "Yes", 2 means two entries in that order.
        assertEquals(slices.length / 2, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            assertEquals(slices[2 * i], entries.get(i).getLabel());
            assertEquals(((Number) slices[2 * i + 1]).floatValue(), entries.get(i).getValue(), 0f);
        }
    }

    @Test
    public void summaryChartsCountRatingsAndAnswers() {
        Fragment page = showPage(0, SummaryFragment.class);
        BarChart bar = page.getView().findViewById(R.id.bar_chart);
        List<BarEntry> bars = bar.getData().getDataSets().get(0).getValues();
        // One rating appearing twice and another once across the three rows give two bars: 2 for
        // "3 Stars" and 1 for "5 Stars", lowest rating first.
        assertEquals(2, bars.size());
        assertEquals(2f, bars.get(0).getY(), 0f);
        assertEquals(1f, bars.get(1).getY(), 0f);
        IAxisValueFormatter labels = bar.getXAxis().getValueFormatter();
        assertEquals("3 Stars", labels.getFormattedValue(0, bar.getXAxis()));
        assertEquals("5 Stars", labels.getFormattedValue(1, bar.getXAxis()));
        assertPie(page.getView().findViewById(R.id.pie_chart_vom), "Value for Money", "No", 1, "Yes", 2);
        assertPie(page.getView().findViewById(R.id.pie_chart_recommend), "Recommend to FnF", "No", 2, "Yes", 1);
    }

    @Test
    public void serverChartsCountYesAndNo() {
        Fragment page = showPage(1, ServerFragment.class);
        assertPie(page.getView().findViewById(R.id.pie_courteous), "Courteous", "No", 1, "Yes", 2);
        assertPie(page.getView().findViewById(R.id.pie_chart_info), "Informative", "No", 1, "Yes", 2);
        assertPie(page.getView().findViewById(R.id.pie_chart_prompt), "Prompt", "No", 1, "Yes", 2);
    }

    @Test
    public void foodChartsCountEachRating() {
        Fragment page = showPage(2, FoodFragment.class);
        LineChart line = page.getView().findViewById(R.id.line_food_chart);
        List<ILineDataSet> series = line.getData().getDataSets();
        assertEquals(3, series.size());
        assertEquals("Food", series.get(0).getLabel());
        assertEquals("Taste", series.get(1).getLabel());
        assertEquals("Quality", series.get(2).getLabel());
        // Quality's ratings 3 and 5 are not Food's 4 and 5: each point is labelled with its own rating.
        List<Entry> quality = ((LineDataSet) series.get(2)).getValues();
        IAxisValueFormatter labels = line.getXAxis().getValueFormatter();
        assertEquals("3 Stars", labels.getFormattedValue(quality.get(0).getX(), line.getXAxis()));
        assertEquals("5 Stars", labels.getFormattedValue(quality.get(1).getX(), line.getXAxis()));
        // Food follows Q5, the column LoginActivityTest fills from the food bar: 4, 4, 5 gives 2
        // at "4 Stars" and 1 at "5 Stars".
        assertPie(page.getView().findViewById(R.id.pie_chart_food), "Food", "4 Stars", 2, "5 Stars", 1);
        assertPie(page.getView().findViewById(R.id.pie_chart_taste), "Taste", "4 Stars", 1, "5 Stars", 2);
        assertPie(page.getView().findViewById(R.id.pie_chart_quality), "Quality", "3 Stars", 2, "5 Stars", 1);
    }

    @Test
    public void placeChartsCountEachRating() {
        Fragment page = showPage(3, AboutPlace.class);
        assertPie(page.getView().findViewById(R.id.pie_chart_clean), "Cleanliness", "2 Stars", 2, "5 Stars", 1);
        assertPie(page.getView().findViewById(R.id.pie_chart_speed), "Quality of Service", "4 Stars", 1, "5 Stars", 2);
        // Ambiance follows Q10, filled from the ambiance bar in LoginActivityTest: 4, 4, 1 puts "1
        // Stars" first, so slices come in rating order, not row order.
        assertPie(page.getView().findViewById(R.id.pie_chart_ambiance), "Ambiance", "1 Stars", 1, "4 Stars", 2);
    }

    @Test
    public void commentsListShowsEveryComment() {
        Fragment page = showPage(4, ListComments.class);
        ListAdapter list = ((ListView) page.getView().findViewById(R.id.lstView)).getAdapter();
        assertEquals(3, list.getCount());
        assertEquals("Great food", list.getItem(0));
        assertEquals("Slow service", list.getItem(1));
        // Items come back in insertion order as the plain comment strings.
        assertEquals("Nice place", list.getItem(2));
    }

    @Test
    public void pagesShowAnErrorBeforeAnyResultIsStored() {
        // Dropping RESULTS from reviews.db, the database the provider opens, makes the page's read
        // fail when a fresh MainActivity is built.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("reviews.db", 0, null).execSQL("DROP TABLE RESULTS");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        showPage(3, AboutPlace.class);
        // The latest dialog is titled Error, which is how the page reports the failed read.
        assertEquals("Error", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Ending this second activity's lifecycle here leaves nothing of it running after the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void giveFeedbackOpensTheFormAndTheChartsReloadOnReturn() {
        controller.get().findViewById(R.id.btn_give_feedback).performClick();
        assertEquals(FeedbackForm.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only recorded the intent; pause and stop act as the form covering this
        // activity.
        controller.pause().stop();
        // A fourth row with every answer 1 makes 1 the lowest rating, so "1 Stars" becomes the
        // first bar label once the pages reload.
        insertResult("Fine", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // restart calls onRestart, whose recreate builds new pages that read all four rows.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        BarChart bar = showPage(0, SummaryFragment.class).getView().findViewById(R.id.bar_chart);
        assertEquals("1 Stars", bar.getXAxis().getValueFormatter().getFormattedValue(0, bar.getXAxis()));
    }
}
