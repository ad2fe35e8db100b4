/*
 * Shows a contact page in a WebView. onCreate loads the URL from the contactus_url string resource
 * with JavaScript and images on, and shows a progress bar. The inner PageLoadClient hides that bar
 * when a page finishes loading and keeps link clicks inside the same view.
 */
package com.ixveno.njtapp.Activity.Help;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.ui.base.BaseActivity;

import com.ixveno.njtapp.R;

public class ContactUs extends BaseActivity {

    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        webView = (WebView) this.findViewById(R.id.webViewContactUS);
        // Set before loadUrl so that the first page's finish callback and any link clicks already
        // go through PageLoadClient.
        webView.setWebViewClient(new PageLoadClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(getString(R.string.contactus_url));

        // Show the progress bar while the page loads.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar can be looked up after loadUrl because onPageFinished runs on the main thread,
        // and so only after onCreate has returned and progressBar is set.
        progressBar.setVisibility(View.VISIBLE);

    }

    public class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hide the progress bar once the page has loaded.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each followed link in this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
