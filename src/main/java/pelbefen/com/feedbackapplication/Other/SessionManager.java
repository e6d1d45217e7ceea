/*
 * Reads and writes one private preferences file, so every instance sees the same session.
 * createLoginSession replaces both keys with apply, which updates memory at once and writes to
 * disk later; getUserDetails gives null for a key never written.
 */
package pelbefen.com.feedbackapplication.Other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in member's name and email in the app's SharedPreferences.
 */
public class SessionManager {

    /**
     * LoginActivityTest clears this file by the same literal name, so renaming it breaks that
     * test.
     */
    private static final String PREF_NAME = "FeedbackSession";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email) {
        pref.edit().putString(KEY_NAME, name).putString(KEY_EMAIL, email).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }
}
