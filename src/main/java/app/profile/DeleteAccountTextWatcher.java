/*
 * Keeps the delete-account submit button in step with the password. Every text change in the
 * watched input calls refreshButtonState, while the before and after callbacks do nothing.
 */
package app.profile;

import android.text.Editable;
import android.widget.TextView;

import app.ui.widgets.TextWatcherHelper;

public class DeleteAccountTextWatcher implements TextWatcherHelper.TextChangeListener {
    public final DeleteAccountFragment fragment;

    @Override
    public void onTextChanged(TextView textView, CharSequence s, int start, int before, int count) {
        fragment.refreshButtonState();
    }

    @Override
    public void onBeforeTextChanged(TextView textView, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onAfterTextChanged(TextView textView, Editable s) {
    }

    public DeleteAccountTextWatcher(DeleteAccountFragment deleteAccountFragment) {
        this.fragment = deleteAccountFragment;
    }
}
