/*
 * Stores the signed-in user in the private SharedPreferences file "Reg". createUserLoginSession
 * writes a logged-in flag and five fields; isLoggedIn and getUserDetails read them back. Every
 * instance opened over the same file sees the same values, so each screen can create its own
 * UserSession.
 */
package success.inno.waghha.usersession;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user, kept in SharedPreferences: login stores it, every screen reads it.
 */
public class UserSession {

    private static final String PREFER_NAME = "Reg";
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PHOTO = "photo";

    private SharedPreferences pref;

    public UserSession(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites any earlier user's values. apply() updates the in-memory values at once and
     * writes to disk in the background, so a read right after this call already sees the new user.
     */
    public void createUserLoginSession(String id, String name, String email, String mobile, String photo) {
        pref.edit()
                .putBoolean(IS_USER_LOGIN, true)
                .putString(KEY_ID, id)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_PHOTO, photo)
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * Returns a new map that always has all five keys. A key that was never written maps to null,
     * so a signed-out caller still gets a map, just one full of nulls.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        user.put(KEY_PHOTO, pref.getString(KEY_PHOTO, null));
        return user;
    }
}
