/*
 * Drives the members and results URIs through the application's real content resolver under
 * Robolectric. The counts assume each test starts with empty tables. Member inserts must throw
 * IllegalArgumentException with a fixed message for each bad field, and a path the provider does
 * not match must throw too.
 */
package pelbefen.com.feedbackapplication.Data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FeedbackProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues member(String name, String email, String password) {
        ContentValues values = new ContentValues();
        values.put(FeedbackContract.Members.COLUMN_MEMBER_NAME, name);
        values.put(FeedbackContract.Members.COLUMN_MEMBER_EMAIL, email);
        values.put(FeedbackContract.Members.COLUMN_MEMBER_PASSWORD, password);
        return values;
    }

    /**
     * Null projection, selection and order return every row under the URI.
     */
    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void itemQueryReturnsOnlyItsRow() {
        resolver.insert(FeedbackContract.Members.CONTENT_URI, member("Ann", "ann@example.com", "secret"));
        Uri bob = resolver.insert(FeedbackContract.Members.CONTENT_URI, member("Bob", "bob@example.com", "secret"));
        Cursor cursor = resolver.query(bob, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The column is looked up by its literal name, so renaming the Name column breaks this
        // check.
        assertEquals("Bob", cursor.getString(cursor.getColumnIndex("Name")));
        cursor.close();
        // No result row exists, so an item URI on RESULTS gives no rows rather than the member row
        // with id 1.
        assertEquals(0, count(ContentUris.withAppendedId(FeedbackContract.Results.CONTENT_URI, 1)));
    }

    @Test
    public void insertMemberRefusesEachBadInputAndStoresNothing() {
        // Each row is name, email, password and the expected message, with exactly one bad field,
        // e.g. the three-letter password abc.
        String[][] cases = {
                {null, "ann@example.com", "secret", "Name is required"},
                {"Ann", null, "secret", "Email is required"},
                {"Ann", "ann@", "secret", "Email address is incorrect"},
                {"Ann", "ann@example.com", "abc", "Password is required, must be more than 4 characters long"},
        };
        for (String[] c : cases) {
            try {
                resolver.insert(FeedbackContract.Members.CONTENT_URI, member(c[0], c[1], c[2]));
                // fail throws AssertionError, which the catch below does not take, so an accepted
                // insert ends the test.
                fail("stored " + c[3]);
            } catch (IllegalArgumentException e) {
                assertEquals(c[3], e.getMessage());
            }
        }
        assertEquals(0, count(FeedbackContract.Members.CONTENT_URI));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownUriIsRefused() {
        resolver.query(Uri.withAppendedPath(FeedbackContract.BASE_CONTENT_URI, "OTHER"), null, null, null, null);
    }
}
