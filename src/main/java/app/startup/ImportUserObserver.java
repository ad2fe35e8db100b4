/*
 * Logs each WorkInfo change and does nothing else; the constructor takes an owner but keeps no
 * reference to it.
 */
package app.startup;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

public class ImportUserObserver implements Observer<WorkInfo> {
    @Override
    public void onChanged(WorkInfo workInfo) {
        XeroxLogger.LogDbg("ImportUserManager","onChanged invoked");
    }

    public ImportUserObserver(ImportUserManager owner) {
    }
}
