/*
 * Waits for the geocoding work started by CreateAccountViewModel.validateForm and acts only on
 * terminal outcomes. On success it compares the returned countryName with the selected country and
 * either calls submit or flags the postal code. On failure it shows the worker's statusMsg in an
 * error dialog.
 */
package app.account.create;

import com.ixveno.njtapp.R;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

public class ZipCodeObserver implements Observer<WorkInfo> {
    public final CreateAccountViewModel viewModel;

    public ZipCodeObserver(CreateAccountViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void onChanged(WorkInfo workInfo) {
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            viewModel.progress.setProgressVisible(false);
            Data data = workInfo.getOutputData();
            String countryName = data.getString("countryName");
            // Case-insensitive match against the selected country's short name.
            boolean isValid = countryName.equalsIgnoreCase(viewModel.country.getShortName());
            if (isValid) {
                viewModel.submit();
            } else {
                viewModel.zipError.setValue(CreateAccountViewModel.appContext.getString(R.string.error_invalid_zipcode));
            }
        } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
            viewModel.progress.setProgressVisible(false);
            String errorMessage = workInfo.getOutputData().getString("statusMsg");
            viewModel.showErrorDialog(errorMessage, "create");
        }
    }
}
