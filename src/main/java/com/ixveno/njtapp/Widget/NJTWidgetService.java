/*
 * Supplies the rows of the ticket widget's list. The service hands each bind a WidgetItemsFactory.
 * When the provider notifies a data change, the factory's onDataSetChanged loads active tickets
 * from TicketRepository. If SessionManager reports the database not ready, it first runs a
 * database key check. getViewAt turns each ticket into a row with a title, validity text, product
 * icon and a fill-in intent carrying the ticket as JSON. If the task is removed, the service
 * schedules its own restart through AlarmManager.
 */
package com.ixveno.njtapp.Widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import com.google.gson.Gson;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.SessionManager;
import app.tickets.list.TicketRepository;

import java.util.ArrayList;

import org.json.JSONObject;

public final class NJTWidgetService extends RemoteViewsService {
    public static final String LOG_TAG = NJTWidgetService.class.getSimpleName();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call gets a new factory built over the application context rather than this
        // service.
        return new WidgetItemsFactory(getApplicationContext());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        XeroxLogger.LogDbg(LOG_TAG, "Enter - onTaskRemoved");
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        // Request code 1 and an explicit intent to this class identify the restart; before Android
        // 12, FLAG_ONE_SHOT lets the PendingIntent be used only once.
        PendingIntent restartServicePI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?
                PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getService(
                        getApplicationContext(), 1, restartService,
                        PendingIntent.FLAG_ONE_SHOT);

        // Restart the service one second after it has been killed

        AlarmManager alarmService =
                (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so if it is asleep the restart waits until it
        // next wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000, restartServicePI);

    }

    /**
     * This is the factory that will provide data to the collection widget.
     */
    public static class WidgetItemsFactory implements RemoteViewsFactory {
        // 1 - List of the tickets shown in the widget
        public ArrayList<PurchasedTickets> tickets = new ArrayList<>();
        /**
         * Application context passed from onGetViewFactory; it also feeds the key update and
         * AppHelper.appContext.
         */
        public final Context context;

        /* Initialize context in the constructor */
        public WidgetItemsFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
            // Nothing to do
        }

        @Override
        public void onDataSetChanged() {
            XeroxLogger.LogDbg(LOG_TAG, "  RemoteViews onDataSetChanged");
            // Cleared first so an early return below leaves the widget with no rows, which shows
            // the provider's empty view.
            tickets.clear();
            if (!SessionManager.dbReady) {
                AdapterRegistry adapterRegistry = new AdapterRegistry();
                // When this check returns true the list stays empty and neither the key update nor
                // the ticket load runs.
                if (AppHelper.canProceedWithDeviceAuth(context)) {
                    tickets.clear();
                    return;
                }
                // update the database with new dbkey
                updateDataBaseKey(context);
            }
            // Get all the active tickets
            tickets = TicketRepository.getInstance().getActiveTicketsFiltered();
        }

