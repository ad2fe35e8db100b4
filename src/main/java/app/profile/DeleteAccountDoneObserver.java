/*
 * Reacts to state changes of the delete-account background work. On success it wipes the default
 * shared preferences, re-adds two flags, clears the local session and database tables, hides the
 * progress indicator and replaces the content frame with DeleteAccountDoneFragment. On failure it
 * hides the progress indicator and shows the worker's "message" output, or a stock
 * password-mismatch text when that output is missing or empty. Every other state, such as running
 * or cancelled, and a null value fall through both branches and change nothing.
 */
package app.profile;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

import java.util.Objects;

public class DeleteAccountDoneObserver implements Observer {
    public final DeleteAccountFragment fragment;

    @Override
    public void onChanged(Object o) {
        WorkInfo workInfo = (WorkInfo) o;
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this.fragment.getContext());
            SharedPreferences.Editor editor = preference.edit();
            ActionHandler session = AppHelper.dbSession;
            String deviceId = AppPrefs.deviceSiteId;
            // Clearing comes first. The two commits below write to the same default preferences,
            // so eula_accepted and whats_new_shown_status are put back after everything else has
            // been removed.
            editor.clear().apply();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.fragment.getContext());
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("eula_accepted", "Accepted");
            editor1.commit();

            SharedPreferences whatsnewPrefs = PreferenceManager.getDefaultSharedPreferences(this.fragment.getContext());
            SharedPreferences.Editor whatsNewEditor = whatsnewPrefs.edit();
            whatsNewEditor.putBoolean("whats_new_shown_status", false);
            XeroxLogger.LogDbg(AppPrefs.TAG, "WHATS_NEW_SHOWN_STATUS; false");
            whatsNewEditor.commit();

            DeleteAccountFragment accountFragment = this.fragment;
            Objects.requireNonNull(accountFragment);
            try {
                // Each step runs in order inside one try. executeSqlStatement catches only
                // JSONException, so any other exception skips the remaining deletions and is only
                // printed here.
                SessionManager sessionManager = SessionManager.getInstance(accountFragment.getActivity());
                sessionManager.updateDefaultUser("");
                sessionManager.clearTables();
                Object[] args = {accountFragment.getContext()};
                ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), args);
                accountFragment.executeSqlStatement("delete from TRX_TICKETS", handler);
                accountFragment.executeSqlStatement("delete from TRX", handler);
                accountFragment.executeSqlStatement("delete from TRX_PAYMENTS", handler);
                accountFragment.executeSqlStatement("delete from TRX_REFUNDS", handler);
                accountFragment.executeSqlStatement("delete from PAYMENT_PROFILES", handler);
                accountFragment.executeSqlStatement("delete from DBVERSION", handler);
                accountFragment.executeSqlStatement("delete from ACTIVATION_COLORS", handler);
                accountFragment.executeSqlStatement("delete from COLOR_CALENDAR", handler);
                accountFragment.executeSqlStatement("delete from user", handler);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs whether or not the cleanup above finished. The tag "DeleteAccDoneFragment"
            // equals the default value of DeleteAccountDoneFragment.doneTag.
            DeleteAccountFragment deleteFragment = this.fragment;
            deleteFragment.setProgressVisible(false);
            DeleteAccountDoneFragment fragment = new DeleteAccountDoneFragment();
            FragmentManager supportFragmentManager = deleteFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, fragment, "DeleteAccDoneFragment");
            transaction.commit();
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            this.fragment.setProgressVisible(false);
            // Example: an output message "Invalid password" is shown as is, while null or "" falls
            // back to txt_password_mismatch_msg.
            String message = workInfo.getOutputData().getString("message");
            String errorMessage = message == null || message.isEmpty() ?
                    this.fragment.getString(R.string.txt_password_mismatch_msg) :
                    message;
            DeleteAccountFragment deleteFragment = this.fragment;
            deleteFragment.showOkAlert(deleteFragment.getString(R.string.txt_delete_account), errorMessage);
        }
    }
    public DeleteAccountDoneObserver(DeleteAccountFragment deleteAccountFragment) {
        this.fragment = deleteAccountFragment;
    }
}
