/*
 * Handles the Yes button of the delete dialog: it closes the dialog, then reports the stored
 * favorite through onDeleteConfirmed on the adapter's listener.
 */
package app.favorites;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final FavSchedulesAdapter adapter;
    public final FavoriteStationContent.FavoriteItem item;
    public final int position;

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        adapter.listener.onDeleteConfirmed(item,position);

    }

    public DeleteConfirmListener(FavSchedulesAdapter adapter, FavoriteStationContent.FavoriteItem item, int viewType) {
        this.adapter = adapter;
        this.item = item;
        // showDeleteDialog passes the adapter's display mode here, so onDeleteConfirmed receives
        // that mode number.
        this.position = viewType;
    }
}
