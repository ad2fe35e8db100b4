/*
 * Dialog click handler that passes the model's result code to HomeViewModel.showDialog(int); for
 * example, OK on the permission prompt carries code 1, which leads to system code 6.
 */
package app.home;

import android.content.DialogInterface;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;

public class PositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final DialogDataModel model;

    public PositiveDialogClickListener(HomeActivity homeActivity, final DialogDataModel model) {
        this.activity = homeActivity;
        this.model = model;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.viewModel.showDialog(this.model.getResCode());
    }
}
