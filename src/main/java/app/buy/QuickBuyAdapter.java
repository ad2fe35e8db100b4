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
import app.lightrail.LightRailRepository;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<PurchasedTickets> tickets;
    public final QuickBuyListener listener;

    public QuickBuyAdapter(ArrayList<PurchasedTickets> passengerInfo, QuickBuyListener listener) {
        this.tickets = passengerInfo;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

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
            if (holder.getItemViewType() == 0) {
                TicketViewHolder ticketHolder = (TicketViewHolder) holder;
                ticketHolder.ticket = tickets.get(position);
                ticketHolder.orgDestText.setText(TariffUtils.getTicketTitle(tickets.get(position)));
                ticketHolder.detailsText.setText(TariffUtils.getTicketDescription(tickets.get(position)));
                int id = TariffUtils.getProductCode(tickets.get(position).getTTID());
                int resourceImageLId = 2 == id ? R.drawable.ic_bus_product
                        : 9 == id || 3 == id || 8 == id ? R.drawable.ic_light_rail_product
                        : 5 == id ? R.drawable.ic_sp_product
                        : R.drawable.rail_product_new;
                ticketHolder.leftIcon.setImageResource(resourceImageLId);
                TypedArray a = ticketHolder.root.getContext().getTheme().obtainStyledAttributes(
                        R.style.AppTheme,
                        new int[]{R.attr.chevron_image});
                int attributeResourceId = a.getResourceId(0, 0);
                Drawable drawable = ticketHolder.root.getContext().getResources().getDrawable(attributeResourceId);
                ticketHolder.chevronIcon.setImageDrawable(drawable);
                ticketHolder.validityText.setVisibility(View.GONE);
                ticketHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            PurchasedTickets itemSelected = ticketHolder.ticket;
                            BuyFragment buyFragment = (BuyFragment) listener;
                            XeroxLogger.LogDbg("BuyFragment", " onListItemLister Start");
                            buyFragment.setProgressVisible(true);
                            int productCode = TariffUtils.getProductCode(itemSelected.getTTID());
                            if (productCode != 1 && productCode != 6) {
                                if (productCode == 2) {
                                    buyFragment.purchaseModel.productType = 2;
                                    buyFragment.purchaseModel.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_BUS;
                                    String origin = itemSelected.getORIGIN();
                                    String originAbbrev = itemSelected.getORIGINABBREV1();
                                    String destination = itemSelected.getDESTINATION();
                                    String destinationAbbrev = itemSelected.getDESTINATIONABBREV1();
                                    TariffUtils.getTicketType(itemSelected.getTTID());
                                    if (origin.length() == 0 && destination.length() == 0
                                            || originAbbrev.length() == 0 && destinationAbbrev.length() == 0) {
                                        // Zone based bus ticket without named stops
                                        BusRouteRepository.BusZoneFare busFare = new BusRouteRepository.BusZoneFare();
                                        busFare.userId = AppConfig.getUserId();
                                        busFare.viaCode = itemSelected.getVIACODE();
                                        busFare.via = itemSelected.getVIA();
                                        busFare.additionalData = itemSelected.getADDITIONALDATA();
                                        busFare.productCode = Integer.toString(productCode);
                                        busFare.originCode = itemSelected.getORIGINCODE();
                                        busFare.destinationCode = itemSelected.getDESTINATIONCODE();
                                        busFare.zoneCount = Integer.toString(StrictMath.abs(Integer.parseInt(itemSelected.getORIGINCODE())
                                                - Integer.parseInt(itemSelected.getDESTINATIONCODE())) + 1);
                                        busFare.zoneLabel = AppHelper.getZoneLabel(Integer.parseInt(busFare.additionalData));
                                        String title = String.format("%s - %s %s", busFare.zoneLabel, busFare.zoneCount,
                                                buyFragment.getString(R.string.zone_s));
                                        buyFragment.purchaseModel.originText = title;
                                        buyFragment.purchaseModel.zoneBased = true;
                                        buyFragment.purchaseModel.busZoneFare = busFare;
                                        buyFragment.purchaseModel.originStation = null;
                                        buyFragment.purchaseModel.destinationStation = null;
                                    } else {
                                        buyFragment.purchaseModel.zoneBased = false;
                                        itemSelected.getORIGIN();
                                        itemSelected.getORIGINCODE();
                                        itemSelected.getORIGINABBREV1();
                                        buyFragment.purchaseModel.originText = itemSelected.getORIGIN();
                                        itemSelected.getDESTINATION();
                                        itemSelected.getDESTINATIONCODE();
                                        itemSelected.getDESTINATIONABBREV1();
                                        buyFragment.purchaseModel.destinationText = itemSelected.getORIGIN();
                                        BusRouteRepository.BusZoneFare busFare = new BusRouteRepository.BusZoneFare();
                                        busFare.userId = AppConfig.getUserId();
                                        busFare.viaCode = itemSelected.getVIACODE();
                                        busFare.via = itemSelected.getVIA();
                                        busFare.viaName = itemSelected.getVIA();
                                        busFare.additionalData = itemSelected.getADDITIONALDATA();
                                        busFare.productCode = Integer.toString(productCode);
                                        busFare.originCode = itemSelected.getORIGINCODE();
                                        busFare.destinationCode = itemSelected.getDESTINATIONCODE();
                                        busFare.zoneCount = Integer.toString(StrictMath.abs(Integer.parseInt(itemSelected.getORIGINCODE())
                                                - Integer.parseInt(itemSelected.getDESTINATIONCODE())) + 1);
                                        busFare.zoneLabel = AppHelper.getZoneLabel(Integer.parseInt(busFare.additionalData));
                                        String title = String.format("%s - %s %s", busFare.zoneLabel, busFare.zoneCount,
                                                buyFragment.getString(R.string.zone_s));
                                        buyFragment.purchaseModel.originText = title;
                                        buyFragment.purchaseModel.busZoneFare = busFare;
                                    }
                                } else if (productCode == 3 || productCode == 8 || productCode == 9) {
                                    buyFragment.purchaseModel.productType = productCode;
                                    buyFragment.purchaseModel.railProductType = productCode == 3
                                            ? TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_NWLR
                                            : productCode == 8 ? TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_HBLR
                                            : TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_RL;
                                    TariffUtils.getTicketType(itemSelected.getTTID());
                                    LightRailRepository.LightRailZoneFare lightRailFare = new LightRailRepository.LightRailZoneFare();
                                    lightRailFare.productCode = Integer.toString(productCode);
                                    lightRailFare.viaCode = itemSelected.getVIACODE();
                                    lightRailFare.userId = AppConfig.getUserId();
                                    lightRailFare.zoneCount = Integer.toString(StrictMath.abs(Integer.parseInt(itemSelected.getORIGINCODE())
                                            - Integer.parseInt(itemSelected.getDESTINATIONCODE())) + 1);
                                    lightRailFare.viaName = itemSelected.getVIA();
                                    lightRailFare.via = itemSelected.getVIA();
                                    lightRailFare.originCode = itemSelected.getORIGINCODE();
                                    lightRailFare.destinationCode = itemSelected.getDESTINATIONCODE();
                                    lightRailFare.additionalData = itemSelected.getADDITIONALDATA();
                                    lightRailFare.zoneLabel = AppHelper.getZoneLabel(Integer.parseInt(lightRailFare.additionalData));
                                    String title = String.format("%s - %s %s", lightRailFare.zoneLabel,
                                            lightRailFare.zoneCount, buyFragment.getString(R.string.zone_s));
                                    buyFragment.purchaseModel.originText = title;
                                    buyFragment.purchaseModel.lightRailZoneFare = lightRailFare;
                                }
                            } else {
                                buyFragment.purchaseModel.productType = 1;
                                buyFragment.purchaseModel.railProductType = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;
                                buyFragment.purchaseModel.originCode = itemSelected.getORIGINCODE();
                                buyFragment.purchaseModel.originText = itemSelected.getORIGIN();
                                buyFragment.purchaseModel.originAbbrev = itemSelected.getORIGINABBREV1();
                                buyFragment.purchaseModel.destinationCode = itemSelected.getDESTINATIONCODE();
                                buyFragment.purchaseModel.destinationText = itemSelected.getDESTINATION();
                                buyFragment.purchaseModel.destinationAbbrev = itemSelected.getDESTINATIONABBREV1();
                                buyFragment.purchaseModel.viaCode = itemSelected.getVIACODE();
                                buyFragment.purchaseModel.via = itemSelected.getVIA();
                                buyFragment.purchaseModel.viaAbbrev = itemSelected.getVIAABBREV1();
                            }
                            buyFragment.purchaseModel.clearLiveData();
                            RailSelectionViewModel.activeFragment = buyFragment;
                            buyFragment.purchaseModel.getFareDetails().observe(buyFragment, new BuyFareObserver(buyFragment));
                        }
                    }
                });
            } else {
                SectionDividerViewHolder sectionViewHolder = (SectionDividerViewHolder) holder;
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
            XeroxLogger.LogErr("QuickBuyViewAdapter", "onBindViewHolder -  Exception: " + e.getMessage());
        }

    }

    public interface QuickBuyListener {

    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final AppCompatImageView leftIcon;
        public final AppCompatImageView chevronIcon;
        public final AppCompatTextView validityText;
        public final AppCompatTextView orgDestText;
        public final AppCompatTextView detailsText;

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
