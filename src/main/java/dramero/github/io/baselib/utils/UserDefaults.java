package dramero.github.io.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings on SharedPreferences. The Application must call init(Context) once
 * at start, before any getInstance().
 */
public class UserDefaults {

    private static UserDefaults instance;

    private SharedPreferences preferences;

    private UserDefaults(Context context) {
        preferences = context.getSharedPreferences("user_defaults", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new UserDefaults(context.getApplicationContext());
    }

    public static UserDefaults getInstance() {
        return instance;
    }

    /**
     * An int value is widened to long here, so it reads back through getValue(key, long).
     */
    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
