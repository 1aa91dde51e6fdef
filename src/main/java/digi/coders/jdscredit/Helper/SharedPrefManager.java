/*
 * Stores the user's id, name and mobile as three strings in the private "user" preferences file,
 * and rebuilds a UserDetail from them on demand.
 */
package digi.coders.jdscredit.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.jdscredit.model.UserDetail;

/**
 * Keeps the signed-in user in SharedPreferences, so it survives a restart.
 */
public class SharedPrefManager {
    private static final String PREFS = "user";
    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh wrapper on each call; every wrapper reads and writes the same file.
     */
    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public void userLogin(UserDetail user) {
        preferences.edit()
                .putString("id", user.getId())
                .putString("name", user.getName())
                .putString("mobile", user.getMobile())
                .apply();
    }

    /**
     * Before any login every key is missing, so all three values come back null, including the id
     * the forms post.
     */
    public UserDetail getUser() {
        return new UserDetail(preferences.getString("id", null),
                preferences.getString("name", null),
                preferences.getString("mobile", null));
    }
}
