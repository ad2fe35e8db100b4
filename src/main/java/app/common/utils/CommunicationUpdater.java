package app.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Records when the app last exchanged a session with the server (pref LAST_COMMUNICATION_TIME,
 * milliseconds).
 */
public class CommunicationUpdater {
    public final Context context;

    public CommunicationUpdater(Context context) {
        this.context = context;
    }

    public void updateCommunicationTimestamp() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("LAST_COMMUNICATION_TIME", System.currentTimeMillis()).apply();
    }
}
