/*
 * Works only on the members table through the content resolver. Register sends the three fields to
 * the provider's insert and turns a refusal's IllegalArgumentException message into a toast. Login
 * reads the member rows with the typed email and checks the typed password against each stored
 * hash. Either path ends in SignIn, which writes the session before MainActivity starts, so the
 * next screen can already read it.
 */
package pelbefen.com.feedbackapplication;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.security.MessageDigest;

import pelbefen.com.feedbackapplication.Data.FeedbackContract;
import pelbefen.com.feedbackapplication.Data.FeedbackProvider;
import pelbefen.com.feedbackapplication.Other.SessionManager;

/**
 * Registers members and signs them in through the content provider, then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText txtName, txtEmail, txtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        txtName = findViewById(R.id.txt_name);
        txtEmail = findViewById(R.id.txt_email);
        txtPassword = findViewById(R.id.txt_password);

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Register();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();
            }
        });
    }

    /**
     * The provider's checks are the rules: an empty field is stored as no value, so that they
     * apply to it.
     */
    private void Register() {
        ContentValues values = new ContentValues();
        values.put(FeedbackContract.Members.COLUMN_MEMBER_NAME, getText(txtName));
        values.put(FeedbackContract.Members.COLUMN_MEMBER_EMAIL, getText(txtEmail));
        values.put(FeedbackContract.Members.COLUMN_MEMBER_PASSWORD, getText(txtPassword));
        try {
            // The provider checks the fields and stores a hash of the password; a refusal throws
            // here, and the return keeps this screen open with the message shown.
            getContentResolver().insert(FeedbackContract.Members.CONTENT_URI, values);
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The insert succeeded, and the provider refuses a missing name or email, so neither
        // argument is null here.
        SignIn(getText(txtName), getText(txtEmail));
    }

    private void Login() {
        Cursor cursor = getContentResolver().query(FeedbackContract.Members.CONTENT_URI,
                new String[]{FeedbackContract.Members.COLUMN_MEMBER_NAME,
                        FeedbackContract.Members.COLUMN_MEMBER_PASSWORD},
                FeedbackContract.Members.COLUMN_MEMBER_EMAIL + " = ?",
                new String[]{txtEmail.getText().toString()}, null);
        String name = null;
        // Stops at the first row whose hash matches; no row for the email leaves name null and
        // ends in the failure toast.
        while (name == null && cursor.moveToNext()) {
            String stored = cursor.getString(1);
            // The stored value starts with its salt before the first colon; hashing the typed
            // password with that salt must rebuild the whole stored string for the comparison to
            // pass.
            String typed = FeedbackProvider.hashPassword(txtPassword.getText().toString(),
                    stored.split(":")[0]);
            if (MessageDigest.isEqual(stored.getBytes(), typed.getBytes())) {
                name = cursor.getString(0);
            }
        }
        cursor.close();
        if (name == null) {
            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_LONG).show();
        } else {
            SignIn(name, txtEmail.getText().toString());
        }
    }

    private void SignIn(String name, String email) {
        new SessionManager(getApplicationContext()).createLoginSession(name, email);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back in MainActivity from returning here.
        finish();
    }

    /**
     * Only an empty string becomes null; spaces are kept and reach the provider as typed.
     */
    private String getText(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? null : text;
    }
}
