/*
 * Lists the transit maps described in the bundled transit_maps.json asset. onCreateView reads and
 * parses that file and passes it to an OptionsAdapter with this fragment as listener. The items
 * cast the listener back to this fragment to open PDFs with its context. A read or parse failure
 * is printed and leaves the list without an adapter.
 */
package app.telvaren;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitMapsFragment extends BaseFragment implements OptionsAdapter.OptionsAdapterListener {

    public OptionsAdapter OptionsAdapter;
    public RecyclerView recyclerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        keepState = false;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.transit_maps);
    }


    /**
     * Reads the whole asset as UTF-8 text, sizing the buffer from available(). It returns null on
     * IOException, and parsing that null then throws into onCreateView's handlers.
     */
    public String readAsset(String file) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Header icons are made visible again on every resume.
        setHeaderIconsVisible(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_options, container, false);
        //Setting up Recycler view
        recyclerView = v.findViewById(R.id.recvw_options_view);
        // improve performance when we know changes in content not change the layout size
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // specify an adapter
        try {
            String jsonFileString = readAsset("transit_maps.json");
            JSONArray allMenus = new JSONArray(jsonFileString);
            ArrayList<JSONObject> listdata = new ArrayList<JSONObject>();
            // Each element is cast to JSONObject. A non-object element raises ClassCastException,
            // which the inner catch does not handle, so it ends in the outer handler and no
            // adapter is set.
            for (int i = 0, count = allMenus.length(); i < count; i++) {
                try {
                    JSONObject jsonObject = (JSONObject) allMenus.get(i);
                    listdata.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray jsonArray = new JSONArray(listdata);

            // The adapter keeps this fragment as listener, which its item taps depend on for a
            // context.
            OptionsAdapter = new OptionsAdapter(jsonArray, this);
            recyclerView.setAdapter(OptionsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
