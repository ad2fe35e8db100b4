package app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rail.payment.RailSelectionViewModel;

/** After a Mastercard purchase the sonic animation plays, then the purchase-complete screen shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCompleteTest {

    @Test
    public void sonicAnimationLeadsToThePurchaseCompleteScreen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RailSelectionViewModel vm = new ViewModelProvider(activity).get(RailSelectionViewModel.class);
        vm.purchaseResponse = new Gson().fromJson(
                "{'data':{'status_code':'0','status_msg':'Thank you for your purchase.','responselist':[{'card_type':'CMC','payment_type':'2'}]}}",
                PurchaseResponseData.class).getData();

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, new SonicViewFragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shown instanceof PurchaseCompleteFragment);
        assertEquals("Thank you for your purchase.",
                ((TextView) shown.getView().findViewById(R.id.tv_confirm_activation)).getText().toString());
    }
}
