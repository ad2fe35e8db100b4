/*
 * Lists light rail fare routes read from the local ticket database and shows a promotional message
 * when the view is first built. onCreate obtains a RailSelectionViewModel scoped to the activity.
 * onCreateView queries fare tables for the current AppConfig.getVersionG4 value, turns each row
 * into a TariffFetcher.TariffInfo and hands the list, with this fragment as listener, to a
 * FareListAdapter. The showPromo flag limits the promo lookup to the first onCreateView of an
 * instance.
 */
package com.ixveno.njtapp.Fragments.LightRail;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.permissions.BaseFragment;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.AppCommuHandler;
import app.startup.AppConfig;
import app.ui.tickets.FareListAdapter;
import app.ui.tickets.TariffFetcher;
import app.common.utils.AdapterRegistry;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class LightRailLinesFragment extends BaseFragment implements FareListAdapter.FareListListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * The activity is the ViewModelProvider owner, so this instance is shared with other fragments
     * of the same activity.
     */
    public RailSelectionViewModel viewModel;
    /**
     * Stays true until the promo step of the first onCreateView finishes, and is cleared whether
     * or not a message was found or shown.
     */
    public boolean showPromo = true;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LightRailLinesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        if (getArguments() != null) {
            getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lrline_list, container, false);
        screenName = getString(R.string.select_route);
        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recyvw_ltrail_lines);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The value is substituted into the query with String.format, so the query text has to
        // carry a matching format placeholder.
        String prcsID = AppConfig.getVersionG4();
        ArrayList<TariffFetcher.TariffInfo> tariffList = null;
        try {
            Object[] args = new Object[2];
            AbstractDbActionHandler dbAction = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), args);
            tariffList = new ArrayList<>();
            JSONArray result = new JSONArray();
            // Matching rows are appended to result as JSON objects, and the loop below reads them
            // back.
            dbAction.executeMultiSelectQuery(String.format(TicketSqlQueries.selectFareTablesByPriceIndex, prcsID),
                    "success", 0, result);
            for (int i = 0; i < result.length(); i++) {
                JSONObject tariffData = result.getJSONObject(i);
                // ROUTE_ID, ROUTE_NAME, PROD_ID and FT_GROUP_ID must all be present, because
                // getString throws for a missing key; the other five fields are passed as empty
                // strings.
                tariffList.add(new TariffFetcher.TariffInfo(
                        tariffData.getString("ROUTE_ID"),
                        tariffData.getString("ROUTE_NAME"),
                        tariffData.getString("PROD_ID"),
                        tariffData.getString("FT_GROUP_ID"), "",
                        "", "", "", ""));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error : getLightRailLines  : "), "LightRailContent");
            // Any failure, including one bad row, throws away the rows already collected, and the
            // adapter is then given null.
            tariffList = null;
        }
        FareListAdapter adapter = new FareListAdapter(tariffList, this);
        recyclerView.setAdapter(adapter);
        if (showPromo) {
            try {
                AppCommuHandler handler = new AppCommuHandler();
                JSONObject promoCommunication = handler.findFirstMessageForModule(getContext(), "Light Rail Product");
                // A null or empty message object means there is no promo, and no dialog is shown.
                if (promoCommunication != null && promoCommunication.length() > 0) {
                    String title_content = promoCommunication.getString("message");
                    String subject_title = promoCommunication.getString("title");
                    // The link is optional: without it a plain dialog shows the title and message,
                    // and with it a link alert adds OK and more-info buttons.
                    String link = promoCommunication.has("link") ? promoCommunication.getString("link") : "";
                    if (link.isEmpty()) {
                        showDialogWithMessage(subject_title, title_content);
                    } else {
                        SpannableStringBuilder sb = new SpannableStringBuilder(title_content);
                        showLinkAlert(subject_title, sb, getString(R.string.dialog_ok), getString(R.string.more_info), link);
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView: Exception "), logTag);
            }
            // This is cleared outside the try, so a failed lookup also counts as shown and is not
            // retried when the view is rebuilt.
            showPromo = false;
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
