/*
 * Checks the background work of a signed-in app against StubServer. This covers the startup config
 * sync, the notification, profile and favourites workers it starts, and the pending-action queue
 * that ReversalSyncManager drains for purchase reversals, activation reversals and flash events.
 * Each test signs in through AccountApp, then starts work by restarting the app, enqueuing a
 * worker as the sync would, or calling a handler or the queue directly. AccountApp.idleUntil lets
 * the work run until a condition holds. Results come from the server's recorded requests and from
 * local stores such as NotificationStore, FavoriteStationContent and PendingActionStore.
 */
package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GetNotificationsHandler;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketReqData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationSequenceList;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.RequestHandler.UserProfileHandler;
import com.ixveno.njtapp.TestApp;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.favorites.FavoriteStationContent;
import app.request.handler.ActivateTicketHandler;
import app.request.handler.NotificationStore;
import app.request.handler.PurchaseHandler;
import app.startup.AppConfig;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** The background work of a signed-in app: the config sync and its workers, favourites upload, the reversal queue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class BackgroundSyncTest {

    /** The data of the last subscription_mgmt request of this action_type, or null. */
    private static JsonObject favouritesRequest(String actionType) {
        // Stays null if no matching request was recorded.
        JsonObject found = null;
        // Scans every recorded request without stopping, so the last match overwrites earlier ones
        // and wins.
        for (Map<String, String> r : StubServer.requests()) {
            if ("subscription_mgmt".equals(r.get("action"))) {
                // Every subscription_mgmt request is expected to carry JSON data with an
                // action_type; otherwise parsing or get() fails the test.
                JsonObject data = JsonParser.parseString(r.get("data")).getAsJsonObject();
                if (actionType.equals(data.get("action_type").getAsString())) found = data;
            }
        }
        return found;
    }

    @Test
    public void nextStartSyncsWhatChangedOnTheServer() throws Exception {
        AccountApp.signedIn();
        // Passed to restart, so only requests made by the new start are recorded.
        TestApp.restart(StubServer::clearRequests);
        // Waits on the local store, not on the request, so the notification worker has finished
        // saving.
        AccountApp.idleUntil(() -> new NotificationStore().getNotificationIds().equals("501,502"));
        JsonObject config = StubServer.lastData("get_config_versions");
        // The config request carries AppConfig.lastSyncKey as user_token.
        assertEquals(AppConfig.lastSyncKey, config.get("user_token").getAsString());
        // the server lists notifications 501 and 502, which the device does not hold yet
        assertEquals("501,502", StubServer.lastData("get_recent_notification").get("notification_ids").getAsString());
        // Ticket updates are requested as part of the same sync.
        assertNotNull(StubServer.lastData("get_ticket_updates"));
    }

    @Test
    public void notificationNoLongerServedIsMarkedViewed() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        // enqueued as the config sync enqueues it; 50 is gone from the server, 501 (which contains "50") is returned
        WorkManager.getInstance(home).enqueue(new OneTimeWorkRequest.Builder(GetNotificationsHandler.class)
                .setInputData(new Data.Builder().putString("pending_notification_ids", "50,501").build()).build());
        // The ids are split before matching, so only an exact "50" counts; "501" alone would not
        // satisfy the condition.
        AccountApp.idleUntil(() -> Arrays.asList(new NotificationStore().getNotificationIds().split(",")).contains("50"));
    }

    @Test
    public void deviceBlockedByTheServerStopsTheSync() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        // The device is blocked and the requests cleared inside restart, so the block applies to
        // the new start's config call.
        TestApp.restart(() -> {
            StubServer.blockDevice(DeviceEnvParameters.getDeviceId(home));
            StubServer.clearRequests();
        });
        AccountApp.idleUntil(() -> AppPrefs.isDeviceBlocked(home));
        assertNotNull(StubServer.lastData("get_config_versions"));
        // No notification fetch after the config call shows the block stopped the rest of the
        // sync.
        assertNull(StubServer.lastData("get_recent_notification"));
    }

    @Test
    public void favouriteSavedOnTheDeviceIsUploadedByTheSync() throws Exception {
        AccountApp.signedIn();
        FavoriteStationContent favourites = new FavoriteStationContent();
        favourites.insertStationItem("RailDVModule", "RailDVModule",
                "{\"penta_id\":\"107\",\"station_code\":\"NP\",\"name_short\":\"Newark Penn\"}");
        TestApp.restart();
        // Both conditions are needed: the add request was sent, and the local pending flag was
        // cleared once the upload succeeded.
        AccountApp.idleUntil(() -> favouritesRequest("add") != null && !new FavoriteStationContent().hasToInvokeAddCall());
        JsonObject route = favouritesRequest("add").getAsJsonObject("sub_details").getAsJsonObject("Rail")
                .getAsJsonArray("Route").get(0).getAsJsonObject();
        assertEquals("NP", route.get("code").getAsString());
        assertEquals("Newark Penn", route.get("name").getAsString());
    }

    @Test
    public void favouriteTheSyncCouldNotSendStaysPending() throws Exception {
        AccountApp.signedIn();
        // a station favourite stored without its penta id, which the upload needs
        new FavoriteStationContent().insertStationItem("RailDVModule", "RailDVModule",
                "{\"station_code\":\"NP\",\"name_short\":\"Newark Penn\"}");
        HomeActivity home = TestApp.restart();
        // Waits until the unique favourites work has finished, so the check below sees the final
        // flag rather than one taken mid-run.
        AccountApp.idleUntil(() -> favouritesRequest("add") != null && workFinished(home, "favoritesSyncHandler"));
        assertTrue(new FavoriteStationContent().hasToInvokeAddCall());
    }

    /**
     * Also returns true when no work exists under that name, since the loop then never runs.
     */
    private static boolean workFinished(HomeActivity home, String uniqueName) {
        try {
            for (WorkInfo info : WorkManager.getInstance(home).getWorkInfosForUniqueWork(uniqueName).get()) {
                if (!info.getState().isFinished()) return false;
            }
            return true;
        } catch (Exception e) {
            // Interruption or failure while reading work info fails the test instead of being
            // swallowed.
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileSyncAnsweredWithABlockedDeviceBlocksIt() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        StubServer.blockDevice(DeviceEnvParameters.getDeviceId(home));
        // enqueued as the config sync enqueues it when the account changed
        WorkManager.getInstance(home).enqueue(new OneTimeWorkRequest.Builder(UserProfileHandler.class).build());
        AccountApp.idleUntil(() -> AppPrefs.isDeviceBlocked(home));
        assertNotNull(StubServer.lastData("user_profile"));
    }

    @Test
    public void purchaseWithoutAnAnswerIsReversedByTheQueue() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        PurchaseHandler purchase = new PurchaseHandler();
        purchase.context = home;
        purchase.purchaseData.setPurchaseNo("AP-LOST-1");
        PaymentList card = new PaymentList();
        card.setPaymentType("2");
        ArrayList<Object> payments = new ArrayList<>();
        payments.add(card);
        purchase.purchaseData.setPaymentList(payments);
        // what the purchase's failure paths do when its outcome is unknown
        purchase.sendReversal();
        // Waits for both the reversal request and the removal of its pending "reversal" entry.
        AccountApp.idleUntil(() -> StubServer.lastData("reversal") != null
                && new PendingActionStore().getPendingActionId("reversal").isEmpty());
        assertEquals("AP-LOST-1", StubServer.lastData("reversal").get("app_purchase_id").getAsString());
        // The queue's pending actions no longer have an ACTION entry after the reversal is sent.
        assertFalse(new PendingActionStore().getPendingActions().has("ACTION"));
    }

    @Test
    public void activationWithoutAnAnswerIsReversedByTheQueue() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        ActivateTicketHandler activation = new ActivateTicketHandler();
        activation.setContext(home.getApplication());
        ActivateTicketReqData request = new ActivateTicketReqData();
        request.setTrxTime(AppHelper.getNowTimestamp());
        ActivationSequenceList ticket = new ActivationSequenceList();
        ticket.setSeqId("9001");
        ticket.setTtId("11001");
        ticket.setTermNo("7001");
        ticket.setSiteId("1");
        request.setTicketlist(new ArrayList<>(Collections.singletonList(ticket)));
        activation.setReqData(request);
        // queued before the request is sent (MyTicketsFragment.sendActivationRequest); no answer removed it
        activation.createActivationReversalRequest();
        // createActivationReversalRequest only queues the reversal; this call drains the queue.
        ReversalSyncManager.getInstance().initiateReversalProcess(false);
        AccountApp.idleUntil(() -> StubServer.lastData("reversal") != null
                && new PendingActionStore().getPendingActionId("activation_reversal").isEmpty());
        JsonObject sent = StubServer.lastData("reversal");
        // The reversal is marked as an activation and lists the ticket sequence 9001 set above.
        assertEquals("activation", sent.get("category").getAsString());
        assertEquals("9001", sent.getAsJsonArray("activation_sequence_list").get(0).getAsJsonObject().get("seq_id").getAsString());
    }

    /** A Google Pay purchase of 10.50 whose answer never came, as PurchaseHandler keeps it for its reversal. */
    private static PurchaseHandler googlePayPurchase(HomeActivity home, String purchaseNo, String reversalId) {
        PurchaseHandler purchase = new PurchaseHandler();
        purchase.context = home;
        purchase.purchaseData.setPurchaseNo(purchaseNo);
        purchase.purchaseData.setProductId("1");
        purchase.purchaseData.setReversalId(reversalId);
        purchase.purchaseData.setGPayExtras("{\"signedMessage\":\"SIGNED-MSG\",\"protocolVersion\":\"ECv2\",\"signature\":\"SIG\"}");
        PaymentList gpay = new PaymentList();
        gpay.setPaymentType("9");
        gpay.setTransactionTag("2000000001");
        // 1050 is the 10.50 purchase given in minor units.
        gpay.setAmt("1050");
        ArrayList<Object> payments = new ArrayList<>();
        payments.add(gpay);
        purchase.purchaseData.setPaymentList(payments);
        return purchase;
    }

    @Test
    public void googlePayPurchaseWithoutAnAnswerIsVoidedAtTheGatewayThenReversed() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        PurchaseHandler purchase = googlePayPurchase(home, "AP-GPAY-1", "Re-txn-1");
        purchase.sendReversal();
        // the void goes to the gateway first; once it has run, the purchase is reversed on the backend
        AccountApp.idleUntil(() -> StubServer.lastData("reversal") != null);
        // The gateway call's raw body is parsed here, whereas lastData reads backend action data.
        JsonObject voided = JsonParser.parseString(StubServer.lastRequest("transactions").get("body")).getAsJsonObject();
        assertEquals("void", voided.get("transaction_type").getAsString());
        assertEquals("Re-txn-1", voided.get("reversal_id").getAsString());
        // signedMessage and signature from the stored extras become the void's token data and
        // signature.
        assertEquals("SIGNED-MSG", voided.getAsJsonObject("token").get("data").getAsString());
        assertEquals("SIG", voided.getAsJsonObject("token").get("signature").getAsString());
        // The backend reversal names the same purchase number after the void.
        assertEquals("AP-GPAY-1", StubServer.lastData("reversal").get("app_purchase_id").getAsString());
    }

    @Test
    public void googlePayVoidThatNeverReachedTheGatewayStaysOwedToIt() throws Exception {
        HomeActivity home = AccountApp.signedIn();
        PurchaseHandler purchase = googlePayPurchase(home, "AP-GPAY-2", "Re-txn-2");
        // no answer while the void is sent; the queue has run once it stays idle a while
        StubServer.stop();
        // A one-element array, because the lambda below cannot assign a local variable.
        int[] idle = {0};
        try {
            purchase.sendReversal();
            AccountApp.idleUntil(() -> {
                try {
                    List<WorkInfo> queue = WorkManager.getInstance(home).getWorkInfosForUniqueWork("reversalrequest").get();
                    // Counts consecutive polls in which the "reversalrequest" queue is non-empty
                    // and fully finished, and resets to 0 otherwise. More than 8 in a row is taken
                    // to mean the queue has settled.
                    idle[0] = !queue.isEmpty() && queue.stream().allMatch(w -> w.getState().isFinished()) ? idle[0] + 1 : 0;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return idle[0] > 8;
            });
        } finally {
            StubServer.start();
        }
        // The stored reversal data still holds the marker that the void is owed.
        assertTrue(new PendingActionStore().getPendingActions().getString("DATA").contains("pending_at_gpay_and_mas"));
    }

    @Test
    public void flashEventQueuedByTheTicketScreenIsSentByTheQueue() throws Exception {
        AccountApp.signedIn();
        // stored as the ticket screen (NJTSelviVan.updateFlashData) stores it
        new PendingActionStore().insertPendingAction("flash", "{\"ui_action\": \"send_to_mas\", \"ui_data\": {\"action\":\"send_event\", "
                + "\"version\": \"23.2\",\"data\": {\"user_id\":\"" + AccountApp.EMAIL + "\", \"ev_type\":\"flash\", \"ev_date\":\"01/02/2025 10:00:00\", "
                + "\"ev_ref_1\":\"11, 12\", \"ev_ref_2\":\"1, 2\", \"ev_ref_3\":\"start\", \"ev_ref_4\":\"7\"}}}", "0");
        ReversalSyncManager.getInstance().initiateReversalProcess(false);
        // Waits until the event is sent and its "flash" entry is removed from the queue.
        AccountApp.idleUntil(() -> StubServer.lastData("send_event") != null && new PendingActionStore().getPendingActionId("flash").isEmpty());
        JsonObject event = StubServer.lastData("send_event");
        assertEquals("flash", event.get("ev_type").getAsString());
        assertEquals("11, 12", event.get("ev_ref_1").getAsString());
        // The sent event carries AppConfig.lastSyncKey as user_token, although the stored event
        // had none.
        assertEquals(AppConfig.lastSyncKey, event.get("user_token").getAsString());
    }

    @Test
    public void reversalOlderThanTheCutoffIsDroppedUnsent() throws Exception {
        AccountApp.signedIn();
        // stored as the purchase stores it, 46 days ago (the server's reversal_cutoff_date is 45)
        String then = AppHelper.getDateTimeFormat().format(new Date(System.currentTimeMillis() - 46L * 24 * 3600 * 1000));
        new PendingActionStore().insertPendingAction("reversal",
                "{\"data\":{\"trx_time\":\"" + then + "\",\"user_id\":\"" + AccountApp.EMAIL + "\",\"app_purchase_id\":\"AP-OLD-1\"}}", "1");
        ReversalSyncManager.getInstance().initiateReversalProcess(false);
        // The entry must leave the queue with no reversal request recorded, which shows it was
        // dropped unsent.
        AccountApp.idleUntil(() -> new PendingActionStore().getPendingActionId("reversal").isEmpty());
        assertNull(StubServer.lastData("reversal"));
    }
}
