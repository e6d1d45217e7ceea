/*
 * Runs LoginActivity under Robolectric against the real provider and session preferences. signIn
 * types the three fields and clicks a button; registration and login run inside the click, so the
 * toast, the started activity and the session can be checked as soon as it returns. The last two
 * tests open FeedbackForm directly and show that a saved row takes its user from the session, and
 * that no session means no row.
 */
package pelbefen.com.feedbackapplication;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import pelbefen.com.feedbackapplication.Data.FeedbackContract;
import pelbefen.com.feedbackapplication.Other.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity signIn(int button, String name, String email, String password) {
        // setupActivity runs onCreate through onResume, so the click listeners exist before the
        // fields are filled.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.txt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.txt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    private static HashMap<String, String> session() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    private static void assertOpensMain(LoginActivity activity) {
        // Robolectric records the intent instead of starting MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static int count(android.net.Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void registerThenLoginOpensMainWithTheMembersSession() {
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pelbefen.com.feedbackapplication").getComponent().getClassName());
        assertOpensMain(signIn(R.id.btn_register, "Ann", "ann@example.com", "secret"));
        Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(
                FeedbackContract.Members.CONTENT_URI, new String[]{"Password"}, null, null, null);
        stored.moveToFirst();
        // Register passed the typed password; the provider stored a value without it.
        assertFalse(stored.getString(0).contains("secret"));
        stored.close();
        // Clearing the session with commit leaves the later login as the only thing that can write
        // it back.
        RuntimeEnvironment.getApplication().getSharedPreferences("FeedbackSession", 0).edit().clear().commit();

        // The name field is empty; the session's name must come from the member row.
        assertOpensMain(signIn(R.id.btn_login, "", "ann@example.com", "secret"));
        assertEquals("Ann", session().get("name"));
        assertEquals("ann@example.com", session().get("email"));
    }

    @Test
    public void badEmailAndWrongPasswordStayWithAToastAndNoSession() {
        // ann.example.com has no @, so the provider refuses it, the toast shows its message and
        // the screen stays open.
        LoginActivity activity = signIn(R.id.btn_register, "Ann", "ann.example.com", "secret");
        assertEquals("Email address is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, count(FeedbackContract.Members.CONTENT_URI));

        ContentValues member = new ContentValues();
        member.put("Name", "Bob");
        member.put("Email", "bob@example.com");
        member.put("Password", "secret");
        // Inserted straight through the provider with a plain password, so it is stored the same
        // way Register would store it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(FeedbackContract.Members.CONTENT_URI, member);
        activity = signIn(R.id.btn_login, "", "bob@example.com", "wrong");
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was started and the session file was never written, so the email reads as null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(session().get("email"));
    }

    @Test
    public void feedbackAfterSigningInIsStoredUnderTheMember() {
        signIn(R.id.btn_register, "Ann", "ann@example.com", "secret");
        FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
        ((RatingBar) form.findViewById(R.id.overallExperience)).setRating(4);
        ((RatingBar) form.findViewById(R.id.food)).setRating(5);
        ((RatingBar) form.findViewById(R.id.ambiance)).setRating(2);
        ((RadioGroup) form.findViewById(R.id.Courteous)).check(R.id.courteous_no);
        ((EditText) form.findViewById(R.id.comment)).setText("Lovely soup");
        form.findViewById(R.id.btn_Submit).performClick();
        // Runs whatever the click posted to the main looper before the toast and the row are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(form.getString(R.string.Save), ShadowToast.getTextOfLatestToast());
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                FeedbackContract.Results.CONTENT_URI, null, null, null, null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // From the inputs above: overallExperience 4 lands in Q1, the No button of Courteous in Q2
        // as 0, food 5 in Q5 and ambiance 2 in Q10.
        assertEquals(4.0, row.getDouble(row.getColumnIndex("Q1")), 0);
        assertEquals(0, row.getInt(row.getColumnIndex("Q2")));
        assertEquals(1, row.getInt(row.getColumnIndex("Q3")));
        assertEquals(5.0, row.getDouble(row.getColumnIndex("Q5")), 0);
        assertEquals(2.0, row.getDouble(row.getColumnIndex("Q10")), 0);
        assertEquals("Lovely soup", row.getString(row.getColumnIndex("COMMENTS")));
        assertEquals("Ann", row.getString(row.getColumnIndex("USER_NAME")));
        assertEquals("ann@example.com", row.getString(row.getColumnIndex("USER_EMAIL")));
        // SAVED_ON holds the day of saving as yyyy-MM-dd, so this check assumes the test does not
        // cross midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                row.getString(row.getColumnIndex("SAVED_ON")));
        row.close();
    }

    @Test
    public void feedbackWithoutASessionIsNotStored() {
        FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
        form.findViewById(R.id.btn_Submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No sign-in happened in this test, so the form has no session to use and shows the Error
        // string instead of saving.
        assertEquals(form.getString(R.string.Error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(FeedbackContract.Results.CONTENT_URI));
    }
}
