/*
 * Opens a system alert's link when its row title is tapped. The adapter's listener must be an
 * ElevatorStatusFragment. Its context launches an ACTION_VIEW intent for the alert url, and
 * AppConfig.isOnline is set first.
 */
package app.telvaren;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.utils.AppHelper;
import app.startup.AppConfig;

public class AlertLinkClickListener implements View.OnClickListener {

    public final SystemAlertAdapter adapter;
    public final int position;
    public final SystemAlertAdapter.SystemAlertViewHolder holder;

    public AlertLinkClickListener(final SystemAlertAdapter adapter, final int position, final SystemAlertAdapter.SystemAlertViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            Fragment fragment = (ElevatorStatusFragment) adapter.listener;
            AppConfig.isOnline = true;
            // The url is read from the holder at tap time, so it belongs to the alert from that
            // holder's latest bind.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.alert.url));
            AppHelper.launchActivity(fragment.getContext(), intent);
        }
    }
}
