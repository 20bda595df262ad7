/*
 * Stores one boolean, whether the app is online, in the private preferences file "setting".
 * setOnline writes it in the background with apply, and getOnline gives false until a value has
 * been stored.
 */
package weltezo.tivi.tv.faptv.setting;

import android.content.Context;

public class SettingManager {
    private static final String PREFS = "setting";
    private static final String KEY_ONLINE = "online";

    public static void setOnline(Context context, boolean online) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONLINE, online).apply();
    }

    public static boolean getOnline(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONLINE, false);
    }
}
