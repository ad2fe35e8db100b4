/*
 * Drives the home-screen widget that lists active tickets. onUpdate wires each widget instance to
 * NJTWidgetService as its list adapter and attaches two broadcast PendingIntents back to this
 * provider: one for the refresh button and one template for list-item clicks. onReceive answers
 * those broadcasts, and the update broadcast from sendRefreshBroadcast, by asking AppWidgetManager
 * to re-query the list. That re-query reaches the factory's onDataSetChanged. A click that carries
 * an unexpired ticket also opens the app with that ticket's JSON.
 */
package com.ixveno.njtapp.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import com.google.gson.Gson;
import app.common.utils.AppHelper;

public class NJTWidgetProvider extends AppWidgetProvider {

    public static final String REFRESH_WIDGET_ACTION = "REFRESH_WIDGET_ACTION";
    public static final String LIST_ITEM_CLICKED_ACTION = "LIST_ITEM_CLICKED_ACTION";
    public static final String LOG_TAG = NJTWidgetProvider.class.getSimpleName();

    public NJTWidgetProvider() {
    }

    /**
     * The intent carries no widget id array, so the base class does not call onUpdate for it;
     * instead the ACTION_APPWIDGET_UPDATE case in onReceive refreshes the list of every instance.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(context, NJTWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super handles the standard widget broadcasts first, such as calling onUpdate when an
        // update intent includes widget ids; the custom actions are handled by the switch below.
        super.onReceive(context, intent);
        XeroxLogger.LogDbg(LOG_TAG, "onUpdate before the intent.getAction() " + intent.getAction());
        // Falls back to INVALID_APPWIDGET_ID when the extra is absent, as on sendRefreshBroadcast
        // intents, whose case does not use this id.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        final AppWidgetManager instance = AppWidgetManager.getInstance(context);
        switch (intent.getAction()) {
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                instance.notifyAppWidgetViewDataChanged(
                        instance.getAppWidgetIds(new ComponentName(context, NJTWidgetProvider.class)),
                        R.id.widget_active_tickets_list);
                break;
            case REFRESH_WIDGET_ACTION:
                instance.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_active_tickets_list);
                break;
            case LIST_ITEM_CLICKED_ACTION:
                instance.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_active_tickets_list);
                // The JSON comes from the fill-in intent set in NJTWidgetService's getViewAt,
                // which is merged into the click template on tap.
                String purchasedTicket = intent.getStringExtra("purchasedTicket");
                Gson gson = new Gson();
                if (purchasedTicket != null) {
                    PurchasedTickets ticket = gson.fromJson(purchasedTicket, PurchasedTickets.class);
                    // The app opens only for a ticket whose activation end time is set and passes
                    // AppHelper.isNotExpired; otherwise the tap just refreshes the list.
                    if (ticket.getACTIVATIONENDTIME() != null && AppHelper.isNotExpired(ticket.getACTIVATIONENDTIME())) {
                        Intent launchIntent = context.getPackageManager().
                                getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.putExtra("purchasedTicketData", purchasedTicket);
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context rather than an activity.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(launchIntent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // loop through all the instances of our widget, updating as necessary
        for (int i : appWidgetIds) {
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);
            XeroxLogger.LogDbg(LOG_TAG, "onUpdate before the setEmptyView");
            remoteViews.setEmptyView(R.id.widget_active_tickets_list, R.id.empty_view);
            // set up our intent to launch the widget service
            Intent adapterIntent = new Intent(context, NJTWidgetService.class);
            // specify which appwidget we're updating
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            // Intent equality ignores extras. Encoding the intent, widget id included, into its
            // data URI keeps each instance's adapter intent distinct, so each instance gets its
            // own factory.
            adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // set up the collection
            remoteViews.setRemoteAdapter(R.id.widget_active_tickets_list, adapterIntent);

            Intent refreshWidget = new Intent(context, NJTWidgetProvider.class);
            refreshWidget.setAction(REFRESH_WIDGET_ACTION);
            refreshWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            refreshWidget.setData(Uri.parse(refreshWidget.toUri(Intent.URI_INTENT_SCHEME)));
            // Every refresh PendingIntent uses request code 0, so the distinct data URI is what
            // keeps one per widget instead of one shared intent for all instances.
            PendingIntent refreshPendingIntent =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.getBroadcast(context, 0, refreshWidget, PendingIntent.FLAG_IMMUTABLE) :
                            PendingIntent.getBroadcast(context, 0, refreshWidget, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.refresh_button,
                    refreshPendingIntent);

            Intent onClickWidget = new Intent(context, NJTWidgetProvider.class);
            onClickWidget.setAction(LIST_ITEM_CLICKED_ACTION);
            onClickWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i);
            // The data comes from the adapter intent's URI, which also encodes this widget's id,
            // keeping each instance's click template separate.
            onClickWidget.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // On Android 12 and up the template must be mutable so the system can merge each
            // item's fill-in extras into it.
            PendingIntent clickPendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?
                    PendingIntent.getBroadcast(context, 0, onClickWidget, PendingIntent.FLAG_MUTABLE) :
                    PendingIntent.getBroadcast(context, 0, onClickWidget, PendingIntent.FLAG_UPDATE_CURRENT);

            remoteViews.setPendingIntentTemplate(R.id.widget_active_tickets_list,
                    clickPendingIntent);
            appWidgetManager.updateAppWidget(i, remoteViews);
        }
    }
}
