/*
 * Checks the notifications reached from the bell icon after a signed-in restart, using the
 * idleUntil and shown helpers of AccountApp. openList does the setup for both tests and returns
 * the fragment. It hands the restarted activity back through a one-element array. The store must
 * hold at least two active notifications before the bell is tapped, and the list must show exactly
 * two rows before any header is read.
 */
package app.notifications;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.request.handler.NotificationStore;
import app.ui.account.AccountApp;

/** The bell icon opens the notifications the background sync fetched for the signed-in rider on the app's next start, and each one's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class NotificationsTest {

    /** Signs in, starts the app again (the background sync runs for a saved session) and taps the bell. */
    static NotificationsFragment openList(HomeActivity[] shownIn) throws Exception {
        // The activity from signing in is discarded. restart gives the activity that the rest of
        // the flow uses.
        AccountApp.signedIn();
        HomeActivity activity = TestApp.restart();
        // The array is the second output: it gives tests the activity that shows the list.
        shownIn[0] = activity;
        // Waits until the sync has stored the notifications, since the bell would otherwise open
        // an incomplete list.
        idleUntil(() -> new NotificationStore().getActiveNotificationCount() >= 2);
        activity.findViewById(R.id.img_notification).performClick();
        idleUntil(() -> shown(activity) instanceof NotificationsFragment);
        NotificationsFragment list = (NotificationsFragment) shown(activity);
        // Exactly two attached rows, so the test that reads every child sees all notifications.
        idleUntil(() -> list.recyclerView.getChildCount() == 2);
        return list;
    }

    @Test
    public void bellListsTheRidersNotifications() throws Exception {
        NotificationsFragment list = openList(new HomeActivity[1]);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            headers.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.tv_notification_header)).getText().toString());
        }
        assertTrue(headers.toString(), headers.contains("Welcome aboard") && headers.contains("Service advisory"));
    }

    @Test
    public void tappedNotificationIsShownAndMarkedViewed() throws Exception {
        HomeActivity[] activity = new HomeActivity[1];
        Taps.tap(openList(activity).recyclerView, "Welcome aboard");
        idleUntil(() -> shown(activity[0]) instanceof NotificationDetailsFragment);

        View detail = shown(activity[0]).getView();
        assertEquals("Welcome aboard", ((TextView) detail.findViewById(R.id.tv_notification_header)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_notification_message)).getText().toString().startsWith("Show this message"));
        // Reads the session database directly. Opening one of the two notifications must leave
        // exactly one row flagged VIEWED = 'Y'.
        JSONArray viewed = new JSONArray();
        new NotificationStore().openSessionDb().executeSingleQueryReturnsArray(
                "select NOTIFICATION_ID from NOTIFICATIONS where VIEWED = 'Y'", "Success", 0, viewed);
        assertEquals(1, viewed.length());
    }
}
