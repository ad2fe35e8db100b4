/*
 * When its dialog is cancelled, stores remind_later = true in the default shared preferences. This
 * is the same flag RemindLaterClickListener sets on a button click. commit persists the value
 * synchronously before returning.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.utils.AppPrefs;

public class RemindLaterCancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public RemindLaterCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Context ctx = this.context;
        String tag = AppPrefs.TAG;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        edit.putBoolean("remind_later", true);
        edit.commit();
    }
}
