/*
 * Fragment that shows the ticket-buying menu. It builds the menu from product rows stored locally,
 * or, when none are stored, from rows fetched by a GetProductsTask and handed to navigate. Both
 * paths sort the rows by numeric product id and drop product 5 when the special-promotion pref is
 * "0". A product click goes through openPurchaseScreen, which writes the product type into the
 * activity-scoped RailSelectionViewModel and swaps in the next screen. onCreate also clears
 * earlier payment state and runs a one-time rewrite of saved bus favourites.
 */
package app.buy;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.busroute.ui.BusPurchaseOptionsFragment;
import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.BusStop;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.zallelix.map.WalletViewModel;
import app.favorites.FavoriteStationContent;
import app.favorites.FavoriteStationContent.FavoriteItem;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.products.ProductAdapter;
import app.products.ProductItem;
import app.rail.origin.RailOriginFragment;
import app.rail.origin.SpecialPromotionsFragment;
import app.rail.payment.RailPaymentView;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.ApiRequestType;
import app.request.handler.AppCommuHandler;
import app.request.handler.GetProductsTask;
import app.startup.AppConfig;
import androidx.lifecycle.ViewModelProvider;
import app.tickets.list.TicketRepository;
import app.ui.account.GenericFragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.Fragments.LightRail.LightRailLinesFragment;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyFragment extends BaseFragment implements RailPaymentView, ProductAdapter.OnItemClickListener, UiActionCallback, QuickBuyAdapter.QuickBuyListener {

    /**
     * Built in onAttach and set to null in onDetach; it is passed to each ProductAdapter so row
     * clicks reach openPurchaseScreen.
     */
    public ProductAdapter.OnItemClickListener listener;

    public RecyclerView recyclerView;
    public RecyclerView quickBtmBuyRecycler;
    public ArrayList<ProductItem> productItems;
    /**
     * Shared with the purchase screens that follow, because onCreate obtains it from the activity
     * rather than this fragment; openPurchaseScreen writes the product type into it before
     * navigating.
     */
    public RailSelectionViewModel mPurchaseState;

    /**
     * While true, onCreateView looks up and shows the first "Buy Tickets" message and then sets it
     * false, so later view creations of the same fragment instance skip the message.
     */
    public boolean isPromoConsumed = true;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public void showDialog(final String title, final String msg) {

        try {
            // Hidden first, so a running progress indicator does not stay on screen behind either
            // dialog.
            setProgressVisible(false);
            if (title.equalsIgnoreCase(getString(R.string.app_update_title))) {
                showUpdateAlert();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(title);
                builder.setMessage(msg);
                // With cancel disabled, the OK button is the only way to close the dialog.
                builder.setCancelable(false);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                // Kept in activeDialog rather than a local, so the dialog stays reachable after
                // this method returns.
                activeDialog = builder.create();

                activeDialog.show();
            }
        } catch (Exception ex) {
            XeroxLogger.LogErr("BuyFragment", ex.getMessage());
        }

    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public BuyFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stores the activity that onCreate and onCreateView later read back as
        // AppHelper.activity.
        AppHelper.setActivity(getActivity());
        // A signed-out user is sent to GenericFragment, added to the back stack; the method does
        // not return early, so the click listener below is still built.
        if (!AppConfig.isSignedIn) {
            GenericFragment ldf = new GenericFragment();
            FragmentManager mFragmentManager = null;
            FragmentTransaction mFragmentTransaction = null;
            mFragmentManager = getActivity().getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();

            mFragmentTransaction.replace(R.id.frame_layout, ldf, null);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        }

        // Delegates to openPurchaseScreen, the same target as this class's own onItemClick.
        listener = new ProductAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                openPurchaseScreen(position);
            }
        };
    }

    /**
     * Handles only the values 1, 2, 3 and 5; any other value does nothing. Each handled case
     * replaces frame_layout under its own tag and adds to the back stack, so Back returns to this
     * menu.
     */
    public final void openPurchaseScreen(int position) {

        FragmentManager mFragmentManager = null;
        FragmentTransaction mFragmentTransaction = null;
        BaseFragment pf = null;

        switch (position) {
            case 1:
                RailOriginFragment railFragment = new RailOriginFragment();
                // Set before the transaction so the rail origin screen reads a rail purchase from
                // the shared view model.
                mPurchaseState.productType = 1;
                mPurchaseState.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;
                mFragmentManager = getActivity().getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.frame_layout, railFragment, "railpurchase");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
                break;
            case 2:
                mPurchaseState.productType = 2;
                mPurchaseState.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_BUS;
                pf = new BusPurchaseOptionsFragment();

                mFragmentManager = getActivity().getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.frame_layout, pf, "buspurchaseoptions");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
                break;

            // Leaves mPurchaseState untouched, so productType keeps whatever value was there
            // before.
            case 3:
                pf = new LightRailLinesFragment();
                mFragmentManager = getActivity().getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.frame_layout, pf, "lightraillines");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
                break;

            case 5:
                // Only productType changes here; railProductType keeps its previous value.
                mPurchaseState.productType = 5;
                pf = new SpecialPromotionsFragment();
                mFragmentManager = getActivity().getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.frame_layout, pf, "specialpromotion");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scoped to this fragment, unlike the two activity-scoped view models below, and assigned
        // before super.onCreate runs.
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        super.onCreate(savedInstanceState);
        // Obtained through the activity, so the state outlives this fragment. Payment selections,
        // the promo code and specialPromotion are cleared every time this screen is created.
        mPurchaseState = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        WalletViewModel mWalletModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);
        // Cleared on every creation so a new purchase does not inherit a payment, promo code or
        // promotion left in the shared view model.
        mPurchaseState.clearPayments();
        mPurchaseState.promoDetails = null;
        mPurchaseState.specialPromotion = null;
        DBCommonUtils.getInstance(getActivity()).fetchGroupInformation(AppConfig.userName);

        // One-time upgrade: store the route code alongside each saved bus origin/destination favourite
        if (AppPrefs.getStringPref(AppHelper.activity, "fav_bus_org_dest_purchase_upgraded").equalsIgnoreCase("1")) {
            // Runs only while the pref reads "1"; writing "2" at the end stops it from running
            // again.
            FavoriteStationContent favStation = new FavoriteStationContent();

            // Each favourite's favInfo is a JSON string that must contain "route_name".
            ArrayList<FavoriteItem> savedRouteRecords = favStation.getFavStationsForModule("BusOrgDestPurchase");

            XeroxLogger.LogDbg("BuyFragment", CommonUtils.newBuilder(" BusOrgDestPurchase  favs data has to be updated").append(savedRouteRecords.size()).toString());

            BusRouteRepository repository = new BusRouteRepository();
            List<BusStop> busStationItemList = repository.getOriginStationsWithFavoritesFor(AppConfig.getVersionG4());

            XeroxLogger.LogDbg("BuyFragment", CommonUtils.newBuilder(" BusOrgDestPurchase  busStationItemList size").append(busStationItemList.size()).toString());

            // For each favourite, the first stop whose name equals route_name, ignoring case,
            // supplies a "code" field, and the JSON is written back under the favourite's refId.
            // Example: {"route_name":"Main"} with a stop named "MAIN" coded "M1" becomes
            // {"route_name":"Main","code":"M1"}. Favourites with no matching stop are left as they
            // are.
            if (savedRouteRecords.size() > 0) {
                for (int i = 0; i < savedRouteRecords.size(); i++) {

                    FavoriteItem favitem = savedRouteRecords.get(i);

                    String ridesString = favitem.favInfo;
                    JSONObject routeJson = null;
                    try {
                        routeJson = new JSONObject(ridesString);
                        String routeName = routeJson.getString("route_name");

                        if (busStationItemList.size() > 0) {

                            for (int j = 0; j < busStationItemList.size(); j++) {

                                BusStop stopitem = busStationItemList.get(j);

                                if (routeName.equalsIgnoreCase(stopitem.name)) {
                                    routeJson.put("code", stopitem.code);
                                    XeroxLogger.LogDbg("BuyFragment", " saved route name " + routeName + " code is " + stopitem.code);
                                    favStation.insertStationRecord(routeJson.toString(), favitem.refId);
                                    break;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed favourite is skipped and the loop goes on with the next one.
                        // The pref still becomes "2", so it is never retried.
                        e.printStackTrace();
                    }
                }
            }

            AppPrefs.putString(AppHelper.activity, "fav_bus_org_dest_purchase_upgraded", "2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        // onStart replaces this with a different title.
        screenName = getString(R.string.title_buy);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_buy, container, false);


        DBCommonUtils db = DBCommonUtils.getInstance(AppHelper.activity);
        JSONArray products = db.getStoredProducts();
        // With no stored rows, productItems stays as it was (null on first creation), no adapter
        // is set, and onStart fetches the products.
        if (products != null && products.length() > 0) {
            try {
                // A TreeMap keyed by Integer orders the rows numerically and keeps the last name
                // for a repeated id. Ids "10", "2", "1" show as 1, 2, 10. A non-numeric id throws
                // NumberFormatException, which the catch below logs. The list is only filled after
                // the loop, so it stays empty and onStart then fetches.
                Map<Integer, String> products1 = new TreeMap<>();
                productItems = new ArrayList<ProductItem>();


                String  isPromoEnabled =  AppPrefs.getStringPref(getActivity(), "enable_specialpromo");


                for (int i = 0; i < products.length(); i++) {
                    JSONObject item = products.getJSONObject(i);
                    String productId = item.getString("PRODUCT_ID");
                    String lName = item.getString("PRODUCT_LONG_NAME");


                    // Product 5 is hidden only when the pref is exactly "0", ignoring case.
                    if(productId.equalsIgnoreCase("5") && isPromoEnabled.equalsIgnoreCase("0"))
                    {

                    }
                    else
                    {
                        products1.put(Integer.valueOf(productId), lName);
                    }

                }
                for (Map.Entry<Integer, String> entry : products1.entrySet()) {
                    ProductItem productItem = new ProductItem(entry.getValue(), entry.getKey());
                    productItems.add(productItem);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, "setProductsData: Exception ", "BuyFragment");
            }
        }

        db.performTariffUpdate();


        recyclerView = (RecyclerView) view.findViewById(R.id.product_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without items the list has no adapter here; navigate sets one once fetched products
        // arrive.
        if (productItems != null && productItems.size() > 0)
            recyclerView.setAdapter(new ProductAdapter(productItems, listener));
        TicketRepository mtc = TicketRepository.getInstance();
        ArrayList<PurchasedTickets> mPurchaseTickets = mtc.getTicketsForQuickBuy();

        // The quick-buy section appears only when earlier tickets exist. Otherwise it is made
        // INVISIBLE, which hides it but keeps its layout space.
        if (mPurchaseTickets.size() > 0) {

            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layout_dv_inside_fav_container);
            constraintLayout.setVisibility(View.VISIBLE);
            quickBtmBuyRecycler = (RecyclerView) view.findViewById(R.id.recycler_quick_buy);
            quickBtmBuyRecycler.setVisibility(View.VISIBLE);

            quickBtmBuyRecycler.setHasFixedSize(true);
            quickBtmBuyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            quickBtmBuyRecycler.setAdapter(new QuickBuyAdapter(mPurchaseTickets,this));
        } else {
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layout_dv_inside_fav_container);
            quickBtmBuyRecycler = (RecyclerView) view.findViewById(R.id.recycler_quick_buy);
            constraintLayout.setVisibility(View.INVISIBLE);
            quickBtmBuyRecycler.setVisibility(View.INVISIBLE);
        }


        if (isPromoConsumed) {

            try {
                AppCommuHandler commuHandler = new AppCommuHandler();
                // Looks up the first message filed under the "Buy Tickets" module; a null or empty
                // object shows nothing.
                JSONObject promoMsg = commuHandler.findFirstMessageForModule(getContext(), "Buy Tickets");

                if (promoMsg != null && promoMsg.length() > 0) {
                    String alertMessage = promoMsg.getString("message");
                    String alertTitle = promoMsg.getString("title");
                    String alertLinkUrl = "";
                    // The link is optional. Without one a plain dialog is shown; with one, a
                    // dialog with OK and "more info" buttons carries the URL.
                    if (promoMsg.has("link"))
                        alertLinkUrl = promoMsg.getString("link");

                    if (alertLinkUrl.isEmpty()) {
                        showDialogWithMessage(alertTitle, alertMessage);
                    } else {

                        showLinkAlert(alertTitle, new SpannableStringBuilder(alertMessage), getString(R.string.dialog_ok), getString(R.string.more_info), alertLinkUrl);

                    }

                }

            } catch (Exception e) {

                CommonUtils.logErrorMessage(e, "onCreateView: Exception ", "BuyFragment");

            }
            // Cleared even when no message was found or an exception was logged, so the lookup
            // runs once per fragment instance.
            isPromoConsumed = false;
        }
        return view;
    }

    @Override
    public void onStart() {
        // Assigned before super.onStart, so this title is already in screenName when the base
        // class's onStart runs.
        screenName = getString(R.string.title_Buy_tickets);
        super.onStart();

        // Fetches when the list is null or empty, which covers both no stored rows and a failed
        // parse in onCreateView. The progress indicator stays up until navigate hides it.
        if (productItems == null || productItems.size() < 1) {
            setProgressVisible(true);
            GetProductsTask task = new GetProductsTask();
            task.context = getContext();
            // A static field, so the callback target is shared by every GetProductsTask rather
            // than set on this one task.
            GetProductsTask.listener = this;

            task.execute();
        }
    }

    @Override
    public void onItemClick(int position, View v) {

        Log.i("devuser", " Clicked on Item " + position);
        openPurchaseScreen(position);
    }

    @Override
    public void navigate(int uiDestination, String title, JSONObject items) {
        Map<Integer, String> products = new TreeMap<>();
        setProgressVisible(false);
        try {
            JSONArray result = items.getJSONArray("result");
            productItems = new ArrayList<ProductItem>();

            String  isPromoEnabled =  AppPrefs.getStringPref(getActivity(), "enable_specialpromo");

            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.getJSONObject(i);
                String productId = item.getString("PRODUCT_ID");
                String lName = item.getString("PRODUCT_LONG_NAME");
                String appText = item.getString("APP_TEXT_ID");

                if(productId.equalsIgnoreCase("5") && isPromoEnabled.equalsIgnoreCase("0"))
                {

                }
                else
                {
                    products.put(Integer.valueOf(productId), lName);
                }

            }
            for (Map.Entry<Integer, String> entry : products.entrySet()) {
                ProductItem productItem = new ProductItem(entry.getValue(), entry.getKey());
                productItems.add(productItem);
            }
            // Replaces any adapter set in onCreateView with one built from the fetched rows.
            recyclerView.setAdapter(new ProductAdapter(productItems, listener));
        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("BuyFragment", ex.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the listener, whose callback points back into this fragment, once the fragment is
        // detached; onAttach builds a new one.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUiAction(int uiDestination, ApiRequestType requestType, JSONObject response) {

    }

}
