/*
 * Supplies ticket lists and activation request data for the My Tickets screens. Active tickets
 * come from the static TicketRepository. Non-active and promotion tickets are read by a SQL query
 * through the handler registered as "db_adapter" into a JSONArray. Rows in those lists that share
 * origin, destination, via code and discount type are gathered into numbered groups and converted
 * to PurchasedTickets with Gson. The static ticketRepository must be set before any list method is
 * called; the fragments do this in onCreateView.
 */
package app.tickets.list;

import android.app.Application;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;

import app.common.utils.AdapterRegistry;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;

import androidx.lifecycle.MutableLiveData;

import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketReqData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationSequenceList;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTicketsViewModel extends HomeBaseViewModel
{
    /**
     * Read and cleared by MyTicketsMainFragment.onPageSelected to decide whether a page reloads.
     */
    public boolean refreshNeeded = false;
    /**
     * Static fields, so they are shared by every instance of this view model in the process.
     */
    public static DeviceEnvParameters deviceEnvParameters;
    public static TicketRepository ticketRepository;

    public MutableLiveData<ArrayList<PurchasedTickets>> activeTickets;
    public MutableLiveData<ArrayList<PurchasedTickets>> nonActiveTickets;
    public String currentTitle = "";
    public String currentSubtitle = "";
    public boolean loadPending = true;

    public MyTicketsViewModel(Application application)
    {
        super(application);
        activeTickets = new MutableLiveData<>();
        nonActiveTickets = new MutableLiveData<>();
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setCurrentSubtitle(String currentSubtitle) {
        this.currentSubtitle = currentSubtitle;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    /**
     * Activation request for the selected tickets; currentTitle and currentSubtitle hold the last
     * known latitude and longitude.
     */
    public ActivateTicketReqData getActivateTicketRequestData(ArrayList<PurchasedTickets> tickets) {
        // Adds one ActivationSequenceList per ticket, in input order, copying terminal number,
        // sequence number, site id and ticket type id. An empty input list yields a request with
        // an empty ticket list.
        ActivateTicketReqData reqData = new ActivateTicketReqData();
        reqData.setTokenId(AppConfig.deviceKey);
        reqData.setUserToken(AppConfig.lastSyncKey);
        reqData.setTrxTime(AppHelper.getNowTimestamp());
        reqData.setLat(currentTitle);
        reqData.setLng(currentSubtitle);
        reqData.setSiteId(AppPrefs.getDeviceSiteId(application));
        ArrayList<ActivationSequenceList> ticketList = new ArrayList<>();
        for (PurchasedTickets ticket : tickets) {
            ActivationSequenceList item = new ActivationSequenceList();
            item.setTermNo(ticket.getTERMINALNO());
            item.setSeqId(ticket.getSEQUENCENO());
            item.setSiteId(ticket.getSITEID());
            item.setTtId(ticket.getTTID());
            ticketList.add(item);
        }
        reqData.setTicketlist(ticketList);
        return reqData;
    }

    public ArrayList<PurchasedTickets> getActiveTickets()
    {
        ArrayList<PurchasedTickets> list = ticketRepository.getActiveTickets();
        nonActiveTickets.setValue(list);

        return list;
    }

    public ArrayList<PurchasedTickets> getNonActiveTickets()
    {
        XeroxLogger.LogInfo("MyTicketsContent", "Enter - getNonActiveTickets");
        ArrayList<PurchasedTickets> list = new ArrayList<>();
        try
        {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            // updateActiveTicketStatus runs before the select, so the query reads the table after
            // that update.
            ticketRepository.updateActiveTicketStatus();
            JSONArray array = new JSONArray();
            String query = new TicketSqlQueries().selectNonActiveTicketsSql;
            // The handler fills array with the result rows, which are read below as JSON objects
            // keyed by column name.
            handler.executeSingleQueryReturnsArray(query, "Success", 0, array);
            // Group numbers start at 1 and rise by one for each ungrouped row that opens a group,
            // so any row grouped here gets GROUP_ID of at least 1.
            int groupId = 1;
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject ticketJson = array.getJSONObject(i);
                Gson gson = new Gson();
                // tickets already placed in a group are skipped
                if (ticketJson.getInt("GROUP_ID") < 1)
                {
                    PurchasedTickets ticket = gson.fromJson(ticketJson.toString(), PurchasedTickets.class);
                    ticket.setGroupID(groupId);
                    ticket.setActiveTicket(false);
                    list.add(ticket);
                    TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticket.getTTID());
                    // group the following tickets with the same route and discount type
                    for (int next = i + 1; next < array.length(); next++)
                    {
                        JSONObject otherJson = array.getJSONObject(next);
                        if (otherJson.getString("ORIGIN_CODE").equalsIgnoreCase(ticketJson.getString("ORIGIN_CODE"))
                                && otherJson.getString("DESTINATION_CODE").equalsIgnoreCase(ticketJson.getString("DESTINATION_CODE"))
                                && otherJson.getString("VIA_CODE").equalsIgnoreCase(ticketJson.getString("VIA_CODE"))
                                && discountType == TariffUtils.getDiscountType(otherJson.getString("TT_ID")))
                        {
                            // Writing the group id back into the JSON row makes the outer loop
                            // skip this row when it reaches it, so the row is not added a second
                            // time.
                            otherJson.put("GROUP_ID", groupId);
                            PurchasedTickets otherTicket = new Gson().fromJson(otherJson.toString(), PurchasedTickets.class);
                            otherTicket.setGroupID(groupId);
                            otherTicket.setActiveTicket(false);
                            list.add(otherTicket);
                        }
                    }
                    groupId++;
                }
            }
        }
        catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, new StringBuilder("getNonActiveTickets - Exception : "), "MyTicketsContent");
        }
        XeroxLogger.LogInfo("MyTicketsContent", "Exit - getNonActiveTickets");
        nonActiveTickets.setValue(list);
        return list;
    }

    public ArrayList<PurchasedTickets> getSpecialPromotionTickets()
    {
        XeroxLogger.LogInfo("MyTicketsContent", "Enter - getSpecialPromotionTickets");
        ArrayList<PurchasedTickets> list = new ArrayList<>();
        try
        {
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            ticketRepository.updateActiveTicketStatus();
            JSONArray array = new JSONArray();
            String query = new TicketSqlQueries().selectSpecialPromotionTicketsSql;
            handler.executeSingleQueryReturnsArray(query, "Success", 0, array);
            // Promotion groups are numbered from 1000, while non-active groups start at 1, so the
            // two numberings stay apart while the non-active list has fewer than 1000 groups.
            int groupId = 1000;
            // Acts as a per-comparison flag: it is set just before a comparison and cleared right
            // after it.
            int skipGrouping = 0;
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject ticketJson = array.getJSONObject(i);
                Gson gson = new Gson();
                // tickets already placed in a group are skipped
                if (ticketJson.getInt("GROUP_ID") < 1)
                {
                    PurchasedTickets ticket = gson.fromJson(ticketJson.toString(), PurchasedTickets.class);
                    ticket.setGroupID(groupId);
                    ticket.setActiveTicket(false);
                    list.add(ticket);
                    TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticket.getTTID());
                    for (int next = i + 1; next < array.length(); next++)
                    {
                        JSONObject otherJson = array.getJSONObject(next);
                        // only promotional tickets are grouped
                        if (discountType != TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP
                                && discountType != TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP)
                        {
                            skipGrouping = 1;
                        }
                        if (otherJson.getString("ORIGIN_CODE").equalsIgnoreCase(ticketJson.getString("ORIGIN_CODE"))
                                && otherJson.getString("DESTINATION_CODE").equalsIgnoreCase(ticketJson.getString("DESTINATION_CODE"))
                                && otherJson.getString("VIA_CODE").equalsIgnoreCase(ticketJson.getString("VIA_CODE"))
                                && discountType == TariffUtils.getDiscountType(otherJson.getString("TT_ID")) && skipGrouping == 0)
                        {
                            otherJson.put("GROUP_ID", groupId);
                            PurchasedTickets otherTicket = new Gson().fromJson(otherJson.toString(), PurchasedTickets.class);
                            otherTicket.setGroupID(groupId);
                            otherTicket.setActiveTicket(false);
                            list.add(otherTicket);
                            skipGrouping = 0;
                        }
                        else
                        {
                            skipGrouping = 0;
                        }
                    }
                    // groupId advances once per opened group, even when that group holds a single
                    // ticket.
                    groupId++;
                }
            }
        }
        catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, new StringBuilder("getNonActiveTickets - Exception : "), "MyTicketsContent");
        }
        XeroxLogger.LogInfo("MyTicketsContent", "Exit - getNonActiveTickets");
        nonActiveTickets.setValue(list);
        return list;
    }
}
