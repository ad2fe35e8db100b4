/*
 * Builds one carousel page showing the installed app version and a list of new features. The
 * version line joins the txt_version string and the package's versionName with a space. The
 * features are the "whatsnewoptions" array from the appconfigsetting.json asset, shown by
 * WhatsNewAdapter in a vertical list.
 */
package app.whatsnew;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewCarouselPageFragment extends Fragment {

    public RecyclerView featuresList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_whatsnew_carousel_page, container, false);

        AppCompatTextView whatsNewTitle = view.findViewById(R.id.tv_whats_news_title);
        AppCompatTextView tvAppVersion = view.findViewById(R.id.tv_app_version);

        try {
            // If the package info cannot be read, the error is printed and the version text is
            // left as the layout set it.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = MessageFormat.format("{0} {1}", getString(R.string.txt_version), pInfo.versionName);
            tvAppVersion.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set features list
        featuresList = view.findViewById(R.id.new_features_list_recycler_view);

        AppHelper appHelper = new AppHelper();
        String str = appHelper.readAssetFile("appconfigsetting.json");

        try {
            // If the asset text does not parse or lacks "whatsnewoptions", the exception is
            // printed and the list is left without a layout manager or adapter, so it shows
            // nothing.
            JSONObject appStringsStore = new JSONObject(str);
            JSONArray whatsNewOptions = appStringsStore.getJSONArray("whatsnewoptions");

            WhatsNewAdapter whatsNewAdapter = new WhatsNewAdapter(whatsNewOptions);

            featuresList.setLayoutManager(new LinearLayoutManager(getContext()));
            featuresList.setAdapter(whatsNewAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
