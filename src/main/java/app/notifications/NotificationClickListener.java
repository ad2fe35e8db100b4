/*
 * Click handler for one notification row. If the adapter has a listener, it puts the row's current
 * model in a Bundle and asks the listening fragment to swap in a NotificationDetailsFragment.
 */
package app.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;

import app.home.permissions.BaseFragment;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationsAdapter adapter;
    public final NotificationsAdapter.NotificationViewHolder holder;

    public NotificationClickListener(NotificationsAdapter notificationsAdapter, NotificationsAdapter.NotificationViewHolder notificationViewHolder) {
        this.adapter = notificationsAdapter;
        this.holder = notificationViewHolder;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            // Read at click time, so it is the model last bound to this holder.
            NotificationsModel model = holder.notification;  //get the entire position model here
            // open the details of the clicked notification
            BaseFragment host = (NotificationsFragment)adapter.listener;
            Fragment fragment = new NotificationDetailsFragment();
            Bundle bundle = new Bundle();
            // This key must match the one NotificationDetailsFragment.onCreate reads.
            bundle.putParcelable("notificationsModel", model);
            fragment.setArguments(bundle);
            host.replaceFragment(fragment);
        }
    }
}