        private void updateDataBaseKey(Context context) {
            XeroxLogger.LogDbg(LOG_TAG, "Enter - updateDataBaseKey");
            // update the database with new dbkey
            final String fromSqlite = "select OLD_DBKEY,NEW_DBKEY from DBKEYS";
            try {
                JSONObject arguments = new JSONObject();
                String alias = "db_session";
                // The db_session handler runs the DBKEYS query, and the code then reads OLD_DBKEY
                // and NEW_DBKEY from arguments, so the query is expected to fill that object.
                ActionHandler adapter = ActionHandlerFactory.getHandler(
                        AdapterRegistry.serviceClassMap.get(alias),
                        null);
                adapter.executeSingleQueryReturnsJsonObject(fromSqlite,
                        "", 0,
                        arguments);
                String oldDBKey = "";
                String newDBKey = "";
                // If arguments is still empty, both keys keep their initial values, compare equal,
                // and the else branch runs.
                if (arguments.length() > 0) {
                    oldDBKey = arguments.getString("OLD_DBKEY");
                    newDBKey = arguments.getString("NEW_DBKEY");
                }
                // Differing keys mean a re-key. Handlers are opened with the old key, then each is
                // updated to the new key in the order db_adapter, db_start, db_read_ticket. Only
                // after that does authToken switch and the key-received flag become Y.
                if (!oldDBKey.equalsIgnoreCase(newDBKey)) {
                    // re-key the databases with the new dbkey
                    AppConfig.authToken = oldDBKey;
                    ActionHandler installhandler =
                            ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_adapter"),
                                    new Object[]{context, oldDBKey});
                    ActionHandler startHandler =
                            ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_start"),
                                    new Object[]{context, oldDBKey});
                    ActionHandler processHandler =
                            ActionHandlerFactory.getProcessor(
                                    AdapterRegistry.serviceClassMap.get("db_read_ticket"),
                                    new Object[]{context, oldDBKey});
                    // An exception in any of these three calls jumps to the catch, leaving
                    // authToken at the old key and the flag unchanged.
                    installhandler.executeUpdate(newDBKey);
                    startHandler.executeUpdate(newDBKey);
                    processHandler.executeUpdate(newDBKey);
                    AppConfig.authToken = newDBKey;
                    AppPrefs.setDbKeyReceived(context, "Y");
                } else {
                    // Equal keys skip the re-key; authToken is set to the stored key and the same
                    // three handlers are built with it.
                    AppConfig.authToken = oldDBKey;
                    ActionHandler installHandler =
                            ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_adapter"),
                                    new Object[]{context, oldDBKey});
                    ActionHandler startHandler =
                            ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_start"),
                                    new Object[]{context, oldDBKey});
                    ActionHandler processHandler =
                            ActionHandlerFactory.getProcessor(
                                    AdapterRegistry.serviceClassMap.get("db_read_ticket"),
                                    new Object[]{context, oldDBKey});
                }
            } catch (Exception dbException) {
                // Errors are logged and swallowed, so onDataSetChanged goes on to load tickets
                // afterwards.
                dbException.printStackTrace();
                CommonUtils.logDebugMessage(dbException, new StringBuilder().append("updateDataBaseKey DBException: "), LOG_TAG);
            }
            XeroxLogger.LogDbg(LOG_TAG, "Exit - updateDataBaseKey");
        }

        @Override
        public void onDestroy() {
            tickets.clear();
        }

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            XeroxLogger.LogDbg(LOG_TAG, "  RemoteViews getViewAt");
            // Guards against a position past the current list; returning getLoadingView's null
            // makes the host show its default loading view.
            if (position >= getCount()) {
                return getLoadingView();
            }

            PurchasedTickets ticket = tickets.get(position);
            // Sets the shared static AppHelper.appContext to this factory's context before the
            // TariffUtils calls below.
            AppHelper.appContext = context;
            // 2 - Construct a RemoteViews item based on the app widget item XML file, and set the
            // text based on the position.
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_item);
            String timeToDisplay;
            // Promotional tickets show a ticket title and validity text; others show a route
            // description and ticket description.
            if (TariffUtils.isPromotionalTicket(ticket.getTTID())) {
                rv.setTextViewText(R.id.tv_org_dest_name, TariffUtils.
                        getTicketTitle(ticket));
                timeToDisplay = TariffUtils.getValidityText(ticket);
            } else {
                rv.setTextViewText(R.id.tv_org_dest_name, TariffUtils.
                        getRouteDescription(ticket));
                timeToDisplay = TariffUtils.getTicketDescription(ticket);
            }
            rv.setTextViewText(R.id.tv_ticket_other_details, timeToDisplay);
            int productType = TariffUtils.getProductCode(ticket.getTTID());
            // Product code picks the icon: 2 gives the bus icon, 3, 8 or 9 light rail, 5 the sp
            // icon, and anything else rail. For example, code 8 yields ic_light_rail_product.
            rv.setImageViewResource(R.id.img_item_left,
                    (2 == productType) ? R.drawable.ic_bus_product :
                            (9 == productType || 3 == productType || 8 == productType) ?
                                    R.drawable.ic_light_rail_product :
                                    (5 == productType) ? R.drawable.ic_sp_product :
                                            R.drawable.rail_product_new
            );

            // 3 - Next, set a fill-intent, which will be used to fill in the pending intent template
            Intent ticketIntent = new Intent();
            Gson gson = new Gson();
            // The ticket is serialized with Gson here and parsed back with Gson in the provider's
            // LIST_ITEM_CLICKED_ACTION case, so both sides must agree on the fields of
            // PurchasedTickets.
            String purchasedTicket = gson.toJson(ticket);
            ticketIntent.putExtra("purchasedTicket", purchasedTicket);
            // The same fill-in goes on all three child views, so a tap on any of them merges the
            // ticket into the provider's click template.
            rv.setOnClickFillInIntent(R.id.img_item_left, ticketIntent);
            rv.setOnClickFillInIntent(R.id.tv_org_dest_name, ticketIntent);
            rv.setOnClickFillInIntent(R.id.tv_ticket_other_details, ticketIntent);
            // 4 - Return the RemoteViews object.
            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            // No custom loading view
            XeroxLogger.LogDbg(LOG_TAG, "  RemoteViews getLoadingView");
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Treat all items in the list as the same type
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so an item's id is its index in the list loaded by the
            // latest onDataSetChanged.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
