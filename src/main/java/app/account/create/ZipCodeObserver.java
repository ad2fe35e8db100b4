package app.account.create;

import com.ixveno.njtapp.R;

import j.i0.Data;
import j.i0.WorkInfo;
import j.u.Observer;

public class ZipCodeObserver implements Observer<WorkInfo> {
    public final CreateAccountViewModel viewModel;

    public ZipCodeObserver(CreateAccountViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void onChanged(WorkInfo workInfo) {
        // Only succeeded and failed results act; any other state leaves the progress indicator
        // showing.
        if (workInfo != null && workInfo.b == WorkInfo.State.SUCCEEDED) {
            viewModel.progress.setProgressVisible(false);
            Data data = workInfo.c;
            String countryName = data.b("countryName");
            // The zip code passes only if the worker's country matches the selected country,
            // ignoring case.
            boolean isValid = countryName.equalsIgnoreCase(viewModel.country.getShortName());
            if (isValid) {
                viewModel.submit();
            } else {
                viewModel.zipError.j(viewModel.appContext.getString(R.string.error_invalid_zipcode));
            }
        } else if (workInfo != null && workInfo.b == WorkInfo.State.FAILED) {
            viewModel.progress.setProgressVisible(false);
            String errorMessage = workInfo.c.b("statusMsg");
            // "create" gives the dialog the account-creation error title.
            viewModel.showErrorDialog(errorMessage, "create");
        }
    }
}
