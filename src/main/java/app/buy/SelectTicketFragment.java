/*
 * Lists the fares held in the activity-wide RailSelectionViewModel, shows origin, destination and
 * the running total, and enables the pay button once at least one ticket is chosen. onCreate
 * fetches the shared view model. onCreateView builds the fare list and observes the ticket count
 * and amount. onStart fills the station labels, and onDetach clears the model's live data. The pay
 * button opens PaymentTypeFragment on the back stack.
 */
package app.buy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.R;

import app.common.utils.TariffUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class SelectTicketFragment extends BaseFragment implements FareDetailAdapter.FareDetailListener {

    public static final int NO_VALUE = 0;
    public TextView originText;
    public TextView destText;
    public TextView totalPriceText;
    public RecyclerView fareRecycler;
    public Button payButton;
    public AppCompatImageView destIcon;

    public RailSelectionViewModel purchaseModel;
    /**
     * Recomputed in onCreateView from the fare list; the initial true holds only until that check
     * runs.
     */
    public boolean hasValidTicket = true;


    public ArrayList<FareDetails> fareDetails = new ArrayList<>();
    public HashMap<String, Boolean> fareCache;

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. It is kept in activeDialog.
     */
    public void showMessageDialog(String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        activeDialog = builder.create();
        activeDialog.show();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              @Nullable Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.title_rail_select_tickets));
        screenName = getString(R.string.title_rail_select_tickets);
        View view = inflater.inflate(R.layout.fragment_select_ticket, container, false);
        originText = view.findViewById(R.id.tv_ticket_org);
        destText = view.findViewById(R.id.tv_ticket_dest);
        TextView hourText = view.findViewById(R.id.tv_description);
        fareRecycler = view.findViewById(R.id.rec_view_fare_details);
        totalPriceText = view.findViewById(R.id.tv_total_fare_price);
        payButton = view.findViewById(R.id.bt_payment_select);
        destIcon = view.findViewById(R.id.img_station_dest);
        tintImageViewFromAttr(view, R.id.img_station_org, R.color.colorOrgStation);
        tintImageViewFromAttr(view, R.id.img_station_dest, R.color.colorDestStation);
        tintImageViewFromAttr(view, R.id.img_info, R.color.colorWhite);
        // The pay button starts disabled and half transparent; only the ticket count observer
        // enables it.
        payButton.setEnabled(false);
        payButton.setAlpha(0.5f);
        payButton.setClickable(false);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replaces the content frame and adds the transaction to the back stack, so Back
                // returns to this screen, which still uses the same shared model.
                transaction.replace(R.id.frame_layout, new PaymentTypeFragment(),
                        "paymentFragment");

                transaction.addToBackStack("paymentFragment");
                transaction.commit();
            }
        });

        AppCompatImageView infoImage = view.findViewById(R.id.img_info);
        infoImage.setOnClickListener(new TicketInfoClickListener(this));

        // Takes the view model's list by reference. This relies on onCreate having set
        // purchaseModel, which the fragment lifecycle guarantees before onCreateView.
        fareDetails = purchaseModel.fareList;
        boolean foundValidTicket = false;
        // Only the first fare with ticket sequence 1 decides the result. It counts as valid if its
        // validity pattern lacks "2038", and the loop stops there either way. If no fare has
        // sequence 1, or the list is empty, hasValidTicket is false.
        for (FareDetails details : fareDetails) {

            if (TariffUtils.getTicketSequence(details.getmTicketId()) == 1) {
                if (!details.getValidityPattern().contains("2038")) {
                    foundValidTicket = true;
                }
                break;
            }
        }
        hasValidTicket = foundValidTicket;

        fareRecycler.setHasFixedSize(true);
        fareRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The promotion flag is compared as text, ignoring case. A null promotion takes the plain
        // adapter; the promotion adapter also receives the default product type.
        if (purchaseModel.specialPromotion != null &&
                purchaseModel.specialPromotion.getIsSixflags().equalsIgnoreCase("true")) {

            fareRecycler.setAdapter(new FareDetailAdapter(fareDetails, this,
                    purchaseModel.defaultProductType, true));
        } else {
            fareRecycler.setAdapter(new FareDetailAdapter(fareDetails, this));

        }

        LiveData<Integer> ticketCountLiveData = purchaseModel.getTicketCountLiveData();
        // Observed with the view lifecycle owner, so these observers stop when the view is
        // destroyed and a rebuilt view adds fresh ones. A count above zero enables pay; zero or
        // less disables it again.
        ticketCountLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                int value = (Integer) o;
                if (value > 0) {

                    payButton.setEnabled(true);
                    payButton.setClickable(true);
                    payButton.setAlpha(1f);
                } else {
                    payButton.setEnabled(false);
                    payButton.setClickable(false);
                    payButton.setAlpha(0.5f);
                }
            }
        });
        LiveData<Double> amountLiveData = purchaseModel.getAmountLiveData();
        amountLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Formatted with Locale.US so the decimal separator is always a point: 12.5 shows
                // as "<currency_symbol> 12.50".
                Double price = (Double) o;
                totalPriceText.setText(String.format(Locale.US, "%s %.2f",
                        getString(R.string.currency_symbol), price));
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        originText.setText(purchaseModel.originText);

        String viaStation = purchaseModel.destinationText;
        // The destination line is shown only for product types 1 and 5 with a non-empty
        // destinationText. Otherwise the icon is hidden and the text cleared.
        if ((purchaseModel.productType == 1
                || purchaseModel.productType == 5)
                && (viaStation != null && viaStation.length() >= 1)) {
            destText.setText(purchaseModel.destinationText);
        } else {
            destIcon.setVisibility(View.INVISIBLE);
            destText.setText("");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same model instance that other fragments of that
        // activity get when they ask for it.
        purchaseModel = ViewModelProviders.of(getActivity()).get(RailSelectionViewModel.class);
        fareCache = new HashMap<>();
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the shared model's live values when this fragment leaves its activity.
        purchaseModel.clearLiveData();

    }
}
