/*
 * Checks that purchase and activation replies end up in the local user and session databases.
 * setUp fixes the database key, builds an activity for AppHelper, starts SessionManager and gets
 * the session, user and ticket-reading handlers from ActionHandlerFactory. purchase() fills a
 * RailSelectionViewModel with one ticket and any number of copies of one card payment. It then
 * passes a parsed reply to PurchaseHandler.processPurchaseResponse and returns its verdict. rows()
 * reads tables back, and the activation test feeds TicketActivationResponseHandler a reply built
 * in place.
 */
package app.data.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;

import org.robolectric.Robolectric;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.PurchaseHandler;
import app.startup.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recording a purchase (PurchaseHandler → PurchaseResponseHandler) and an activation (as ActivateTicketHandler does). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndActivationTest {
    /**
     * The ordered ticket. The first test later finds its origin_text, not its origin code, in
     * TRX_TICKETS.ORIGIN.
     */
    private static final String TICKET = "{'tt_id':'11001','origin':'100','destination':'101','via':'0','origin_text':'NEWARK PENN',"
            + "'origin_abbrev_1':'NP','destination_text':'EWR','destination_abbrev_1':'NA','via_text':'','via_abbrev_1':'',"
            + "'ryder_type':'Adult','discount_type':'One Way','activation_state':'1','ticket_amount':'2.00'}";
    /**
     * One card payment. Its paymethod_id and zip come back as PAYMENT_NAME and ZIPCODE in
     * PAYMENT_PROFILES.
     */
    private static final String PAYMENT = "{'payment_type':'2','paymethod_id':'card-1','custid':'c1','zip':'07102','exp':'1229','action_flag':'A','amt':'2.00'}";
    /**
     * A successful reply with one payment result and one ticket, seq_no 5001 under trx_no 700. The
     * tests' queries select on those two numbers, and the other tests build their replies from
     * this one by text replacement.
     */
    private static final String REPLY = "{'data':{'status_code':'0','ticket_version':'3','responselist':[{'payment_type':'2','seq_no':'1',"
            + "'bank_resp_code':'100','transid':'T1','amount':'200','paymethod_id':'card-1','payment_no':'0'}],"
            + "'ticketlist':[{'seq_no':'5001','trx_no':'700','term_no':'9','sale_no':'1','ticket_no':'1','ticket_amount':'200',"
            + "'start_validity':'20000101000000','end_validity':'20991231235959','tt_id':'11001','trx_seq_id':'700-1'}]}}";
    /**
     * Handler on the user database, where purchases are stored.
     */
    private ActionHandlerImpl user;
    /**
     * Handler on the session database, which holds active tickets, activation colours and
     * barcodes.
     */
    private ActionHandlerImpl session;

    @Before
    public void setUp() {
        AppConfig.authToken = "DB_KEY_PLACEHOLDER";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppHelper.setActivity(activity);
        SessionManager.getInstance(activity);
        // The cast passes a null array to the varargs parameter rather than an array holding one
        // null.
        session = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null);
        user = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), activity, AppConfig.authToken);
        ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), activity, AppConfig.authToken);
    }

    private boolean purchase(int payments) throws Exception {
        return purchase(payments, TICKET, REPLY);
    }

    /**
     * The loop adds one copy of PAYMENT per count, so 0 leaves the order with an empty payment
     * list; that is how the failure test breaks the payments step.
     */
    private boolean purchase(int payments, String ticket, String reply) throws Exception {
        Gson gson = new Gson();
        PurchaseHandler handler = new PurchaseHandler();
        handler.purchaseRecord = new RailSelectionViewModel(AppHelper.activity.getApplication());
        handler.purchaseRecord.ticketList.add(gson.fromJson(ticket, PurchaseReqTicket.class));
        for (int i = 0; i < payments; i++) handler.purchaseRecord.paymentList.add(gson.fromJson(PAYMENT, PaymentList.class));
        handler.purchaseRecord.getAmountLiveData().setValue(2.0);
        return PurchaseHandler.processPurchaseResponse(handler, gson.fromJson(reply, PurchaseResponseData.class));
    }

    private JSONArray rows(ActionHandlerImpl db, String sql) {
        JSONArray rows = new JSONArray();
        // Matching rows are added to the array passed in, so an empty array means no row matched.
        db.executeMultiSelectQuery(sql, "", 0, rows);
        return rows;
    }

    @Test
    public void purchaseIsRecordedWithItsTicketPaymentAndCard() throws Exception {
        assertTrue(purchase(1));
        // getJSONObject(0) throws on an empty result, so a missing ticket row fails the test here.
        JSONObject ticket = rows(user, "select TT_ID, ORIGIN, TICKET_STATE, END_VALIDITY from TRX_TICKETS where SEQUENCE_NO = 5001").getJSONObject(0);
        assertEquals("11001", ticket.getString("TT_ID"));
        assertEquals("NEWARK PENN", ticket.getString("ORIGIN"));
        assertEquals("20991231235959", ticket.getString("END_VALIDITY"));
        // Exactly one transaction row exists for trx_no 700.
        assertEquals(1, rows(user, "select * from TRX where TRX_NO = 700").length());
        assertEquals("2", rows(user, "select PAYMENT_TYPE from TRX_PAYMENTS").getJSONObject(0).getString("PAYMENT_TYPE"));
        assertEquals("07102", rows(user, "select ZIPCODE from PAYMENT_PROFILES where PAYMENT_NAME = 'card-1'").getJSONObject(0).getString("ZIPCODE"));
    }

    @Test
    public void purchaseWithAStepFailingRecordsNothing() throws Exception {
        // the reply lists one payment but the order holds none: the payments step fails
        assertFalse(purchase(0));
        // Neither table keeps a row, so the steps that ran before the failing one were not kept
        // either.
        assertEquals(0, rows(user, "select * from TRX_TICKETS").length());
        assertEquals(0, rows(user, "select * from TRX").length());
    }

    @Test
    public void ticketActivatedAtPurchaseGoesToTheSessionWithItsBarcode() throws Exception {
        // a monthly pass comes back already active
        String reply = REPLY.replace("'tt_id':'11001','trx_seq_id':'700-1'}]", "'tt_id':'14701','trx_seq_id':'700-1','mas_activation_id':'9002','activation_time':'20000101000000',"
                + "'deactivation_time':'20991231235959'}],'expiry_time':'20991231235959',"
                + "'next_reauth_time':'20991231000000','activation_details':{'activation_colors':[{'mas_activation_id':'9002','calendar_id':'78'}],"
                + "'barcodes':[{'barcode_id':'9002','barcode':'BC-9002'}],"
                + "'color_calendars':[{'calendar_id':'78','color_band':'6','color_code':'4','start':'20000101000000','end':'20991231235959'}]}");
        // The order and the reply both carry tt_id 14701. The reply gains activation times and
        // activation 9002, with details linking it to barcode BC-9002 and calendar 78.
        assertTrue(purchase(1, TICKET.replace("11001", "14701"), reply));
        // buildQuery answers with a JSON string whose data.result is the barcode row. Its
        // COLOR_CODE 4 comes from calendar 78 through activation 9002's colour entry.
        JSONObject barcode = new JSONObject(session.buildQuery(new JSONObject("{'action':'get_barcode_data','mas_activation_id':'9002'}")))
                .getJSONObject("data").getJSONObject("result");
        assertEquals("BC-9002", barcode.getString("BARCODEDATA"));
        assertEquals("4", barcode.getString("COLOR_CODE"));
    }

    @Test
    public void activationMarksTheTicketAndGivesTheBarcodeScreenItsData() throws Exception {
        assertTrue(purchase(1));
        // The second purchase reuses the reply with 5001 turned into 5002 and 700 into 701. The
        // same replacement also turns trx_seq_id 700-1 into 701-1.
        assertTrue(purchase(1, TICKET, REPLY.replace("5001", "5002").replace("700", "701")));
        // local ids are stamped to the second: keep the two purchases apart
        user.execSQLStatement("update TRX_TICKETS set ACTIVATION_ID = 1 where SEQUENCE_NO = 5002");
        // two tickets activated at once, each under its own activation with its own barcode
        String tk = "{'seq_no':'5001','term_no':'9','mas_activation_id':'9001','deactivation_time':'20991231235959',"
                + "'start_validity':'20000101000000','end_validity':'20991231235959','tt_id':'11001'}";
        // Both ticket entries come from tk, and the second swaps in seq_no 5002 and activation
        // 9003. Both activations share calendar 77, so either barcode gets COLOR_CODE 3.
        JSONObject reply = new JSONObject("{'status_code':'0','expiry_time':'20991231235959','next_reauth_time':'20991231000000',"
                + "'ticketlist':[" + tk + "," + tk.replace("5001", "5002").replace("9001", "9003") + "],"
                + "'activation_details':{'activation_colors':[{'mas_activation_id':'9001','calendar_id':'77'},{'mas_activation_id':'9003','calendar_id':'77'}],"
                + "'barcodes':[{'barcode_id':'9001','barcode':'BC-9001'},{'barcode_id':'9003','barcode':'BC-9003'}],"
                + "'color_calendars':[{'calendar_id':'77','color_band':'5','color_code':'3','start':'20000101000000','end':'20991231235959'}]}}");
        TicketActivationResponseHandler handler = new TicketActivationResponseHandler(AppHelper.activity);
        // context is set on the field as well as passed to the constructor, before the reply is
        // processed.
        handler.context = AppHelper.activity;
        assertTrue(handler.processActiveTicketResponse(reply));

        JSONObject ticket = rows(user, "select TICKET_STATE, MAS_ACTIVATION_ID from TRX_TICKETS where SEQUENCE_NO = 5001").getJSONObject(0);
        // After activation, ticket 5001 shows TICKET_STATE 2 and the activation id from the reply.
        assertEquals("2", ticket.getString("TICKET_STATE"));
        assertEquals("9001", ticket.getString("MAS_ACTIVATION_ID"));
        JSONObject barcode = new JSONObject(session.buildQuery(new JSONObject("{'action':'get_barcode_data','mas_activation_id':'9001'}")))
                .getJSONObject("data").getJSONObject("result");
        assertEquals("BC-9001", barcode.getString("BARCODEDATA"));
        assertEquals("3", barcode.getString("COLOR_CODE"));
        // Ticket 5002 is read straight from ACTIVE_TICKETS. BC-9003 shows it got its own
        // activation's barcode, not the one for 5001.
        assertEquals("BC-9003", rows(session, "select BARCODE from ACTIVE_TICKETS where SEQUENCE_NO = 5002").getJSONObject(0).getString("BARCODE"));
    }
}
