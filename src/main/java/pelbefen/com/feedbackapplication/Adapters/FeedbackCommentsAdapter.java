/*
 * Fills a list row from each row of a Cursor: newView inflates the list_item layout, and bindView
 * copies that row's COMMENTS value into the row's lbl_comments text. CursorAdapter moves the
 * cursor to each position before it calls bindView.
 */
package pelbefen.com.feedbackapplication.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pelbefen.com.feedbackapplication.Data.FeedbackContract;
import pelbefen.com.feedbackapplication.R;

public class FeedbackCommentsAdapter extends CursorAdapter {
    private LayoutInflater cursorInflater;

    public FeedbackCommentsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView summaryTextView = view.findViewById(R.id.lbl_comments);
        // The cursor must carry the COMMENTS column, named by the Q13 constant; its index is
        // looked up again for every row that is bound.
        int commentIndex = cursor.getColumnIndex(
                FeedbackContract.Results.COLUMN_RESULT_Q13);
        String comments = cursor.getString(commentIndex);
        summaryTextView.setText(comments);
    }

}
