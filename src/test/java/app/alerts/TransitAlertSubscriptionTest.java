package app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.TestApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** Transit-alert subscriptions: the alerts link, Add, Bus, a route, Add sends the subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class TransitAlertSubscriptionTest {

    @Test
    public void busRouteAlertIsSubscribed() throws Exception {
        HomeActivity activity = subscribeToRoute101();
        for (java.util.Map<String, String> r : StubServer.requests()) System.out.println("REQ " + r.get("action") + " " + r.get("data"));
        JsonObject sent = StubServer.lastData("update_subscriptions");
        assertEquals("create", sent.get("action_type").getAsString());
        assertEquals(1, sent.getAsJsonArray("sub_details").size());
        JsonObject alert = sent.getAsJsonArray("sub_details").get(0).getAsJsonObject();
        assertEquals("3", alert.get("cat_id").getAsString());
        assertEquals("101", alert.get("transit_no").getAsString());
        assertNotNull(findText(screen(activity).getView(), "Bus Routes alerts were saved"));
    }

    /** My alerts lists the saved route; deleting it tells the server and empties the list. */
    @Test
    public void myAlertsShowsAndDeletesTheSubscription() throws Exception {
        HomeActivity activity = subscribeToRoute101();
        String refId = StubServer.lastData("update_subscriptions").getAsJsonArray("sub_details").get(0)
                .getAsJsonObject().get("app_ref_id").getAsString();
        screen(activity).getView().findViewById(R.id.btn_view_my_alert).performClick();
        waitFor(() -> screen(activity) instanceof MyAlertsFragment);
        idle();
        MyAlertsFragment myAlerts = (MyAlertsFragment) screen(activity);
        System.out.println("SCREEN " + texts(myAlerts.getView()));
        TextView row = findText(myAlerts.getView(), "101");
        assertNotNull(row);
        clickRow(row);
        myAlerts.getView().findViewById(R.id.btn_delete_selected_trips).performClick();
        waitFor(() -> myAlerts.adapter.alerts.isEmpty());

        JsonObject sent = StubServer.lastData("update_subscriptions");
        assertEquals("delete", sent.get("action_type").getAsString());
        assertEquals(refId, sent.getAsJsonArray("sub_details").get(0).getAsJsonObject().get("app_ref_id").getAsString());
    }

    /** From the alerts link: Add, Bus, route 101, Add; returns on the saved screen. */
    static HomeActivity subscribeToRoute101() throws Exception {
        HomeActivity activity = TestApp.home();
        waitFor(() -> StubServer.lastRequest("get_app_versions") != null);
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/mta");
        waitFor(() -> screen(activity) instanceof TransitAlertsMainFragment);
        screen(activity).getView().findViewById(R.id.btn_add_new_alert).performClick();
        waitFor(() -> findText(screen(activity).getView(), "Bus") != null);
        clickRow(findText(screen(activity).getView(), "Bus"));
        waitFor(() -> screen(activity) instanceof BusRoutesAlertsFragment);
        clickRow(findText(screen(activity).getView(), "101 West Orange"));
        screen(activity).getView().findViewById(R.id.btn_add_routes).performClick();
        waitFor(() -> screen(activity) instanceof SubscribeCompleteFragment);
        return activity;
    }

    static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static void clickRow(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
