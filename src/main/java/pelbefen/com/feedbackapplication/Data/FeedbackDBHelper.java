/*
 * Creates and versions the SQLite file reviews.db that the provider reads and writes. The static
 * SQL strings join each column name from the contract with its type string in column order, and
 * onCreate runs them when the file is first made. Any change of DATABASE_VERSION, up or down,
 * drops both tables and builds them again empty, so stored members and results are lost.
 */
package pelbefen.com.feedbackapplication.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedbackDBHelper extends SQLiteOpenHelper {

    /**
     * Raising or lowering this number makes the framework call onUpgrade or onDowngrade on the
     * next open, and here both of those wipe the tables.
     */
    private static final int DATABASE_VERSION           = 2;
    private static final String DATABASE_NAME           = "reviews.db";

    //Create script for Members table
    private static final String CREATE_TABLE_MEMBERS = "CREATE TABLE IF NOT EXISTS "
            + FeedbackContract.Members.TABLE_NAME + " ("
            + FeedbackContract.Members.COLUMN_MEMBER_ID +  FeedbackContract.Members.COLUMN_MEMBER_ID_TYPE
            + FeedbackContract.Members.COLUMN_MEMBER_NAME +  FeedbackContract.Members.COLUMN_MEMBER_NAME_TYPE
            + FeedbackContract.Members.COLUMN_MEMBER_EMAIL +  FeedbackContract.Members.COLUMN_MEMBER_EMAIL_TYPE
            + FeedbackContract.Members.COLUMN_MEMBER_PASSWORD +  FeedbackContract.Members.COLUMN_MEMBER_PASSWORD_TYPE;

    //Delete table script for Members table
    private static final String DELETE_TABLE_MEMBERS = "DROP TABLE IF EXISTS " + FeedbackContract.Members.TABLE_NAME + ";";

    //Create script for Results table
    private static final String CREATE_TABLE_RESULTS = "CREATE TABLE IF NOT EXISTS "
            + FeedbackContract.Results.TABLE_NAME + " ("
            + FeedbackContract.Results.COLUMN_RESULT_ID + FeedbackContract.Results.COLUMN_RESULT_ID_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q1 + FeedbackContract.Results.COLUMN_RESULT_Q1_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q2 + FeedbackContract.Results.COLUMN_RESULT_Q2_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q3 + FeedbackContract.Results.COLUMN_RESULT_Q3_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q4 + FeedbackContract.Results.COLUMN_RESULT_Q4_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q5 + FeedbackContract.Results.COLUMN_RESULT_Q5_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q6 + FeedbackContract.Results.COLUMN_RESULT_Q6_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q7 + FeedbackContract.Results.COLUMN_RESULT_Q7_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q8 + FeedbackContract.Results.COLUMN_RESULT_Q8_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q9 + FeedbackContract.Results.COLUMN_RESULT_Q9_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q10 + FeedbackContract.Results.COLUMN_RESULT_Q10_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q11 + FeedbackContract.Results.COLUMN_RESULT_Q11_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q12 + FeedbackContract.Results.COLUMN_RESULT_Q12_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_Q13 + FeedbackContract.Results.COLUMN_RESULT_Q13_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_USER + FeedbackContract.Results.COLUMN_RESULT_USER_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_USER_EMAIL + FeedbackContract.Results.COLUMN_RESULT_USER_EMAIL_TYPE
            + FeedbackContract.Results.COLUMN_RESULT_DATE + FeedbackContract.Results.COLUMN_RESULT_DATE_TYPE;

    //Delete script for Results table
    private static final String DELETE_TABLE_RESULTS = "DROP TABLE IF EXISTS " + FeedbackContract.Results.TABLE_NAME + ";";

    /**
     * Nothing is created here; SQLiteOpenHelper opens or creates the file on the first
     * getReadableDatabase or getWritableDatabase call, which the provider makes on each request.
     */
    public FeedbackDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For example, the first statement reads CREATE TABLE IF NOT EXISTS MEMBERS (RecordId
        // INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT NOT NULL, Email TEXT NOT NULL, Password
        // TEXT NOT NULL );. IF NOT EXISTS turns a rerun over existing tables into a no-op rather
        // than an error.
        db.execSQL(CREATE_TABLE_MEMBERS);
        db.execSQL(CREATE_TABLE_RESULTS);
    }

    //Drops both tables and recreates them
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate so the statements define them afresh; without
        // the drops, IF NOT EXISTS would keep the old column layout.
        db.execSQL(DELETE_TABLE_MEMBERS);
        db.execSQL(DELETE_TABLE_RESULTS);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the same drop-and-recreate path instead of the framework default,
        // which throws when the stored version is higher.
        onUpgrade(db, oldVersion, newVersion);
    }
}
