/*
 * Dialog click handler that does nothing and keeps no reference to the activity it is given.
 */
package app.home;

import android.content.DialogInterface;

import com.ixveno.njtapp.HomeActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(HomeActivity homeActivity) {}

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {}
}
