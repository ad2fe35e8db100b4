package app.common.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own helpers: string encryption for stored preferences and tokens, theme attribute
 * lookups, and the time of the last registered stop reminder with its stop alarm.
 * Encrypted text is Base64 of a random 16-byte IV followed by AES/CBC/PKCS5 output, keyed with
 * the first 16 bytes of SHA-256 of the key text; the server's barcode data uses the same form.
 */
public class ApiClient {
    private static final String PREFS_KEY = "njt-mobile-prefs";
    /** The alarm that stops the location service; set by HomeActivity, cancelled with the reminder. */
    public static PendingIntent timePendingIntent;

    /** Empty or null text gives "". */
    public static String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, PREFS_KEY, iv);
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted) {
        return decrypt(encrypted, PREFS_KEY);
    }

    /** Empty, null or unreadable text gives "". */
    public static String decrypt(String encrypted, String key) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** The colour a theme attribute resolves to in the context's theme. */
    public static int resolveColorAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** The resource id (a drawable or colour) a theme attribute points to. */
    public static int resolveDrawableAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** HomeActivity clears the reminders 150 minutes after this time. */
    public static void saveReminderTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_geo_fence_register_time", time).commit();
    }

    public static void clearReminderState(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_geo_fence_register_time", 0).commit();
        if (timePendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(timePendingIntent);
        }
    }
}
