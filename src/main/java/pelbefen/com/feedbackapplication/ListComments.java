/*
 * Shows every stored comment in a list: onCreateView opens reviews.db, copies the COMMENTS column
 * of each RESULTS row into an in-memory list, closes the database and hands the list to a ListView
 * through an ArrayAdapter.
 */
package pelbefen.com.feedbackapplication;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import pelbefen.com.feedbackapplication.Adapters.FeedbackCommentsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListComments extends Fragment {

    private List<String> comments;
    private ListView listView;
    /**
     * Static, so one reference is shared by all instances of this fragment; onCreateView resets it
     * and closes it before returning.
     */
    private static SQLiteDatabase sqliteDB = null;
    FeedbackCommentsAdapter adapter;
    private ArrayAdapter<String> myAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_list_comments, container, false);

        listView = rootView.findViewById(R.id.lstView);
        comments = new ArrayList<>();

        sqliteDB = null;
        try {
            sqliteDB = getContext().openOrCreateDatabase("reviews.db", Context.MODE_PRIVATE, null);
            // There is no ORDER BY, so the comments appear in whatever order SQLite returns the
            // rows.
            Cursor cursor = sqliteDB.rawQuery("Select  COMMENTS From RESULTS", null);

            // Move to first row
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst already sits on the first row; on an
                // empty table moveToFirst is false and the list stays empty.
                do {
                    comments.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            // Each string is shown in the lbl_comments view of one list_item row.
            myAdapter = new ArrayAdapter<String>(getContext(), R.layout.list_item, R.id.lbl_comments, comments);
            cursor.close();
        } catch (SQLiteException se) {
            // After the toast the fragment still goes on to return its view.
            Toast.makeText(getContext(), "Error creating the database", Toast.LENGTH_LONG).show();
        } finally {
            // The strings are already copied into comments, so closing here does not empty the
            // list.
            if (sqliteDB != null)
                sqliteDB.close();

        }
        listView.setAdapter(myAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
