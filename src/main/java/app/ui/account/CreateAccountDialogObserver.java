/*
 * Reacts to dialog data posted after a create-account step and picks a follow-up from its system
 * code. Code 5 asks the user to confirm the entered email. Code 0 shows a server message dialog.
 * Code 2 stores the account locally and moves to email verification. Any other code pops the back
 * stack, and code 1 also opens payment methods. Every path hides the progress indicator first, and
 * the dialogs it builds are kept in the fragment's activeDialog.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;

import app.common.utils.AppPrefs;
import app.common.client.ApiClient;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.home.permissions.CancelAndRetryClickListener;
import app.home.permissions.TaggedDialogClickListener;
import app.profile.PaymentMethodsFragment;
import app.startup.AppConfig;

import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

public class CreateAccountDialogObserver implements Observer {
    public final CreateAccountFragment fragment;

    public CreateAccountDialogObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The cast expects the observed LiveData to carry only DialogDataModel values; any other
        // type throws ClassCastException.
        DialogDataModel dialogData = (DialogDataModel) value;
        fragment.setProgressVisible(false);
        if(dialogData.getSysCode() == 5) {
            fragment.binding.confirmPasswordInput.clearFocus();
            fragment.binding.newPasswordInput.clearFocus();
            String emailId = fragment.binding.phoneInput.getText().toString();
            String message = String.format(fragment.getString(R.string.email_verif_message), emailId);
            SpannableString span = new SpannableString(message);
            // The bold span runs from the first occurrence of the email in the message to its end.
            // For a 9-character email found at index 40, it covers 40 to 49.
            span.setSpan(new StyleSpan(Typeface.BOLD), message.indexOf(emailId), message.indexOf(emailId) + emailId.length(), 0);

            String title = fragment.getString(R.string.email_verification_title);
            String buttonPositiveText = fragment.getString(R.string.dialog_yes);
            String buttonNegativeText =   fragment.getString(R.string.dialog_no);

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle(title);
            builder.setMessage(span);
            builder.setIcon(R.mipmap.ic_launcher);
            // Add the buttons
            TaggedDialogClickListener verifyListener =
                    new TaggedDialogClickListener(fragment, buttonPositiveText);
            // The positive button's listener gets the button text as its tag.
            // CreateAccountFragment.onPositiveAction takes such a tag and sends the create-account
            // request.
            builder.setPositiveButton(buttonPositiveText, verifyListener);
            CancelAndRetryClickListener cancelListener = new CancelAndRetryClickListener(fragment);
            builder.setNegativeButton(buttonNegativeText, cancelListener);

            // Not cancelable, so this dialog closes only through its yes or no button.
            builder.setCancelable(false);
            fragment.activeDialog = builder.show();
        }else if(dialogData.getSysCode() == 0){
            fragment.activeDialog = new AlertDialog.Builder(fragment.getContext()).create();
            // getTitle() must not be null. An empty title falls back to the default dialog title
            // string.
            if(dialogData.getTitle().length() > 0){
                fragment.activeDialog.setTitle(dialogData.getTitle());
            }else{
                fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
            }
            fragment.activeDialog.setCanceledOnTouchOutside(false);
            fragment.activeDialog.setCancelable(false);
            int result;
            // A nonzero result from showDialogMessage gives the server's yes text with a
            // dismissing listener. Zero gives the OK string with a listener whose click does
            // nothing.
            if(CommonUtils.showDialogMessage(dialogData, fragment.activeDialog) != 0) {
                result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, dialogData.getYesMessage(), new DismissDialogListener(fragment), dialogData);
            }else{
                result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, fragment.getString(R.string.dialog_ok), new NoOpDialogListener(fragment), dialogData);
            }
            // A nonzero return code adds a neutral button with the server's no text. Its listener
            // does nothing, so the click only closes the dialog.
            if(result != 0){
                fragment.activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialogData.getNoMessage(), new EmptyDialogListener(fragment));
            }

            fragment.activeDialog.show();
        }else if(dialogData.getSysCode() == 2) {
            // Default records and the email are saved before leaving. EMAIL_ID_NEW stores the
            // email after ApiClient.encrypt, while AppConfig.userName keeps the raw text.
            DBCommonUtils.getInstance(fragment.getContext()).insertDefaultRecords();
            CommonUtils.savePreference(fragment.getContext(), "EMAIL_ID_NEW", ApiClient.encrypt(fragment.binding.phoneInput.getText().toString()));
            AppConfig.userName = fragment.binding.phoneInput.getText().toString();
            // The sign-up screen is popped before the verification screen takes its place. The
            // verified flag is set to false so verification starts from scratch.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            AppPrefs.setEmailVerified(fragment.getContext(), false);
            VerifyEmailFragment newFragment = new VerifyEmailFragment();
            newFragment.source = VerifyEmailFragment.VerificationSource.FROM_CREATE_ACCOUNT;
            fragment.replaceFragment(newFragment);
            fragment.onDestroy();
        }else {
            // Reached for every code other than 5, 0 and 2. Only code 1 also inserts default
            // records and opens payment methods marked as entered from account creation.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            if (dialogData.getSysCode() == 1) {
                DBCommonUtils.getInstance(fragment.getContext()).insertDefaultRecords();
                PaymentMethodsFragment nextFragment = new PaymentMethodsFragment();
                nextFragment.entryPoint = PaymentMethodsFragment.PaymentMethodsEntry.FROM_CREATE_ACCOUNT;
                fragment.replaceFragment(nextFragment);
            }
            fragment.onDestroy();
        }
    }
}
