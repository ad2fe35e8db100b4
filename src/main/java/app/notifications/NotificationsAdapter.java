/*
 * Binds stored notifications to list rows. Each row shows the category text on a background of the
 * notification's color, plus the subject, which stays bold until the notification is marked
 * viewed. Each bind attaches a NotificationClickListener that opens the row's details through the
 * adapter's listener.
 */
package app.notifications;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    public ArrayList<NotificationsModel> notifications;
    /**
     * NotificationClickListener reads this and casts it to NotificationsFragment.
     */
    public final NotificationsAdapterCallback listener;

    public interface NotificationsAdapterCallback {
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateLayout(parent, R.layout.notification_item_row, parent, false);
        return new NotificationViewHolder(itemView);
    }

    public NotificationsAdapter(ArrayList<NotificationsModel> notifications, NotificationsAdapterCallback listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        try {
            // Kept on the holder so the click listener reads the model bound to this row.
            holder.notification = notifications.get(position);
            Context context = holder.rootView.getContext();
            // to set the values and data model of card view
            holder.categoryText.setText(holder.notification.getCategory());
            // getColor must return a string Color.parseColor accepts, such as #RRGGBB. Otherwise
            // the exception is logged below and the header keeps its previous typeface and text.
            holder.categoryText.setBackgroundColor(Color.parseColor(holder.notification.getColor()));
            // A viewed flag of Y, in any case, gives normal weight; any other value gives bold.
            if(holder.notification.getViewed().equalsIgnoreCase("Y"))
                holder.headerText.setTypeface(Typeface.DEFAULT);
            else
                holder.headerText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.headerText.setText(holder.notification.getSubject());
            holder.rootView.setOnClickListener(new NotificationClickListener(this, holder));

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "NotificationsAdapter");
        }
    }

    public int getItemCount() {
        return notifications.size();
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final AppCompatTextView categoryText;
        public final AppCompatTextView headerText;
        public NotificationsModel notification;


        public NotificationViewHolder(View view) {
            super(view);
            rootView = view;
            categoryText = view.findViewById(R.id.img_notification_icon);
            headerText = view.findViewById(R.id.tv_notification_header);
        }
    }


}
