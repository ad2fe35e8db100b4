/*
 * Checks the delete-account password held in the fragment's view model when the submit button is
 * tapped. An empty password shows an error dialog with the password-mismatch title. Anything else
 * opens a yes/cancel alert asking the user to confirm the account deletion.
 */
package app.profile;

import android.view.View;

import com.ixveno.njtapp.R;

public class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountFragment fragment;

    @Override
    public void onClick(View view) {
        DeleteAccountFragment fragment = this.fragment;
        if (fragment.viewModel.message.get().isEmpty()) {
            fragment.showDialog(fragment.getString(R.string.txt_password_mismatch_title), fragment.getString(R.string.delacc_password_empty_error));
        } else {
            fragment.showConfirmCancelAlert(fragment.getString(R.string.txt_delete_account), fragment.getString(R.string.delete_user_confrm_txt), fragment.getString(R.string.dialog_yes), fragment.getString(R.string.dialog_cancel));
        }
    }

    public DeleteAccountClickListener(DeleteAccountFragment deleteAccountFragment) {
        this.fragment = deleteAccountFragment;
    }
}
