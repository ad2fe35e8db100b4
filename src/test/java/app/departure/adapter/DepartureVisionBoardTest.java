package app.departure.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.Fragments.DepartureVision.DVStationsFragment;
import com.ixveno.njtapp.Fragments.DepartureVision.ZalleLixListFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DVItem;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.viewmodel.DepartureVisionViewModel;

/** Departure board: station list, live board and a train's stops, from the home tile (jobs 1, 2, 4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class DepartureVisionBoardTest {

    @Test
    public void stationTapShowsTheBoardAndATrainTapShowsItsStops() throws Exception {
        HomeActivity home = TestApp.home();
        home.getWindow().getDecorView().findViewWithTag("101").performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DVMainFragment));
        DVStationsFragment stations = (DVStationsFragment) ((DVMainFragment) TestApp.shown(home)).pagerAdapter.getItem(0);
        assertTrue(TestApp.waitFor(() -> stations.searchView != null));
        stations.searchView.setQuery("New York", false);
        View list = stations.getView().findViewById(R.id.recvw_station_list);
        assertTrue(TestApp.waitFor(() -> Taps.find(list, "New York") != null));
        Taps.tap(list, "New York");
        // The station tap fetches a token, the banners and then the board.
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof ZalleLixListFragment));
        ZalleLixListFragment board = (ZalleLixListFragment) TestApp.shown(home);
        RecyclerView trains = board.getView().findViewById(R.id.recvw_dv_trains_list);
        assertTrue(trains.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) board.getView().findViewById(R.id.tv_last_updated)).getText().toString()
                .startsWith(home.getString(R.string.last_updated)));

        // The line filter keeps the board to one line, and the choice in the view model.
        board.getView().findViewById(R.id.img_filter).performClick();
        RecyclerView lines = board.filterPopup.getContentView().findViewById(R.id.notificationlist);
        TestApp.waitFor(() -> lines.findViewHolderForAdapterPosition(1) != null);
        lines.findViewHolderForAdapterPosition(1).itemView.performClick();
        String line = board.filterLines.get(1);
        DepartureVisionViewModel model = new androidx.lifecycle.ViewModelProvider(home).get(DepartureVisionViewModel.class);
        assertEquals(line, model.stationName);
        DVItem train = null;
        for (DVItem item : board.trainsAdapter.items) {
            if (item.getMsgType() == 0) {
                assertEquals(line, item.getLineAbbrevation());
                train = item;
            }
        }
        board.onTrainItemClick(train);
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof DvStopsFragment2));
        assertEquals(train.getTrainID(), model.train.getTrainID());
        assertEquals(train.getLineAbbrevation(), model.stopName);
    }
}
