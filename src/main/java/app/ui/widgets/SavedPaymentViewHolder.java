/*
 * Caches the views of one saved-payment row, including a SwipeLayout with a right-side menu and a
 * delete label. Binding code can then reuse them instead of searching the view tree on every bind.
 * All lookups run once, in the constructor. Any id missing from the inflated layout leaves its
 * field null.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.swipe.SwipeLayout;

public class SavedPaymentViewHolder extends RecyclerView.ViewHolder {

    public final SwipeLayout swipeLayout;
    /**
     * The constructor leaves this null, and it is the only field that can be reassigned after
     * construction.
     */
    public SavedPaymentInfo paymentInfo;
    public final View rightSwipeMenu;
    /**
     * This is the same object as itemView.
     */
    public final View root;
    public final AppCompatImageView chevronImage;
    public final MaterialCardView cardView;
    public final TextView deleteText;
    public final AppCompatImageView paymentImage;
    public final TextView stationName;


    public SavedPaymentViewHolder(View view) {
        super(view);
        this.root = view;
        this.stationName = (TextView) view.findViewById(R.id.tv_station_name);

        this.paymentImage = (AppCompatImageView) view.findViewById(R.id.img_payment);
        this.chevronImage = (AppCompatImageView) view.findViewById(R.id.img_chevron);
        this.cardView = (MaterialCardView) view.findViewById(R.id.card_view_bus_station);
        this.deleteText = (TextView) view.findViewById(R.id.tv_delete);
        this.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        this.rightSwipeMenu = view.findViewById(R.id.right_swipe_context_menu);
    }
}
