/*
 * On click, dismisses the dialog and then pops the activity's back stack. The fragment must still
 * be attached so getActivity() is not null.
 */
package app.ui.account;

import android.content.DialogInterface;

public class PopBackDismissListener implements DialogInterface.OnClickListener {
    public final EmailFragment fragment;

    public PopBackDismissListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
