/*
 * Shows a route schedule in a WebView. onCreate reads the "url", "name" and "id" arguments and
 * picks the screen title. onCreateView sets up the WebView, sends any URL containing ".pdf"
 * through the Google Docs embedded viewer, and starts the load. PdfWebViewClient hides the
 * progress bar once a finished page has content. onDestroy tears the WebView down.
 */
package app.mybus.prediction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.nio.charset.StandardCharsets;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class BusRoutePdfFragment extends BaseFragment {
    public ProgressBar progressBar;
    public String pdfUrl = "";
    public String routeName = "";
    public String routeId = "";
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        this.keepState = true;
        if (getArguments() != null) {
            this.pdfUrl = getArguments().getString("url");
            this.routeName = getArguments().getString("name");
            this.routeId = getArguments().getString("id");
        }
        String routeId = this.routeId;
        Charset charset = StandardCharsets.UTF_8;
        // numeric route ids get a "Route <id> Schedule" title, anything else shows the name
        Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
        // For example, id "42" and "-3.5" both match the pattern and give a "Route <id> Schedule"
        // title, while "42A" or a null id falls back to routeName.
        this.screenName = (routeId == null ? false : pattern.matcher(routeId).matches()) ? CommonUtils.appendPair(CommonUtils.newBuilder("Route "), this.routeId, " Schedule") : this.routeName;
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bus_route_pdf_fragment, viewGroup, false);
        this.webView = (WebView) inflate.findViewById(R.id.webViewContactUS);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.setWebViewClient(new PdfWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        XeroxLogger.LogDbg("BusRoutePDFFragment", "PDF Path -:" + this.pdfUrl);
        if (this.pdfUrl.contains(".pdf")) {
            this.pdfUrl = CommonUtils.newBuilder("https://docs.google.com/gview?embedded=true&url=").append(this.pdfUrl).toString();
        }
        // The URL is trimmed only at load time, so any surrounding whitespace stays in pdfUrl
        // itself.
        this.webView.loadUrl(this.pdfUrl.trim());
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is cleared and input cancelled before destroy(), because the WebView must not be
        // used after destroy().
        this.webView.cancelPendingInputEvents();
        this.webView.clearHistory();
        this.webView.destroy();
    }

    public class PdfWebViewClient extends WebViewClient {
        public PdfWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Any page with content hides the progress bar. A height of 0 triggers a reload, and
            // the bar stays visible until a later load passes this check.
            if (webView.getContentHeight() != 0) {
                super.onPageFinished(webView, url);
                BusRoutePdfFragment.this.progressBar.setVisibility(View.GONE);
                return;
            }
            webView.reload();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Errors are only passed to the base class, so a failed load leaves the progress bar
            // as it was.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }
}
