/*
 * Shows one feature's detail page built from a JSON object passed as the "feature_details" string
 * argument. onCreate parses it into feature; onCreateView then fills the banner (text only, or
 * image plus text, chosen by feature_banner_type), the description and a screenshot. The
 * screenshot drawable always gets a _dark or _light suffix from night mode. The "NJT Rewards"
 * feature uses a mode-specific banner icon and stays untinted; other banner images are tinted with
 * the theme's dv_sd_outer_color.
 */
package app.whatsnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.common.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewFeatureFragment extends Fragment {


    /**
     * Null when there are no arguments or the string does not parse; onCreateView reads it without
     * a check and catches only JSONException.
     */
    public JSONObject feature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String featureDetails = getArguments().getString("feature_details");
            try {
                feature = new JSONObject(featureDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsnew_feature, container, false);
        try {
            AppCompatImageView bannerImage = view.findViewById(R.id.img_feature_banner);
            AppCompatTextView bannerText = view.findViewById(R.id.tv_feature_text);
            AppCompatImageView screenshotImage = view.findViewById(R.id.img_feature_screenshot);
            AppCompatTextView description = view.findViewById(R.id.tv_feature_description);
            String banner_type = feature.getString("feature_banner_type");
            // Banner types other than Text and Image leave both banner views at their layout
            // visibility.
            if (banner_type.equalsIgnoreCase("Text")) {
                bannerImage.setVisibility(View.GONE);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(feature.getString("title"));
            } else if (banner_type.equalsIgnoreCase("Image")) {
                bannerImage.setVisibility(View.VISIBLE);
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(feature.getString("title"));
                String nightModeType = AppHelper.isNightMode(getContext()) ? "dark" : "light";
                // Only the rewards banner icon takes the night-mode suffix; other banner icons use
                // the name as given.
                if( feature.getString("title").equalsIgnoreCase("NJT Rewards") ){
                    bannerImage.setImageResource(getResources().getIdentifier(
                            feature.getString("feature_banner_icon") + "_" + nightModeType
                            , "drawable", getContext().getPackageName()));
                }else {
                    bannerImage.setImageResource(getResources().getIdentifier(
                            feature.getString("feature_banner_icon"), "drawable", getContext().getPackageName()));
                }
            }
            description.setText(feature.getString("description"));
            //Populate ScreenShot
            String nightModeType = AppHelper.isNightMode(getContext()) ? "dark" : "light";
            // For example, a feature_screenshot of "trip_planner" in light mode looks up the
            // drawable "trip_planner_light".
            screenshotImage.setImageResource(getResources().getIdentifier(
                    feature.getString("feature_screenshot") + "_" + nightModeType
                    , "drawable", getContext().getPackageName()));

            // The tint is applied after the image is set, and to non-rewards features only.
            if( !feature.getString("title").equalsIgnoreCase("NJT Rewards") ) {
                AppHelper appHelper = new AppHelper();
                appHelper.setTintColor(bannerImage, ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_sd_outer_color));
            }

        } catch (JSONException e) {
            // A missing key stops filling at that point; the remaining views keep their layout
            // defaults.
            e.printStackTrace();
        }
        return view;
    }
}
