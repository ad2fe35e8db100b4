/*
 * Confirms that a travel alert was saved, naming the alert type passed in the "param_alert_info"
 * argument, and offers two next steps. Each button first pops the back stack down to and including
 * the "fragment_tag_my_transit_alert" entry, which clears the alert-creation screens. It then adds
 * either MyAlertsFragment or a ProductListFragment in transit-alerts mode under that same tag. The
 * buttons are found in onCreateView and get their listeners in onStart, which runs after it.
 */
package app.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.schedules.ProductListFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public class SubscribeCompleteFragment extends BaseFragment {

    public static final int REQUEST_CODE = 0;
    public Button viewAlertsButton;
    public Button addAlertButton;
    public TextView alertInfoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = true;
        super.onCreate(savedInstanceState);
        RailSelectionViewModel switcherViewModer;
        screenName = getString(R.string.travel_alerts_saved);

        switcherViewModer = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        screenName = getString(R.string.travel_alerts_saved);

        // Listeners are attached here, after onCreateView has assigned the buttons; each start
        // attaches the same behaviour again.
        viewAlertsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an AppCompatActivity for this cast.
                FragmentManager manager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                // POP_BACK_STACK_INCLUSIVE also removes the named entry itself, so the new
                // fragment is added with the whole alert flow gone from the stack.
                manager.popBackStack("fragment_tag_my_transit_alert", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                MyAlertsFragment myAlertsFragment = new MyAlertsFragment();
                addFragment(myAlertsFragment, "fragment_tag_my_transit_alert");
            }
        });
        addAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                manager.popBackStack("fragment_tag_my_transit_alert", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ProductListFragment prodListFragment = new ProductListFragment();
                // Marks the product list as opened from transit alerts, matching the main alerts
                // screen's add button.
                prodListFragment.source = ProductListFragment.ProductSource.FROM_TRANSIT_ALERTS;
                addFragment(prodListFragment, "fragment_tag_my_transit_alert");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alerts_subscribe_complete, container, false);
        addAlertButton = (Button) view.findViewById(R.id.btn_add_new_alert);
        viewAlertsButton = (Button) view.findViewById(R.id.btn_view_my_alert);
        alertInfoText = (TextView) view.findViewById(R.id.tv_alert_info);

        tintImageViewFromAttr(view, R.id.img_confirm_alert_saved, R.color.colorGreen);

        // The argument holds a string resource id, such as R.string.txt_bus_routes from the bus
        // routes screen, whose text fills the placeholder in your_travel_alert_saved. getArguments
        // is used directly, so the fragment must be created with arguments.
        String alertType = getResString(getArguments().getInt("param_alert_info"));
        String info = String.format(getResString(R.string.your_travel_alert_saved), alertType);
        alertInfoText.setText(info);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
