/*
 * Turns a dialog result from the reset-password view model into UI. It first clears dialogShown
 * and hides progress, then branches on the system code. Code 0 builds a non-cancelable alert from
 * the model's title, message and button labels. Code 19 replaces the screen with
 * ResetPasswordCompleteFragment. Any other code does nothing further.
 */
package app.ui.account;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

import app.helpers.CommonUtils;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import androidx.lifecycle.Observer;

public class ResetPasswordResultObserver implements Observer {
    public final ResetPasswordFragment fragment;

    @Override
    public void onChanged(Object value) {
        DialogDataModel it = (DialogDataModel) value;
        ResetPasswordFragment fragment = this.fragment;
        fragment.sessionViewModel.dialogShown.setValue(Boolean.FALSE);
        fragment.setProgressVisible(false);
        if (it.getSysCode().intValue() == 0) {
            fragment.activeDialog = new AlertDialog.Builder(fragment.getContext(), R.style.ThemeOverlay_MaterialComponents_Dialog).create();
            // getTitle must not be null; an empty title falls back to the default dialog title
            // string.
            if (it.getTitle().length() > 0) {
                fragment.activeDialog.setTitle(it.getTitle());
            } else {
                fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
            }
            fragment.activeDialog.setIcon(R.mipmap.ic_launcher);
            fragment.activeDialog.setCanceledOnTouchOutside(false);
            fragment.activeDialog.setCancelable(false);

            DialogInterface.OnClickListener listener;
            // When showDialogMessage returns 1, the yes button closes the dialog and pops this
            // screen. For any other result the yes button does nothing beyond closing the alert.
            if (CommonUtils.showDialogMessage(it, fragment.activeDialog) == 1) {
                listener = new ResetPasswordDismissListener(fragment);
            } else {
                listener = new NoOpDialogClickListenerC(fragment);
            }
            // -1 is DialogInterface.BUTTON_POSITIVE. A non-zero return also adds the model's no
            // label as a neutral button.
            if (CommonUtils.showDialogReturnCode(fragment.activeDialog, -1, it.getYesMessage(), listener, it) != 0) {
                fragment.activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, it.getNoMessage(), new NoOpDialogClickListenerE(fragment));
            }
            fragment.activeDialog.show();
        } else {
            if (it.getSysCode().intValue() == 19) {
                FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                // The top back-stack entry is popped before the completion screen is put in its
                // place.
                fm.popBackStack();
                fragment.replaceFragment(new ResetPasswordCompleteFragment());
            }
        }
    }

    public ResetPasswordResultObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

}
