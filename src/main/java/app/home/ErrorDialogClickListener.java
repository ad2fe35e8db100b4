/*
 * Dialog click handler that passes the model's error result code to HomeViewModel.showDialog(int);
 * for example, the settings prompt built for code 3 carries error code 1, which leads to system
 * code 6.
 */
package app.home;

import android.content.DialogInterface;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;

public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final DialogDataModel model;

    public ErrorDialogClickListener(HomeActivity homeActivity, final DialogDataModel model) {
        this.activity = homeActivity;
        this.model = model;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.viewModel.showDialog(this.model.getErrResCode());
    }
}
