/*
 * Writes the bound Weibo uid and nickname to the private "sina_bind" preferences through one
 * shared instance.
 */
package sina;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Weibo account bound to this user.
 */
public class SinaShareHelper {

    private static final String PREFS = "sina_bind";
    private static final SinaShareHelper INSTANCE = new SinaShareHelper();

    public static SinaShareHelper getInstance() {
        return INSTANCE;
    }

    public void bindWeibo(Context context, String uid, String nick) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("uid", uid);
        editor.putString("nick", nick);
        // apply updates the in-memory values at once and writes to disk in the background; a later
        // bind overwrites both keys.
        editor.apply();
    }
}
