/*
 * Shows a bundled HTML page in a WebView and recolours it to match the current theme. optionId,
 * read from the arguments, only picks the screen title; the same asset loads either way.
 */
package app.profile;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.common.client.ApiClient;

public class TermsOfUseFragment extends BaseFragment {

    public int optionId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.keepState = true;

        if (getArguments() != null) {
            // Without arguments optionId stays 0, so the terms-of-use title is used.
            optionId = getArguments().getInt("optionID");
        }
        screenName = optionId == 124 ?
                getResources().getString(R.string.privacy_policy_txt) :
                getResources().getString(R.string.txt_terms_of_use);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terms_of_use, container, false);

        WebView mWebViewToU = view.findViewById(R.id.wv_terms_of_use);
        mWebViewToU.setBackgroundColor(ApiClient.resolveColorAttr(getContext(), R.attr.primaryBGColor));
        AppHelper helper = new AppHelper();
        String htmlPolicy = helper.readAssetFile("tou_and_privacy_policy.html");
        // The alpha channel is masked off, so a theme colour of 0xFF333333 becomes "#333333".
        String colorValue = String.format("#%06X", (0xFFFFFF & ApiClient.resolveColorAttr(getContext(), R.attr.primaryTextColor)));
        // String.replace swaps every occurrence of "black" in the page for the theme colour.
        htmlPolicy = htmlPolicy.replace("black", colorValue);
        // The content is Base64-encoded and passed to loadData as "base64", so characters such as
        // '#' or '%' in the HTML are not read as URL syntax.
        String policyHtmlBase64 = Base64.encodeToString(htmlPolicy.getBytes(), Base64.DEFAULT);
        mWebViewToU.loadData(policyHtmlBase64, "text/html; charset=UTF-8",
                "base64");

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resetFontScale();
    }

}
