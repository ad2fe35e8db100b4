/*
 * Reacts to state changes of the geocode work started by the profile update button. On SUCCEEDED
 * it checks the worker's "countryName" output against the selected country. If they match, it
 * copies the fragment's field values into the fragment's shared updateRequest and runs
 * UpdateUserTask, with the fragment as listener so the server result reaches onUiAction. On FAILED
 * it shows the worker's "statusMsg". Any other state is ignored.
 */
package app.profile;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;
import app.request.handler.UpdateUserTask;
import app.startup.AppConfig;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

import java.util.HashMap;

public class ProfileUpdateObserver implements Observer<WorkInfo> {
    public final UserProfileFragment fragment;

    public ProfileUpdateObserver(final UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            fragment.setProgressVisible(false);
            // Get data object from work manager
            String token = workInfo.getOutputData().getString("countryName");
            // The worker's country output is compared case-insensitively with the selected
            // country's short name. A mismatch is reported as an invalid zip code, because the
            // postal code did not resolve to the chosen country.
            if (token.equalsIgnoreCase(fragment.selectedCountry.getShortName())) {
                // Continue now do update request
                fragment.setProgressVisible(true);
                String email = CommonUtils.getTrimmedText(fragment.emailField);
                String phoneNumber = CommonUtils.getTrimmedText(fragment.phoneField);
                ActionHandler dbHelper = AppHelper.dbSession;
                // Keeps only letters and digits, so "+1 201-555-0100" is sent as "12015550100".
                String phNo = phoneNumber.replaceAll("[^a-zA-Z0-9]","");
                fragment.updateRequest.setEmail(email);
                fragment.updateRequest.setZipCode(fragment.postalCodeField.getText().toString().trim());
                fragment.updateRequest.setPhoneNo(phNo);
                fragment.updateRequest.setTokenId(AppConfig.deviceKey);
                fragment.updateRequest.setSiteId(AppPrefs.getDeviceSiteId(fragment.getContext()));
                fragment.updateRequest.setTrxTime(AppHelper.getNowTimestamp());
                fragment.updateRequest.setUserToken(AppConfig.lastSyncKey);
                // Uses the country the user picked, not the value the worker returned; the two
                // differ only in case at this point.
                fragment.updateRequest.setCountryCode(fragment.selectedCountry.getShortName().trim());
                String birthMonth = CommonUtils.getTrimmedText(fragment.dobMonthField);
                // Pad a single digit to two
                if (birthMonth.length() == 1) {
                    birthMonth = String.format("0%s", birthMonth);
                }
                String birthDay = CommonUtils.getTrimmedText(fragment.dobDayField);
                // Pad a single digit to two
                if (birthDay.length() == 1) {
                    birthDay = String.format("0%s", birthDay);
                }
                // The date of birth is sent as MMDD. For example, month "3" and day "7" become
                // "0307", and two empty fields give "".
                String dob = String.format("%s%s", birthMonth, birthDay);
                fragment.updateRequest.setDob(dob);
                XeroxLogger.LogInfo(fragment.logTag2, "onUpdateEvent - Set");
                UpdateUserTask updateTask = new UpdateUserTask();
                updateTask.context = fragment.getContext();
                updateTask.userRequest = fragment.updateRequest;
                // Setting the fragment as listener routes the task's outcome back to
                // UserProfileFragment.onUiAction, which handles success toasts and server error
                // codes.
                updateTask.listener = fragment;
                updateTask.execute(new HashMap[0]);
            } else {
                fragment.showDialogWithResMessage(R.string.update_profile_error, fragment.getContext().getString(R.string.error_invalid_zipcode));
            }
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            // On failure the worker's own status message becomes the dialog body under the update
            // error title.
            fragment.setProgressVisible(false);
            String statusMessage = workInfo.getOutputData().getString("statusMsg");
                fragment.showDialogWithResMessage(R.string.update_profile_error, statusMessage);
        }
    }
}
