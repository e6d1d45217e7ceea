/*
 * Collects one restaurant feedback entry and stores it through the app's content provider.
 * onCreate looks up every rating bar, radio group and the comment field once. The submit button
 * posts a task that builds the row, inserts it, and reports success or failure in a toast. Ratings
 * are stored as the bars' float values and yes/no answers as 1 or 0, together with the session
 * user's name and email and the current date.
 */
package pelbefen.com.feedbackapplication;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import pelbefen.com.feedbackapplication.Data.FeedbackContract;
import pelbefen.com.feedbackapplication.Other.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FeedbackForm extends AppCompatActivity {

    RadioButton radioButton;
    RatingBar rbOverAllExperience, rbFood, rbTaste, rbQualityofFood, rbCleanliness, rbSpeedofService, rbAmbiance;
    RadioGroup rgRecommend, rgValueofMoney, rgCourteous, rgInformative, rgPrompt;
    TextInputEditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_form);

        CreateControlsInstance();

        Button btn = findViewById(R.id.btn_Submit);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The save is posted to the main thread's queue, so finish() below runs first, and
                // the insert and toast follow while the activity is finishing.
                Handler handelr = new Handler();
                handelr.post(new Runnable() {
                    @Override
                    public void run() {
                        // A return of -1 from Save counts as failure; any other id counts as a
                        // stored row.
                        if (Save() != -1) {
                            Toast.makeText(FeedbackForm.this, getString(R.string.Save), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.Error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                finish();
            }
        });
    }

    /**
     * Column names Q1 to Q12 fix which question each control answers; FoodFragment reads Q5 to Q7
     * and AboutPlace reads Q8 to Q10 by these names.
     */
    private long Save(){
        SessionManager sm = new SessionManager(this.getApplicationContext());
        HashMap<String, String> user = sm.getUserDetails();

        ContentValues values = new ContentValues();
        values.put("Q1", rbOverAllExperience.getRating());
        values.put("Q2", getRadioButtonValue(rgCourteous));
        values.put("Q3", getRadioButtonValue(rgInformative));
        values.put("Q4", getRadioButtonValue(rgPrompt));

        values.put("Q5", rbFood.getRating());
        values.put("Q6", rbTaste.getRating());
        values.put("Q7", rbQualityofFood.getRating());


        values.put("Q8", rbCleanliness.getRating());
        values.put("Q9", rbSpeedofService.getRating());
        values.put("Q10", rbAmbiance.getRating());

        values.put("Q11", getRadioButtonValue(rgValueofMoney));
        values.put("Q12", getRadioButtonValue(rgRecommend));
        values.put("COMMENTS", comment.getText().toString());

        values.put("USER_NAME", user.get("name"));
        values.put("USER_EMAIL", user.get("email"));

        // Uses the device's default time zone and locale, giving a zero-padded year-month-day
        // string.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        values.put("SAVED_ON", date);

        Uri uri = getContentResolver().insert(FeedbackContract.Results.CONTENT_URI, values);
        // parseId reads the number in the last path segment of the URI the provider returns, and
        // that number is Save's result.
        return ContentUris.parseId(uri);
    }

    private int getRadioButtonValue(RadioGroup radioGroup) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // The shared radioButton field is overwritten on each call; the checked button's text
        // decides the value.
        radioButton = findViewById(selectedId);
        return getRadioChoiceValue(radioButton.getText().toString());
    }

    /**
     * Example: "Yes" gives 1; "No" and any other text give 0, so an unmatched label is stored the
     * same as a no.
     */
    private int getRadioChoiceValue(String val) {
        int value = 0;
        switch (val) {
            case "Yes":
                value = 1;
                break;
            case "No":
                value = 0;
                break;
        }
        return value;
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; Save reads
     * all of these fields.
     */
    private void CreateControlsInstance() {
        rbOverAllExperience = findViewById(R.id.overallExperience);
        rbFood = findViewById(R.id.food);
        rbTaste = findViewById(R.id.taste);
        rbQualityofFood = findViewById(R.id.quality_of_food);
        rbCleanliness = findViewById(R.id.cleanliness);
        rbSpeedofService = findViewById(R.id.spped_of_service);
        rgRecommend = findViewById(R.id.recommend_to_fnf);
        rgValueofMoney = findViewById(R.id.value_of_money);
        rbAmbiance = findViewById(R.id.ambiance);

        rgCourteous = findViewById(R.id.Courteous);
        rgInformative = findViewById(R.id.Informative);
        rgPrompt = findViewById(R.id.prompt_and_efficient);
        comment = findViewById(R.id.comment);
    }
}
