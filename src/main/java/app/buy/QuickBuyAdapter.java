/*
 * Shows earlier purchased tickets as a quick-buy list with section header rows, and turns a tap on
 * a ticket row into a filled purchase state on BuyFragment. getItemViewType splits items into
 * header rows (1) and ticket rows (0), and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either draws a ticket with its product icon or labels a header. A ticket tap
 * copies the ticket's stations, zones and fare-table fields into mPurchaseState according to the
 * product code, then observes the fare details with a TicketListObserver.
 */
package app.buy;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.rail.payment.RailSelectionViewModel;
import app.ui.tickets.TariffFetcher;
import app.startup.AppConfig;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so this adapter and the caller share the same items; adapter positions
     * map one to one onto this list.
     */
    public final List<PurchasedTickets> tickets;
    /**
     * The tap handler casts this to BuyFragment, so it must be one. A null listener makes taps on
     * ticket rows do nothing.
     */
    public final QuickBuyListener listener;

    public QuickBuyAdapter(ArrayList<PurchasedTickets> passengerInfo, QuickBuyListener listener) {
        this.tickets = passengerInfo;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Header items map to 1 and all other items to 0. If reading the item throws, the error is
     * logged and the row falls back to a ticket row.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (tickets.get(position).getHeader()) {
                return 1;
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("QuickBuyViewAdapter", "getItemViewType -  Exception: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Any viewType other than 0 gets a header holder, which matches the two values getItemViewType
     * returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_active_nonactive_list_item, parent, false);
            holder = new TicketViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.section_header_layout, parent, false);
            holder = new SectionDividerViewHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Branches on the holder's view type rather than on the item, so the cast below always
            // matches the layout inflated in onCreateViewHolder.
            if (holder.getItemViewType() == 0) {
                TicketViewHolder ticketHolder = (TicketViewHolder) holder;
                // Kept on the holder so the click handler uses the item bound when the row was
                // tapped, even after the row is recycled.
                ticketHolder.ticket = tickets.get(position);
                ticketHolder.orgDestText.setText(TariffUtils.getTicketTitle(tickets.get(position)));
                ticketHolder.detailsText.setText(TariffUtils.getTicketDescription(tickets.get(position)));
                int id = TariffUtils.getProductCode(tickets.get(position).getTTID());
                // The product code picks the icon. Code 2 gives the bus icon; 3, 8 or 9 give the
                // light-rail icon; 5 gives ic_sp_product. Any other code, including 1 and 6, gives
                // the rail icon.
                int resourceImageLId = 2 == id ? R.drawable.ic_bus_product
                        : 9 == id || 3 == id || 8 == id ? R.drawable.ic_light_rail_product
                        : 5 == id ? R.drawable.ic_sp_product
                        : R.drawable.rail_product_new;
                ticketHolder.leftIcon.setImageResource(resourceImageLId);
                // Resolves the chevron_image attribute from AppTheme. getResourceId returns 0 when
                // the attribute is not set, getDrawable then throws, and the outer catch logs the
                // error.
                TypedArray a = ticketHolder.root.getContext().getTheme().obtainStyledAttributes(
                        R.style.AppTheme,
                        new int[]{R.attr.chevron_image});
                int attributeResourceId = a.getResourceId(0, 0);
                Drawable drawable = ticketHolder.root.getContext().getResources().getDrawable(attributeResourceId);
                ticketHolder.chevronIcon.setImageDrawable(drawable);
                // Quick-buy rows never show an end-of-validity date.
                ticketHolder.validityText.setVisibility(View.GONE);
                ticketHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            PurchasedTickets itemSelected = ticketHolder.ticket;
                            BuyFragment buyFragment = (BuyFragment) listener;
                            XeroxLogger.LogDbg("BuyFragment", " onListItemLister Start");
                            // The progress indicator is turned on before the fare lookup; this
                            // handler never turns it off itself.
                            buyFragment.setProgressVisible(true);
                            int productCode = TariffUtils.getProductCode(itemSelected.getTTID());
                            // Codes 1 and 6 take the rail branch at the bottom, 2 is bus, and 3, 8
                            // and 9 are light rail. Any other code sets no product fields and goes
                            // straight to the fare lookup with whatever state is already there.
                            if (productCode != 1 && productCode != 6) {
                                if (productCode == 2) {
                                    buyFragment.mPurchaseState.productType = 2;
                                    buyFragment.mPurchaseState.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_BUS;
                                    String origin = itemSelected.getORIGIN();
                                    String originAbbrev = itemSelected.getORIGINABBREV1();
                                    String destination = itemSelected.getDESTINATION();
                                    String destinationAbbrev = itemSelected.getDESTINATIONABBREV1();
                                    TariffUtils.getDiscountType(itemSelected.getTTID());
                                    // The fare inputs of the earlier ticket: the fare table is its via code and
                                    // the zones run inclusively from origin to destination zone.
                                    BusRouteRepository.BusRoute busFare = new BusRouteRepository.BusRoute();
                                    busFare.routeId = itemSelected.getVIACODE();
                                    busFare.routeName = itemSelected.getVIA();
                                    busFare.prodId = Integer.toString(productCode);
                                    busFare.originZone = itemSelected.getORIGINCODE();
                                    busFare.destinationZone = itemSelected.getDESTINATIONCODE();
                                    // The zone count is the inclusive span between the two zone
                                    // codes, in either direction. Origin 3 and destination 7 (or 7
                                    // and 3) give |3 − 7| + 1 = 5. Both codes must parse as
                                    // integers.
                                    busFare.zoneCount = Integer.toString(StrictMath.abs(Integer.parseInt(itemSelected.getORIGINCODE())
                                            - Integer.parseInt(itemSelected.getDESTINATIONCODE())) + 1);
                                    // ADDITIONALDATA must hold an integer. Its label starts the
                                    // title, for example "<label> - 5 <zone_s text>".
                                    String zoneLabel = AppHelper.getTrainTypeName(Integer.parseInt(itemSelected.getADDITIONALDATA()));
                                    String title = String.format("%s - %s %s", zoneLabel, busFare.zoneCount,
                                            buyFragment.getString(R.string.zone_s));
                                    buyFragment.mPurchaseState.busFareTableNo = busFare.routeId;
                                    buyFragment.mPurchaseState.busOriginStation = busFare.originZone;
                                    buyFragment.mPurchaseState.busDestinationStation = busFare.destinationZone;
                                    // && binds tighter than ||, so the ticket counts as zone based
                                    // when both names are empty or both abbreviations are empty.
                                    // One empty name on its own is not enough.
                                    if (origin.length() == 0 && destination.length() == 0
                                            || originAbbrev.length() == 0 && destinationAbbrev.length() == 0) {
                                        // Zone based bus ticket without named stops
                                        buyFragment.mPurchaseState.originText = title;
                                        buyFragment.mPurchaseState.zoneBased = true;
                                        buyFragment.mPurchaseState.fareTableInfo = busFare;
                                        // The station codes are nulled so a zone-based purchase
                                        // carries no stop codes from an earlier selection.
                                        buyFragment.mPurchaseState.originStation = null;
                                        buyFragment.mPurchaseState.destinationStation = null;
                                    } else {
                                        // With named stops, the stop names are kept in the text
                                        // fields and the via name becomes the fare's displayName.
                                        // originText still ends up holding the zone title.
                                        buyFragment.mPurchaseState.zoneBased = false;
                                        buyFragment.mPurchaseState.originText = itemSelected.getORIGIN();
                                        buyFragment.mPurchaseState.destinationText = itemSelected.getDESTINATION();
                                        busFare.displayName = itemSelected.getVIA();
                                        buyFragment.mPurchaseState.originText = title;
                                        buyFragment.mPurchaseState.fareTableInfo = busFare;
                                    }
                                } else if (productCode == 3 || productCode == 8 || productCode == 9) {
                                    buyFragment.mPurchaseState.productType = productCode;
                                    // Code 3 maps to NWLR, 8 to HBLR, and 9 to RL.
                                    buyFragment.mPurchaseState.railProductType = productCode == 3
                                            ? TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_NWLR
                                            : productCode == 8 ? TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_HBLR
                                            : TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_RL;
                                    TariffUtils.getDiscountType(itemSelected.getTTID());
                                    // The fare table is the earlier ticket's via code, as getTicketList stores it.
                                    TariffFetcher.TariffInfo lightRailFare = new TariffFetcher.TariffInfo();
                                    lightRailFare.productId = Integer.toString(productCode);
                                    lightRailFare.originCode = itemSelected.getVIACODE();
                                    // Uses the same inclusive zone span as the bus branch; the
                                    // from-zone and to-zone codes go into origin and destination.
                                    lightRailFare.zoneCount = Integer.toString(StrictMath.abs(Integer.parseInt(itemSelected.getORIGINCODE())
                                            - Integer.parseInt(itemSelected.getDESTINATIONCODE())) + 1);
                                    lightRailFare.tariffText = itemSelected.getVIA();
                                    lightRailFare.origin = itemSelected.getORIGINCODE();
                                    lightRailFare.destination = itemSelected.getDESTINATIONCODE();
                                    String zoneLabel = AppHelper.getTrainTypeName(Integer.parseInt(itemSelected.getADDITIONALDATA()));
                                    String title = String.format("%s - %s %s", zoneLabel,
                                            lightRailFare.zoneCount, buyFragment.getString(R.string.zone_s));
                                    buyFragment.mPurchaseState.originText = title;
                                    // Light rail stores its fare as selectedFare, while the bus
                                    // branch uses fareTableInfo.
                                    buyFragment.mPurchaseState.selectedFare = lightRailFare;
                                }
                            } else {
                                // Codes 1 and 6 are both stored as productType 1, so the later
                                // steps treat them alike.
                                buyFragment.mPurchaseState.productType = 1;
                                buyFragment.mPurchaseState.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;
                                // The rail branch copies stations, names, abbreviations and the
                                // via station straight from the ticket, with no zone arithmetic.
                                buyFragment.mPurchaseState.originStation = itemSelected.getORIGINCODE();
                                buyFragment.mPurchaseState.originText = itemSelected.getORIGIN();
                                buyFragment.mPurchaseState.originAbbrev = itemSelected.getORIGINABBREV1();
                                buyFragment.mPurchaseState.destinationStation = itemSelected.getDESTINATIONCODE();
                                buyFragment.mPurchaseState.destinationText = itemSelected.getDESTINATION();
                                buyFragment.mPurchaseState.destinationAbbrev = itemSelected.getDESTINATIONABBREV1();
                                buyFragment.mPurchaseState.viaStation = itemSelected.getVIACODE();
                                buyFragment.mPurchaseState.viaStationName = itemSelected.getVIA();
                                buyFragment.mPurchaseState.viaAbbrev = itemSelected.getVIAABBREV1();
                            }
                            // Runs only after every product field is set. uiCallback is static, so
                            // this fragment replaces any earlier callback. The fare details are
                            // observed with this fragment as lifecycle owner, so the observer is
                            // removed when the fragment is destroyed.
                            buyFragment.mPurchaseState.clearLiveData();
                            RailSelectionViewModel.uiCallback = buyFragment;
                            buyFragment.mPurchaseState.getFareDetails().observe(buyFragment, new TicketListObserver(buyFragment));
                        }
                    }
                });
            } else {
                SectionDividerViewHolder sectionViewHolder = (SectionDividerViewHolder) holder;
                // Header rows take the section header theme colour and use the item's
                // ORIGINABBREV1 as their label.
                sectionViewHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));

                sectionViewHolder.sectionHeader
                        .setText(tickets.get(position).getORIGINABBREV1());
                sectionViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // header rows take no action
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding is logged; the row is left partly bound instead of the
            // list crashing.
            XeroxLogger.LogErr("QuickBuyViewAdapter", "onBindViewHolder -  Exception: " + e.getMessage());
        }

    }

    public interface QuickBuyListener {

    }

    /**
     * Holds the views of a ticket row. They are found once in the constructor, so binding never
     * searches the view tree again.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final AppCompatImageView leftIcon;
        public final AppCompatImageView chevronIcon;
        public final AppCompatTextView validityText;
        public final AppCompatTextView orgDestText;
        public final AppCompatTextView detailsText;

        /**
         * Set on every bind and read by the row's click handler.
         */
        public PurchasedTickets ticket;

        public TicketViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            leftIcon = root.findViewById(R.id.img_item_left);
            orgDestText = root.findViewById(R.id.tv_org_dest_name);
            detailsText = root.findViewById(R.id.tv_ticket_other_details);
            chevronIcon = root.findViewById(R.id.img_chevron);
            validityText = root.findViewById(R.id.tv_end_validity);

        }
    }
}
