package app.ui.account;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.helpers.CommonUtils;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import j.u.v;

/**
 * Handles the reset result. Code 0 shows a dialog that cannot be cancelled. Code 19 calls Z and
 * opens the completion screen. Other codes only clear progress.
 */
public class ResetPasswordResultObserver implements v {
    public final ResetPasswordFragment fragment;

    @Override
    public void a(Object value) {
        DialogDataModel it = (DialogDataModel) value;
        ResetPasswordFragment fragment = this.fragment;
        // Progress is cleared in both the session view model and the fragment before any branch.
        fragment.sessionViewModel.progressState.j(Boolean.FALSE);
        fragment.setProgressVisible(false);
        if (it.getSysCode().intValue() == 0) {
            fragment.activeDialog = new j.b.k.j_2.a(fragment.getContext(), R.style.ThemeOverlay_MaterialComponents_Dialog).a();
            if (it.getTitle().length() > 0) {
                fragment.activeDialog.setTitle(it.getTitle());
            } else {
                fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
            }
            fragment.activeDialog.p.f(R.mipmap.ic_launcher);
            fragment.activeDialog.setCanceledOnTouchOutside(false);
            fragment.activeDialog.setCancelable(false);

            DialogInterface.OnClickListener listener;
            // The dismissing listener is used only when showDialogMessage returns exactly 1. Any
            // other value gets a listener that ignores the click.
            if (CommonUtils.showDialogMessage(it, fragment.activeDialog) == 1) {
                listener = new ResetPasswordDismissListener(fragment);
            } else {
                listener = new NoOpDialogClickListenerC(fragment);
            }
            // Unlike the verify flow, the positive label here is always the server's yes message.
            if (CommonUtils.showDialogReturnCode(fragment.activeDialog, -1, it.getYesMessage(), listener, it) != 0) {
                fragment.activeDialog.i(-3, it.getNoMessage(), new NoOpDialogClickListenerE(fragment));
            }
            fragment.activeDialog.show();
        } else {
            if (it.getSysCode().intValue() == 19) {
                FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                fm.Z();
                fragment.replaceFragment(new ResetPasswordCompleteFragment());
            }
        }
    }

    public ResetPasswordResultObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

}
