package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this installation a random id, made on first use and kept in the app's preferences.
 */
public final class DeviceIdGenerator {
    private static final String PREFS = "device_id_prefs";
    private static final String KEY = "device_id";
    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    public String generate() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
