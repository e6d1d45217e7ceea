/*
 * Holds the shared names for the content provider and the database. The authority and paths build
 * the content URIs that the provider's matcher answers, and the MIME types are made from the same
 * parts. The open helper, the provider and the list adapter all read the table and column names.
 * Each column has a paired _TYPE string, and the open helper joins each name and type in order to
 * write the CREATE TABLE statements, so every type string carries its own separator.
 */
package pelbefen.com.feedbackapplication.Data;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class FeedbackContract {

    /**
     * The provider's UriMatcher uses this same constant in its patterns, so URIs built here and
     * the patterns it matches always share one authority.
     */
    public static final String CONTENT_AUTHORITY           = "pelbefen.com.feedbackapplication";
    public static final String PATH_MEMBER                 = "MEMBERS";
    /**
     * The provider also matches each path with "/#" appended to address a single row.
     */
    public static final String PATH_RESULT                 = "RESULTS";
    public static final Uri    BASE_CONTENT_URI            = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     *  Public Members meta for the table and db
     */
    public static final class Members implements BaseColumns {

        public static final Uri    CONTENT_URI         = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_MEMBER);
        /**
         * Gives vnd.android.cursor.dir/pelbefen.com.feedbackapplication/MEMBERS, which getType
         * returns for the whole-table URI; CONTENT_ITEM_TYPE uses vnd.android.cursor.item for a
         * URI ending in a row id.
         */
        public static final String CONTENT_LIST_TYPE   = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + FeedbackContract.CONTENT_AUTHORITY + "/" + PATH_MEMBER;
        public static final String CONTENT_ITEM_TYPE   = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + FeedbackContract.CONTENT_AUTHORITY + "/" + PATH_MEMBER;
        public static final String TABLE_NAME               = "MEMBERS";
        /**
         * The key column is RecordId, and the provider's single-row queries compare it with the
         * number at the end of the URI.
         */
        public static final String COLUMN_MEMBER_ID         = "RecordId";
        public static final String COLUMN_MEMBER_NAME       = "Name";
        public static final String COLUMN_MEMBER_EMAIL      = "Email";
        /**
         * On insert the provider writes its salt:hash string into this column, not the password as
         * given.
         */
        public static final String COLUMN_MEMBER_PASSWORD   = "Password";

        /**
         * Each type string ends with ", " so the next column name can follow directly. The
         * Password type ends with " );" and closes the statement, so a column added after Password
         * needs these endings moved.
         */
        public static final String COLUMN_MEMBER_ID_TYPE                = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
        public static final String COLUMN_MEMBER_NAME_TYPE              = " TEXT NOT NULL, ";
        public static final String COLUMN_MEMBER_EMAIL_TYPE             = " TEXT NOT NULL, ";
        public static final String COLUMN_MEMBER_PASSWORD_TYPE          = " TEXT NOT NULL );";
    }

    /**
     * Public Results meta for the table and db
     */
    public static final class Results implements BaseColumns {

        public static final Uri    CONTENT_URI         = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_RESULT);
        public static final String CONTENT_LIST_TYPE   = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + FeedbackContract.CONTENT_AUTHORITY + "/" + PATH_RESULT;
        public static final String CONTENT_ITEM_TYPE   = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + FeedbackContract.CONTENT_AUTHORITY + "/" + PATH_RESULT;
        public static final String TABLE_NAME          = "RESULTS";
        public static final String COLUMN_RESULT_ID    = "RecordId";
        public static final String COLUMN_RESULT_Q1    = "Q1";
        public static final String COLUMN_RESULT_Q2    = "Q2";
        public static final String COLUMN_RESULT_Q3    = "Q3";
        public static final String COLUMN_RESULT_Q4    = "Q4";
        public static final String COLUMN_RESULT_Q5    = "Q5";
        public static final String COLUMN_RESULT_Q6    = "Q6";
        public static final String COLUMN_RESULT_Q7    = "Q7";
        public static final String COLUMN_RESULT_Q8    = "Q8";
        public static final String COLUMN_RESULT_Q9    = "Q9";
        public static final String COLUMN_RESULT_Q10   = "Q10";
        public static final String COLUMN_RESULT_Q11   = "Q11";
        public static final String COLUMN_RESULT_Q12   = "Q12";
        /**
         * The Q13 constant names the COMMENTS column, which the list adapter displays.
         */
        public static final String COLUMN_RESULT_Q13   = "COMMENTS";
        public static final String COLUMN_RESULT_USER  = "USER_NAME";
        public static final String COLUMN_RESULT_USER_EMAIL  = "USER_EMAIL";
        public static final String COLUMN_RESULT_DATE  = "SAVED_ON";

        public static final String COLUMN_RESULT_ID_TYPE    = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
        /**
         * Q1 and Q5 to Q10 are DOUBLE NOT NULL, so a RESULTS insert that omits any of them fails,
         * while Q2 to Q4, Q11 and Q12 fall back to 0.
         */
        public static final String COLUMN_RESULT_Q1_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q2_TYPE    = " INTEGER DEFAULT 0, ";
        public static final String COLUMN_RESULT_Q3_TYPE    = " INTEGER DEFAULT 0, ";
        public static final String COLUMN_RESULT_Q4_TYPE    = " INTEGER DEFAULT 0, ";
        public static final String COLUMN_RESULT_Q5_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q6_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q7_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q8_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q9_TYPE    = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q10_TYPE   = " DOUBLE NOT NULL, ";
        public static final String COLUMN_RESULT_Q11_TYPE   = " INTEGER DEFAULT 0, ";
        public static final String COLUMN_RESULT_Q12_TYPE   = " INTEGER DEFAULT 0, ";
        /**
         * COMMENTS has neither NOT NULL nor a default, so a missing comment is stored as NULL.
         */
        public static final String COLUMN_RESULT_Q13_TYPE   = " TEXT, ";
        public static final String COLUMN_RESULT_USER_TYPE  = " TEXT NOT NULL, ";
        public static final String COLUMN_RESULT_USER_EMAIL_TYPE = " TEXT NOT NULL, ";
        /**
         * This type closes the RESULTS column list with ");", just as the password type closes
         * MEMBERS.
         */
        public static final String COLUMN_RESULT_DATE_TYPE  = " TEXT NOT NULL); ";
    }
}
