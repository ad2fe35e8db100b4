/*
 * On a click of any dialog button, whatever index arrives, calls AppHelper.openPlayStore and then
 * sets the rated flag to true through AppPrefs.setAppRated.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;

public class ClearDataClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ClearDataClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppHelper.openPlayStore(this.context);
        AppPrefs.setAppRated(this.context, Boolean.TRUE);
    }
}
