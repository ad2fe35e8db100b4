/*
 * Shows the outcome of an email verification step. Each ValueHolder event is used at most once, so
 * a redelivered value, such as after a configuration change, shows nothing. Code 0 builds a
 * message dialog. Code 17 swaps in EmailFragment, passing the entered email as "param1". Other
 * codes only reset dialogShown and hide progress.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.account.create.ValueHolder;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

public class VerifyEmailDialogObserver implements Observer {
    public final ResetPasswordEmailFragment fragment;

    public VerifyEmailDialogObserver(ResetPasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        ValueHolder dialogData = (ValueHolder) value;
        // Take the content only once
        Object content;
        // The flag lives on the shared holder, so any other observer of the same event also gets
        // null content afterwards.
        if (dialogData.hasBeenHandled) {
            content = null;
        } else {
            dialogData.hasBeenHandled = true;
            content = dialogData.content;
        }
        // The cast expects a DialogDataModel. Null content, whether already handled or absent,
        // skips everything below.
        DialogDataModel dialog = (DialogDataModel) content;
        if(null != dialog) {

            // dialogShown is reset and progress hidden before any code is examined.
            fragment.sessionViewModel.dialogShown.setValue(Boolean.FALSE);
            fragment.setProgressVisible(false);
            if (dialog.getSysCode() == 0) {
                fragment.activeDialog = new AlertDialog.Builder(fragment.getContext(), R.style.ThemeOverlay_MaterialComponents_Dialog).create();
                if (dialog.getTitle().length() > 0) {
                    fragment.activeDialog.setTitle(dialog.getTitle());
                } else {
                    fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
                }
                fragment.activeDialog.setIcon(com.ixveno.njtapp.R.mipmap.ic_launcher);
                fragment.activeDialog.setCanceledOnTouchOutside(false);
                fragment.activeDialog.setCancelable(false);
                int result;
                // Only a return of exactly 1 gets the listener that dismisses and pops back. Any
                // other value keeps the yes text with a listener that does nothing.
                if (CommonUtils.showDialogMessage(dialog, fragment.activeDialog) == 1) {
                    result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, dialog.getYesMessage(), new DismissAndPopListener(fragment), dialog);
                } else {
                    result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, dialog.getYesMessage(), new NoOpDialogClickListenerF(fragment), dialog);
                }
                // A nonzero return code adds a neutral button carrying the server's no text.
                if(result != 0){
                    fragment.activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialog.getNoMessage(), new NoOpDialogClickListenerG(fragment));
                }
                fragment.activeDialog.show();
            }else if(dialog.getSysCode() == 17){
                // The reset screen is popped before EmailFragment is put in place.
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                String userName = fragment.viewModel.email.get();
                Fragment newFragment = new EmailFragment();
                Bundle args = new Bundle();
                args.putString("param1", userName);
                newFragment.setArguments(args);
                fragment.replaceFragment(newFragment);
            }
        }
    }
}
