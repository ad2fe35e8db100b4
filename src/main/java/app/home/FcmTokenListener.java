/*
 * Handles completion of the task that yields the push messaging registration token. On failure it
 * logs the exception under the view model's tag and stores nothing. On success it passes the token
 * through ApiClient.encrypt, saves the result as REG_ID_FCM_NEW in default shared preferences and
 * sets the registration status to "0" through AppPrefs.
 */
package app.home;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FcmTokenListener implements OnCompleteListener<String> {
    public final HomeViewModel viewModel;
    
    public FcmTokenListener(final HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public void onComplete(final Task<String> task) {
        if (!task.isSuccessful()) {
            XeroxLogger.LogErr(this.viewModel.tag, CommonUtils.newBuilder("getInstanceId failed").append(task.getException()).toString());
            return;
        }
        final String registrationId = task.getResult();
        final Application application = this.viewModel.getApplication();
        final String token = app.common.client.ApiClient.encrypt(registrationId);
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
        editor.putString("REG_ID_FCM_NEW", token);
        // commit() completes the write before the status flag is set.
        editor.commit();
        AppPrefs.setFcmRegIdMasStatus(application, "0");
    }
}
