/*
 * Closes the delete-confirmation dialog when its No button is pressed, and reports nothing to
 * anyone.
 */
package app.favorites;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener( FavSchedulesAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
