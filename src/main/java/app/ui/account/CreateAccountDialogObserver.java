package app.ui.account;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.common.utils.AppPrefs;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.home.permissions.CancelAndRetryClickListener;
import app.home.permissions.TaggedDialogClickListener;
import app.profile.PaymentMethodsFragment;
import app.startup.AppConfig;

import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

/**
 * Handles create-account dialog events by sysCode. 5 asks the user to confirm the email, 0 shows a
 * message, 2 goes to email verification, 1 goes to payment methods, and any other code only pops
 * the screen.
 */
public class CreateAccountDialogObserver implements j.u.v {
    public final CreateAccountFragment fragment;

    public CreateAccountDialogObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        DialogDataModel dialogData = (DialogDataModel) value;
        fragment.setProgressVisible(false);
        if(dialogData.getSysCode() == 5) {
            fragment.binding.confirmPasswordInput.clearFocus();
            fragment.binding.newPasswordInput.clearFocus();
            String emailId = fragment.binding.phoneInput.getText().toString();
            // The bold span covers the first place the email appears in the formatted message. The
            // template must contain it, or indexOf gives -1 and setSpan throws.
            String message = String.format(fragment.getString(R.string.email_verif_message), emailId);
            SpannableString span = new SpannableString(message);
            span.setSpan(new StyleSpan(Typeface.BOLD), message.indexOf(emailId), message.indexOf(emailId) + emailId.length(), 0);

            String title = fragment.getString(R.string.email_verification_title);
            String buttonPositiveText = fragment.getString(R.string.dialog_yes);
            String buttonNegativeText =   fragment.getString(R.string.dialog_no);

            j.b.k.j_2.a builder = new j.b.k.j_2.a(fragment.getContext());
            builder.a.e = title;
            builder.a.g = span;
            builder.a.c = R.mipmap.ic_launcher;
            // Add the buttons
            TaggedDialogClickListener verifyListener =
                    new TaggedDialogClickListener(fragment, buttonPositiveText);
            // The positive listener is tagged with the button text. The negative one is
            // CancelAndRetryClickListener.
            builder.a.h = (buttonPositiveText);
            builder.a.i = (verifyListener);
            CancelAndRetryClickListener cancelListener = new CancelAndRetryClickListener(fragment);
            builder.a.j = (buttonNegativeText);
            builder.a.k = (cancelListener);

            builder.a.n = (false);
            fragment.activeDialog = builder.g();
        }else if(dialogData.getSysCode() == 0){
            fragment.activeDialog = new j.b.k.j_2.a(fragment.getContext()).a();
            if(dialogData.getTitle().length() > 0){
                fragment.activeDialog.setTitle(dialogData.getTitle());
            }else{
                fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
            }
            fragment.activeDialog.setCanceledOnTouchOutside(false);
            fragment.activeDialog.setCancelable(false);
            int result;
            // Any non-zero return keeps the server's "yes" text with a dismissing button. Zero
            // uses the OK string with a button that does nothing.
            if(CommonUtils.showDialogMessage(dialogData, fragment.activeDialog) != 0) {
                result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, dialogData.getYesMessage(), new DismissDialogListener(fragment), dialogData);
            }else{
                result = CommonUtils.showDialogReturnCode(fragment.activeDialog, DialogInterface.BUTTON_POSITIVE, fragment.getString(R.string.dialog_ok), new NoOpDialogListener(fragment), dialogData);
            }
            // A non-zero result adds a neutral button with the "no" text.
            if(result != 0){
                fragment.activeDialog.i(DialogInterface.BUTTON_NEUTRAL, dialogData.getNoMessage(), new EmptyDialogListener(fragment));
            }

            fragment.activeDialog.show();
        }else if(dialogData.getSysCode() == 2) {
            // Default records and the email are saved before leaving. EMAIL_ID_NEW stores the
            // email after p_2.y, while AppConfig.userName keeps the raw text.
            DBCommonUtils.getInstance(fragment.getContext()).insertDefaultRecords();
            CommonUtils.savePreference(fragment.getContext(), "EMAIL_ID_NEW", g.d.c.x.p_2.y(fragment.binding.phoneInput.getText().toString()));
            AppConfig.userName = fragment.binding.phoneInput.getText().toString();
            fragment.getActivity().getSupportFragmentManager().Z();
            // A new account starts unverified. The verification screen is told it came from
            // account creation.
            AppPrefs.setEmailVerified(fragment.getContext(), false);
            VerifyEmailFragment newFragment = new VerifyEmailFragment();
            newFragment.source = VerifyEmailFragment.VerificationSource.FROM_CREATE_ACCOUNT;
            fragment.replaceFragment(newFragment);
            fragment.onDestroy();
        }else {
            // Every remaining sysCode pops the screen. Only 1 also inserts default records and
            // opens payment methods.
            fragment.getActivity().getSupportFragmentManager().Z();
            if (dialogData.getSysCode() == 1) {
                DBCommonUtils.getInstance(fragment.getContext()).insertDefaultRecords();
                PaymentMethodsFragment nextFragment = new PaymentMethodsFragment();
                nextFragment.entryPoint = PaymentMethodsFragment.EntryPoint.FROM_CREATE_ACCOUNT;
                fragment.replaceFragment(nextFragment);
            }
            fragment.onDestroy();
        }
    }
}
