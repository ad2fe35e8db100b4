/*
 * Any button click on its dialog, whatever the index, stores no_thanks_opt_status = true in the
 * default shared preferences. Unlike apply, commit writes synchronously and returns only after the
 * value is persisted.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.utils.AppPrefs;

public class NoThanksClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public NoThanksClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context ctx = this.context;
        String tag = AppPrefs.TAG;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        edit.putBoolean("no_thanks_opt_status", true);
        edit.commit();
    }
}
