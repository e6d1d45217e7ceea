/*
 * Serves the MEMBERS and RESULTS tables to content resolvers. A static UriMatcher turns each
 * incoming URI into one of four codes, for a whole table or one row by numeric id, and query,
 * getType and insert switch on that code; unknown URIs throw. onCreate must run first because it
 * sets the database helper that every other call uses. A member insert is checked and its password
 * replaced with a salted hash before the row is written, while results go in as given. Both kinds
 * of insert notify the table URI, which query's cursors watch, and delete and update change
 * nothing.
 */
package pelbefen.com.feedbackapplication.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class FeedbackProvider extends ContentProvider {

    /**      Constants      **/
    private static final int MEMBER    = 100;
    /**
     * Codes end in 0 for a whole table and 1 for a single row, with the 100s for members and the
     * 200s for results.
     */
    private static final int MEMBER_ID = 101;

    private static final int RESULT    = 200;
    private static final int RESULT_ID = 201;

    //Holds a reference to the FeedbackDBHelper
    private FeedbackDBHelper mDBHelper;
    //UriMatcher private static member
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //Static initializer. This is run the first time anything is called from this class.
    static {
        sUriMatcher.addURI(FeedbackContract.CONTENT_AUTHORITY, FeedbackContract.PATH_MEMBER, MEMBER);
        // The # wildcard matches only a numeric segment, so MEMBERS/5 gives MEMBER_ID, while
        // MEMBERS/abc gives no match and makes each method throw.
        sUriMatcher.addURI(FeedbackContract.CONTENT_AUTHORITY, FeedbackContract.PATH_MEMBER + "/#", MEMBER_ID);
        sUriMatcher.addURI(FeedbackContract.CONTENT_AUTHORITY, FeedbackContract.PATH_RESULT, RESULT);
        sUriMatcher.addURI(FeedbackContract.CONTENT_AUTHORITY, FeedbackContract.PATH_RESULT + "/#", RESULT_ID);
    }

    public FeedbackProvider() {
    }

    //Initializes the provider
    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database file itself is opened by the first query or
        // insert.
        mDBHelper = new FeedbackDBHelper(getContext());
        return true;
    }

    //Interface to query data from the system
    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor;
        int match = sUriMatcher.match(uri);
        switch (match) {
            case MEMBER:
                cursor = db.query(FeedbackContract.Members.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;
            case MEMBER_ID:
                // For a single row, the caller's selection, arguments and sort order are replaced;
                // e.g. MEMBERS/7 becomes RecordId = ? with the argument "7".
                selection = FeedbackContract.Members.COLUMN_MEMBER_ID + " = ?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = db.query(FeedbackContract.Members.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, null);
                break;
            case RESULT:
                cursor = db.query(FeedbackContract.Results.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;
            case RESULT_ID:
                // This is the same row-id filter as for members, applied to the RESULTS table.
                selection = FeedbackContract.Results.COLUMN_RESULT_ID + " = ?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = db.query(FeedbackContract.Results.TABLE_NAME, projection,
                        selection, selectionArgs, null, null, null);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown uri : " + uri);
        }
        // Registering the request URI means the notifyChange calls in the insert methods reach
        // this cursor's observers when that URI changes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case MEMBER:
                return FeedbackContract.Members.CONTENT_LIST_TYPE;
            case MEMBER_ID:
                return FeedbackContract.Members.CONTENT_ITEM_TYPE;
            case RESULT:
                return FeedbackContract.Results.CONTENT_LIST_TYPE;
            case RESULT_ID:
                return FeedbackContract.Results.CONTENT_ITEM_TYPE;
        }

        // An unmatched URI throws here instead of returning null.
        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only whole-table URIs accept inserts; a URI ending in an id falls to the default branch
        // and throws.
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case MEMBER:
                return insertMember(uri, values);
            case RESULT:
                return insertResult(uri, values);
            default:
                throw new IllegalArgumentException("Cannot query unknown uri : " + uri);
        }
    }

    private Uri insertMember(Uri uri, ContentValues values) {
        // The database is opened before validation, so even a rejected member opens the file.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String name = values.getAsString(FeedbackContract.Members.COLUMN_MEMBER_NAME);
        if (name == null) {
            throw new IllegalArgumentException("Name is required");
        }
        String email = values.getAsString(FeedbackContract.Members.COLUMN_MEMBER_EMAIL);
        if (email == null) {
            throw new IllegalArgumentException("Email is required");
        }
        // Patterns.EMAIL_ADDRESS must match the whole string, so any extra text around an address
        // is rejected.
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            throw new IllegalArgumentException("Email address is incorrect");
        }
        String password = values.getAsString(FeedbackContract.Members.COLUMN_MEMBER_PASSWORD);
        // Lengths 0 to 3 throw, so the shortest password accepted has 4 characters.
        if (password == null || password.length() < 4) {
            throw new IllegalArgumentException("Password is required, must be more than 4 characters long");
        }
        // Only a salted hash of the password is stored
        byte[] salt = new byte[16];
        // Each member gets a fresh 16-byte salt, so equal passwords give different stored values.
        new SecureRandom().nextBytes(salt);
        // This overwrites the password in the caller's ContentValues with the salt:hash string
        // before the insert, so the caller's object no longer holds the plain text afterwards.
        values.put(FeedbackContract.Members.COLUMN_MEMBER_PASSWORD,
                hashPassword(password, Base64.encodeToString(salt, Base64.NO_WRAP)));

        // insert returns the new RecordId, or -1 if SQLite rejects the row, and that number is
        // appended to the URI as it is.
        long id = db.insert(FeedbackContract.Members.TABLE_NAME, null, values);
        // Once we know the ID of the new row in the table,
        // return the new URI with the ID appended to the end of it
        Uri sUri = ContentUris.withAppendedId(uri, id);

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        return sUri;
    }

    /**
     * Returns "salt:hash", the PBKDF2 hash of the password with the salt. A sign-in passes the salt
     * of the stored value, the part before ':', and compares the result with that value.
     */
    public static String hashPassword(String password, String salt) {
        try {
            // The salt enters as the UTF-8 bytes of its text, so 16 random bytes arrive as 24
            // Base64 characters. The 10000 iterations and the 256-bit length are fixed, and
            // changing either stops stored hashes from matching.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // The 32-byte hash encodes to 44 Base64 characters, so a stored value is 24 + 1 + 44 =
            // 69 characters long.
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key spec becomes an unchecked
            // IllegalStateException, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    private Uri insertResult(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // No checks run first: a row that omits Q1, Q5 to Q10, USER_NAME, USER_EMAIL or SAVED_ON
        // breaks a NOT NULL rule, and insert then returns -1, giving a URI that ends in /-1.
        long id = db.insert(FeedbackContract.Results.TABLE_NAME, null, values);
        // Once we know the ID of the new row in the table,
        // return the new URI with the ID appended to the end of it
        Uri sUri = ContentUris.withAppendedId(uri, id);

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        return sUri;
    }

    //Deleting is not supported; no rows are affected
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    //Updating is not supported; no rows are affected
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
