/*
 * Shows one notification in full and records that it has been seen. onCreate takes the model from
 * the fragment arguments. onCreateView picks one of two layouts by category. A ticket alert gets a
 * gradient banner and a CountdownThread that drives its time texts and color bands; a travel alert
 * gets its scheduled date. The view is then marked viewed in the NOTIFICATIONS table, the host
 * activity refreshes its count, and the system notification with the same id is cancelled. The
 * countdown thread is interrupted in onDestroyView and in onDetach.
 */
package app.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.NotificationStore;

public class NotificationDetailsFragment extends BaseFragment {
    /**
     * Set in onCreate; CountdownThread reads its color and expiry.
     */
    public NotificationsModel notification;
    /**
     * These views are assigned only in the ticket-alert branch, except fullDateText, which the
     * travel branch also sets. CountdownThread writes to them from posted UI work.
     */
    public AppCompatTextView currentTimeText;
    public AppCompatTextView fullDateText;
    public AppCompatTextView remainingTimeText;
    public LinearLayoutCompat colorBand3;
    public LinearLayoutCompat colorBand2;
    public LinearLayoutCompat colorBand1;
    /**
     * Stays null for travel alerts and when the thread can't be built; the lifecycle hooks check
     * for that.
     */
    public Thread countdownThread;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.screenName = getResString(R.string.text_alert_info);
        super.onCreate(savedInstanceState);
        // The arguments must carry the model under "notificationsModel", which
        // NotificationClickListener puts there.
        notification = getArguments().getParcelable("notificationsModel");
    }


    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        TextView notificationHeader;
        TextView notificationMessage;
        View view = inflater.inflate(R.layout.fragment_notification_details, container, false);

        View mytixAlerts = view.findViewById(R.id.mytix_alerts);
        View travelAlerts = view.findViewById(R.id.travel_alerts);
        // Category M, in any case, selects the ticket layout, and every other value is treated as
        // a travel alert. INVISIBLE keeps the hidden layout's space.
        if (notification.getCategory().equalsIgnoreCase("M")) { // My tickets alert
            travelAlerts.setVisibility(View.INVISIBLE);
            mytixAlerts.setVisibility(View.VISIBLE);
            TextView messageBanner = view.findViewById(R.id.tv_banner);
            notificationHeader = view.findViewById(R.id.tv_notification_header);
            notificationMessage = view.findViewById(R.id.tv_notification_message);
            colorBand1 = view.findViewById(R.id.layout_color_band_1);
            colorBand2 = view.findViewById(R.id.layout_color_band_2);
            colorBand3 = view.findViewById(R.id.layout_color_band_3);
            remainingTimeText = view.findViewById(R.id.tv_remaining_time);
            currentTimeText = view.findViewById(R.id.tv_current_time);
            fullDateText = view.findViewById(R.id.tv_full_date);
            // The gradient runs from the notification color to white to the notification color,
            // top to bottom. parseColor throws on a color string it can't read.
            int colorArray[] = {Color.parseColor(notification.getColor()), Color.parseColor("#FFFFFF"), Color.parseColor(notification.getColor())};
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorArray);
            gradient.setCornerRadius(25f);
            gradient.setGradientCenter(0, 0);
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            messageBanner.setBackground(gradient);
            notificationHeader.setText(notification.getSubject());
            notificationMessage.setText(notification.getBody());
            // Any exception from building or starting the thread is dropped, which leaves the
            // screen without a countdown.
            try {
                countdownThread = new CountdownThread(this);
                countdownThread.start();
            } catch (Exception e  ) {
            }
        } else { //Travel Alert
            mytixAlerts.setVisibility(View.INVISIBLE);
            travelAlerts.setVisibility(View.VISIBLE);
            fullDateText = view.findViewById(R.id.tv_travel_alert_full_date);
            notificationHeader = view.findViewById(R.id.tv_travel_alerts_header);
            notificationMessage = view.findViewById(R.id.tv_travel_alerts_message);
            notificationHeader.setText(notification.getSubject());
            notificationMessage.setText(notification.getBody());
            fullDateText.setText(AppHelper.formatTimestampWithPattern(notification.getScheduled(), "EEEE, MMM d, yyyy hh:mm:ss a"));
        }
        // update the viewed status of the notification and cancel the notification.
        NotificationStore store = new NotificationStore();
        // The same id feeds the SQL update and, after parsing as an int, the system notification
        // cancel.
        String notificationId = notification.getNotificationId();
        try {
            XeroxLogger.LogDbg("Notification", "updateNotificationViewStatus Enter");
            // quotes are doubled so the id stays a single SQL literal
            String safeId = notificationId == null ? null : notificationId.replace("'", "''");
            String query = String.format("update NOTIFICATIONS set VIEWED = 'Y' where NOTIFICATION_ID = '%s'",
                    safeId);
            ((ActionHandlerImpl) (store.sessionDb = store.openSessionDb())).executeQuery(query);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateNotificationViewStatus Exception: "), NotificationStore.logTag);
        }
        ((HomeActivity)getActivity()).updateNotificationCount();
        // The cast above requires the host to be a HomeActivity, and getActivity must be non-null
        // here.
        NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, and nothing here
        // catches it.
        notificationManager.cancel(Integer.parseInt(notification.getNotificationId()));

        return view;
    }

    // function to pad a 2 digit string with 0's (basically to convert 1 -> 01)
    public static String padTwoDigits(long number) {
        // Only a one-character result gets a leading zero: 5 becomes 05, while 12, 123 and -5 stay
        // as they are.
        String numString = String.valueOf(number);
        if (numString.length() == 1)
            numString = CommonUtils.concatStrings("0", numString);
        return numString;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupting in both hooks is harmless, because interrupting a thread that has already
        // finished has no effect.
        if (countdownThread != null)
            countdownThread.interrupt();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(countdownThread != null)
            countdownThread.interrupt();
    }

}
