package app.ui.account;

import android.content.DialogInterface;

/**
 * Closes the dialog, then calls Z. The fragment must still be attached, or getActivity returns
 * null.
 */
public class DismissAndPopListener implements DialogInterface.OnClickListener {

    public final VerifyEmailFragment2 fragment;

    public DismissAndPopListener(VerifyEmailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }


}
