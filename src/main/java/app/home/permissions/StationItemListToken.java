package app.home.permissions;

import com.google.gson.reflect.TypeToken;
import com.ixveno.njtapp.NetworkModule.Model.triptool.StationItems;

import java.util.List;

// Gson type token for a list of stations
public class StationItemListToken extends TypeToken<List<StationItems>> {
    /**
     * The fragment argument is unused. Subclassing keeps the List<StationItems> type readable at
     * runtime.
     */
    public StationItemListToken(BaseFragment fragment) {
    }
}
