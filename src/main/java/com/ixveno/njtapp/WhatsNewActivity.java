/*
 * Builds the what's-new carousel. It starts with one fixed page, then adds one feature page per
 * entry of the "whatsnewoptions" array in the appconfigsetting.json asset. Each feature page gets
 * its entry's JSON text under "feature_details". If reading or parsing fails, the error is logged
 * and the carousel shows the pages built so far, always including the first.
 */
package com.ixveno.njtapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.Fragments.WhatsNew.WhatsNewCarouselViewLayout;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.whatsnew.WhatsNewCarouselPageFragment;
import app.whatsnew.WhatsNewFeatureFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What's new: the feature list page, then one page per "whatsnewoptions" row of the config asset.
 * The carousel's done/skip button stores the shown version and returns to HomeActivity.
 */
public class WhatsNewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place before any view is inflated.
        AppHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        List<Fragment> pages = new ArrayList<>();
        pages.add(new WhatsNewCarouselPageFragment());
        try {
            JSONArray features = new JSONObject(new AppHelper().readAssetFile("appconfigsetting.json"))
                    .getJSONArray("whatsnewoptions");
            for (int i = 0; i < features.length(); i++) {
                WhatsNewFeatureFragment page = new WhatsNewFeatureFragment();
                Bundle args = new Bundle();
                // The entry goes in as a JSON string, since a Bundle cannot hold a JSONObject.
                args.putString("feature_details", features.getJSONObject(i).toString());
                page.setArguments(args);
                pages.add(page);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreate - Exception: "), "WhatsNewActivity");
        }
        WhatsNewCarouselViewLayout carousel = findViewById(R.id.whats_new_carousel);
        // The last argument, 0, is passed as the carousel's starting value.
        carousel.setImageData(getSupportFragmentManager(), pages, 0);
    }
}
