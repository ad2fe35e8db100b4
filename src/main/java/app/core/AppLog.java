package app.core;

/**
 * The app's common log tag.
 */
public class AppLog {
    public static final String TAG = "NJTApp";
}
