/*
 * Dialog button handler that leaves the dialog itself alone and only calls the fragment's
 * onBackPressedHook.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class OkClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public OkClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onBackPressedHook();
    }
}
